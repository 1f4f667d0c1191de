/*
 * Lists the user's orders in three tabs (waiting for payment, waiting for use, used) and carries
 * out actions on them. TabListsActivity builds the pages from the parallel id arrays and supplies
 * `tab`, `lists` and `pages`. A pull-down calls onPullDownToRefresh, which loads YWMA 1029 with
 * CZMA "01" to "03" depending on the tab. Row buttons in OrderAdapter call back into the
 * onCheckedChanged methods here, which open another screen, show a pay or delete popup, or send an
 * order action through the same post method. All tabs share one orders list.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.OrderAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.OrderDetailsRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.OrderRespose;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import pay.PayService;

/**
 * 我的订单：待付款 / 待消费 / 已消费
 */
public class OrderActivity extends TabListsActivity implements OrderAdapter.onCheckedChanged {
	/**
	 * Parallel arrays indexed by tab 0..2. SHOPPING holds the button shown on each page's empty
	 * view.
	 */
	private static final int[] TABS = { R.id.order_tv_waitpay, R.id.order_tv_waitconsume, R.id.order_tv_alreadyconsume };
	private static final int[] PAGES = { R.layout.layout_order, R.layout.layout_order2, R.layout.layout_order3 };
	private static final int[] LISTS = { R.id.pullToRefreshListView_order1, R.id.pullToRefreshListView_order2,
			R.id.pullToRefreshListView_order3 };
	private static final int[] EMPTY = { R.id.ll_order1, R.id.ll_order2, R.id.ll_order3 };
	private static final int[] SHOPPING = { R.id.btn_order1_goshopping, R.id.btn_order2_goshopping, R.id.btn_order3_goshopping };
	/**
	 * Holds the rows of the most recently loaded list. Row clicks on every list, and every adapter
	 * callback, index into it by position.
	 */
	private List<OrderRespose> orders = new ArrayList<OrderRespose>();
	private PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		findViewById(R.id.iv_my_order_back).setOnClickListener(this);
		initTabs(TABS, PAGES, LISTS, R.id.viewPager_order);
		// Each listener reads orders at click time, so it sees whatever was loaded last.
		for (int i = 0; i < 3; i++) {
			lists[i].getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent(mContext, OrderDeatilsActivity.class);
					intent.putExtra(OrderDeatilsActivity.EXTRA_ORDERID, orders.get(position).getOrderId());
					startActivity(intent);
				}
			});
			// Every page's shopping button reports to onClick, which reacts only when the id
			// matches the current tab's button.
			pages.get(i).findViewById(SHOPPING[i]).setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_my_order_back) {
			finish();
		} else if (v.getId() == SHOPPING[tab]) {
			startActivity(new Intent(mContext, LowPriceActivity.class));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		BaseReqBody body = new BaseReqBody();
		// The tab index becomes the CZMA: tab 0 sends "01" and tab 2 sends "03".
		body.setCZMA("0" + (tab + 1));
		// A null okText means a 1029 list load never sets success text.
		post("1029", body, null);
	}

	/** 1029 取本页订单；其余为订单操作，成功后提示并刷新本页 */
	private void post(final String ywma, BaseReqBody body, final String okText) {
		body.setYWMA(ywma);
		body.setUserID(AppConfig.getUserId());
		// Signing comes after YWMA and user id are set, so the signature covers the complete body.
		String sign = Key.md516(new Gson().toJson(body) + "YOUR_SIGN_SALT");
		// Remembers which tab sent the request, so onFinish stops that list's refresh indicator.
		final int page = tab;
		new MyHttpClient().post(new Request<BaseReqBody>(sign, body),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							CommonRespons<Comment2Resp<GetListResponse<OrderRespose>>> res = new Gson().fromJson(
									new String(responseBody),
									new TypeToken<CommonRespons<Comment2Resp<GetListResponse<OrderRespose>>>>() {
									}.getType());
							String czjg = res.getMSG().getCZJG();
							// A list reply fills the view only while the user is still on the tab
							// that asked. A non-"000000" CZJG gives an empty list, which hides the
							// list and shows the empty view.
							if (ywma.equals("1029") && page == tab) {
								orders = czjg.equals("000000") ? res.getMSG().getCZFH().getPageList() : new ArrayList<OrderRespose>();
								// The adapter also gets the tab as "1" to "3", the same value sent
								// as CZMA.
								OrderAdapter adapter = new OrderAdapter(mContext, orders, String.valueOf(tab + 1));
								adapter.setOnCheckedChanged(OrderActivity.this);
								lists[tab].getRefreshableView().setAdapter(adapter);
								lists[tab].setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
								pages.get(tab).findViewById(EMPTY[tab]).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
							} else if (czjg.equals("000000")) {
								ToastUtil.showToast(mContext, okText);
								lists[tab].doPullRefreshing(true, 0);
							} else {
								ToastUtil.showToast(mContext, res.getMSG().getCZMS());
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(mContext, "服务器请求失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						error.printStackTrace();
						AppContext.ifNet();
					}

					@Override
					public void onFinish() {
						lists[page].onPullDownRefreshComplete();
					}
				});
	}

	/**
	 * An action request carries only the order id of the row at position; post adds YWMA and user
	 * id.
	 */
	private void oprate(String ywma, int position, String okText) {
		OrderDetailsRequest body = new OrderDetailsRequest();
		body.setOrderId(orders.get(position).getOrderId());
		post(ywma, body, okText);
	}

	@Override
	public void getAgainData(int position) {
		Intent intent = new Intent(mContext, ProductDetailsActivity.class);
		// Opens the product page for the order's meitaoId with an empty parent id.
		intent.putExtra("extra_meiTaoID", orders.get(position).getMeitaoId());
		intent.putExtra("extra_parentId", "");
		startActivity(intent);
	}

	/** 支付弹框：交给所选支付方式 */
	@Override
	public void getJustPayData(int position) {
		final OrderRespose order = orders.get(position);
		View view = getLayoutInflater().inflate(R.layout.pop_pay, null);
		final PopupWindow pay = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		pay.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay.dismiss();
				// The tapped button's label is passed as the payment method, so the texts of
				// btn_weixin and btn_zhifubao are what PayService receives. On true, the current
				// tab is reloaded.
				if (PayService.pay(((Button) v).getText().toString(), order.getOrderId(), order.getMoney())) {
					ToastUtil.showToast(mContext, "支付成功！");
					lists[tab].doPullRefreshing(true, 0);
				} else {
					ToastUtil.showToast(mContext, "未完成支付，订单待付款");
				}
			}
		};
		view.findViewById(R.id.btn_weixin).setOnClickListener(listener);
		view.findViewById(R.id.btn_zhifubao).setOnClickListener(listener);
		pay.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void getMakeSureData(int position) {
		// The actions map to YWMA codes: 1033 confirm use, 1034 delete, 1032 request refund, 1030
		// cancel.
		oprate("1033", position, "已确认消费！");
	}

	/** 删除确认框 */
	@Override
	public void getDeteData(final int position, View v) {
		View view = getLayoutInflater().inflate(R.layout.pop_deteledata, null);
		((TextView) view.findViewById(R.id.pop_detelelable)).setText("确定要删除该订单？");
		// The popup fills the screen; keeping it in the window field lets both buttons dismiss it.
		window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		view.findViewById(R.id.data_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				window.dismiss();
			}
		});
		view.findViewById(R.id.data_button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				window.dismiss();
				// Deletion is sent only after confirmation, using the position captured when the
				// dialog opened.
				oprate("1034", position, "删除成功！");
			}
		});
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
	public void getBackMoneyData(int position) {
		oprate("1032", position, "已申请退款！");
	}

	@Override
	public void getCanelOrderData(int position) {
		oprate("1030", position, "订单已取消！");
	}
}
