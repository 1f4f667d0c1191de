/*
 * Drives the order screen, reached from the mine page's order row, through its three tabs of one
 * user's orders, and also the group-buy page of a product. Each tab pairs a pull-to-refresh list
 * with a header view. tab() clicks the header when needed, waits for a new adapter, then reads the
 * row titles. tap() binds a row through the adapter and clicks one of its buttons; given a toast
 * text, it waits for that toast and for a new adapter, which marks the reload. open() sets the
 * shared orders field, so it must run before tab, list or tap.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.activity.LowPriceActivity;
import com.fentevio.beautiful.activity.ProductDetailsActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.OrderRespose;
import com.kayak.android.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ScreenTestBase {
	/**
	 * Indexed in step with TABS: entry i of each belongs to tab i, which tab() also takes as page
	 * i of the order view pager.
	 */
	private static final int[] LISTS = { R.id.pullToRefreshListView_order1, R.id.pullToRefreshListView_order2,
			R.id.pullToRefreshListView_order3 };
	private static final int[] TABS = { R.id.order_tv_waitpay, R.id.order_tv_waitconsume, R.id.order_tv_alreadyconsume };

	/**
	 * Set only by open(); list, tab and tap all read it.
	 */
	private Activity orders;

	private Activity open(String user) throws Exception {
		AppConfig.setUserId(user);
		// The user id is set before the row opens the screen, so the screen opens with that user
		// already in place.
		return orders = MineRowsTest.row(R.id.rl_mine_order);
	}

	private ListView list(int i) {
		// The pull-to-refresh wrapper holds the real ListView, which adapters and item clicks go
		// through.
		return ((PullToRefreshListView) orders.findViewById(LISTS[i])).getRefreshableView();
	}

	/** The titles of a tab's rows, chosen by its header, once its list has loaded. */
	private String tab(int i) throws Exception {
		ListView list = list(i);
		ListAdapter before = list.getAdapter();
		// A click is needed when another page is current or the list has never loaded. Page 0 is
		// current on opening, so a first tab(0) still clicks because its adapter is null.
		if (((ViewPager) orders.findViewById(R.id.viewPager_order)).getCurrentItem() != i || before == null) {
			orders.findViewById(TABS[i]).performClick();
			// A new adapter, not a nonempty one, signals the answer. With zero rows the loop below
			// adds nothing and the result is the empty string.
			waitFor(() -> list.getAdapter() != before);
		}
		StringBuilder titles = new StringBuilder();
		// Titles are joined by commas in adapter order; for example, two rows give "玻尿酸填充,冷光牙齿美白".
		for (int row = 0; row < list.getAdapter().getCount(); row++)
			titles.append(row == 0 ? "" : ",").append(((OrderRespose) list.getAdapter().getItem(row)).getTitle());
		return titles.toString();
	}

	/** Taps a button of a row of the tab's list, as its adapter binds it; with a toast, waits for it and the reload. */
	private void tap(int i, int row, int button, String toast) throws Exception {
		// Taken before the click so the wait below can tell the reloaded adapter from this one.
		ListAdapter before = list(i).getAdapter();
		// Binds a fresh row view with no parent, so the click reaches the listener that the
		// adapter sets for that position without the row being on screen.
		before.getView(row, null, null).findViewById(button).performClick();
		if (toast != null) {
			// Waiting for the new adapter as well as the toast lets the next tab() read the
			// reloaded rows rather than the old ones.
			waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && list(i).getAdapter() != before);
		}
	}

	@Test
	public void myOrdersOfEachStateOpenTheirDetailsPayStaysUnpaidAndBuyAgainOpensTheProduct() throws Exception {
		open("2");
		assertEquals("韩式双眼皮", tab(0));
		// Pay opens a pop-up without a toast. Its btn_weixin button ends unpaid, so the order
		// stays in the first tab.
		tap(0, 0, R.id.btn_order_justpay, null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_weixin).performClick();
		assertEquals("未完成支付，订单待付款", ShadowToast.getTextOfLatestToast());
		assertEquals("韩式双眼皮", tab(0));
		assertEquals("内眼角开大", tab(1));
		// Item click on the first row of the second tab starts the details screen. The wait covers
		// its status text arriving from the server.
		list(1).performItemClick(null, 0, 0);
		Activity details = startNext();
		waitFor(() -> ((TextView) details.findViewById(R.id.tv_order_details_statue)).length() > 0);
		assertEquals("订单状态：  待消费", ((TextView) details.findViewById(R.id.tv_order_details_statue)).getText().toString());
		assertEquals("订单号：  102", ((TextView) details.findViewById(R.id.tv_order_details_id)).getText().toString());
		assertEquals("￥200", ((TextView) details.findViewById(R.id.tv_order_details_actually_moeny)).getText().toString());
		assertEquals("在线支付", ((TextView) details.findViewById(R.id.tv_order_details_payway)).getText().toString());
		assertEquals("湘江整形外科医院", ((TextView) details.findViewById(R.id.tv_order_details_hospitalname)).getText().toString());
		assertEquals("硅胶假体隆鼻", tab(2));
		// Buying again from the third tab starts the product screen with the order's product id 3
		// as its extra.
		tap(2, 0, R.id.btn_order_again, null);
		Intent again = next();
		assertEquals(ProductDetailsActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("3", again.getStringExtra("extra_meiTaoID"));
	}

	@Test
	public void theProductPageJoinsItsGroupBuyWithANicknameAndPhone() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
		intent.putExtra("extra_meiTaoID", "3");
		// Builds the product screen straight from the intent, without going through the main
		// screen.
		Activity product = build(intent);
		waitFor(() -> ((TextView) product.findViewById(R.id.tv_product_title)).length() > 0);
		// The first group-buy image starts the join page, whose labels carry the product and the
		// hospital shown.
		product.findViewById(R.id.iv_index_team_shopping1).performClick();
		Activity group = startNext();
		assertEquals("参团项目：硅胶假体隆鼻", ((TextView) group.findViewById(R.id.tv_iwant_group_title)).getText().toString());
		assertEquals("芙蓉医疗美容医院", ((TextView) group.findViewById(R.id.tv_iwant_group_hospital)).getText().toString());
		assertEquals("医院地址:长沙市芙蓉区五一大道88号", ((TextView) group.findViewById(R.id.tv_iwant_group_hospital_addr)).getText().toString());
		// The address row starts a screen given the bare address, without the label prefix that
		// the page shows.
		group.findViewById(R.id.rl_iwant_group_hostital_addr).performClick();
		assertEquals("长沙市芙蓉区五一大道88号", next().getStringExtra("extra_addrName"));
		((EditText) group.findViewById(R.id.et_iwant_group_nickname)).setText("小美");
		// With only the nickname filled, submit is refused on the phone and its toast is read at
		// once. Once the phone is added, the request goes out and the page finishes on the success
		// toast.
		group.findViewById(R.id.btn_iwant_group_submit).performClick();
		assertEquals("信息未填完整！", ShadowToast.getTextOfLatestToast());
		((EditText) group.findViewById(R.id.et_iwant_group_phone)).setText("13800000000");
		group.findViewById(R.id.btn_iwant_group_submit).performClick();
		waitFor(() -> "参团成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(group.isFinishing());
	}

	@Test
	public void cancelRefundConfirmAndDeleteMoveAnOrderThroughTheTabs() throws Exception {
		// User 3 has one unpaid order and two waiting to be consumed.
		open("3");
		tab(0);
		// Cancelling removes the only unpaid order. The empty view ll_order1 then shows, and its
		// shopping button starts the low-price screen.
		tap(0, 0, R.id.btn_order_cannel, "订单已取消！");
		assertEquals("", tab(0));
		View empty = orders.findViewById(R.id.ll_order1);
		assertEquals(View.VISIBLE, empty.getVisibility());
		orders.findViewById(R.id.btn_order1_goshopping).performClick();
		assertEquals(LowPriceActivity.class.getName(),
				next().getComponent().getClassName());
		assertEquals("玻尿酸填充,冷光牙齿美白", tab(1));
		// A refund request removes the first of the two orders from the second tab. Confirming the
		// other moves it to the third tab.
		tap(1, 0, R.id.btn_order_backmoney, "已申请退款！");
		assertEquals("冷光牙齿美白", tab(1));
		tap(1, 0, R.id.btn_order_makesureconsume, "已确认消费！");
		assertEquals("", tab(1));
		assertEquals("冷光牙齿美白", tab(2));
		// Delete asks first in a pop-up, so tap() is given no toast. The wait happens after the
		// pop-up's OK button, against the adapter taken here before the delete.
		ListAdapter before = list(2).getAdapter();
		tap(2, 0, R.id.btn_order_delete, null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.data_button_ok).performClick();
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && list(2).getAdapter() != before);
		assertEquals("", tab(2));
		// With its last order deleted, the third tab shows its empty view.
		assertTrue(orders.findViewById(R.id.ll_order3).getVisibility() == View.VISIBLE);
	}
}
