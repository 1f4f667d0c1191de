/*
 * Opens the product screen for product 3 from the third row of the main screen's deal list, then
 * checks its fields, rich content, chat and favourite buttons, and both buying paths.
 * openProduct() waits until the content text holds U+FFFC, the object replacement character that
 * an ImageSpan sits on, so each test starts after the content picture is placed. Favourites depend
 * on AppConfig's user id: without one, the star answers with a login toast; with one, the first
 * tap adds the product and the second reports it was already added.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.ProductDetailsActivity;
import com.fentevio.beautiful.global.AppConfig;

import com.google.gson.JsonObject;

import net.sourceforge.simcpux.OrderMakesureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.AppServer;

public class ProductTest extends ScreenTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Ends only when the latest toast equals the text, so an earlier toast with different text
	 * does not end the wait.
	 */
	private static void clickAndWaitForToast(View v, String toast) throws Exception {
		v.performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The project tab's third deal row opened, its product (3) loaded. */
	private static Activity openProduct() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView deals = (ListView) main.findViewById(R.id.lv_project);
		// More than two rows must be present before position 2 can be clicked.
		waitFor(() -> deals.getAdapter() != null && deals.getAdapter().getCount() > 2);
		deals.performItemClick(null, 2, 2);
		Activity product = startNext();
		assertTrue(product instanceof ProductDetailsActivity);
		waitFor(() -> text(product, R.id.tv_pdetails_content).contains("\uFFFC"));
		return product;
	}

	@Test
	public void aDealOpensItsProductWhoseStarAddsItToFavourites() throws Exception {
		Activity product = openProduct();
		assertEquals("硅胶假体隆鼻", text(product, R.id.tv_product_title));
		assertEquals("6800", text(product, R.id.tv_product_privce));
		assertEquals("￥9800", text(product, R.id.tv_product_preprivce));
		assertEquals("立减￥500", text(product, R.id.tv_product_lowprivce));
		assertEquals("芙蓉医疗美容医院", text(product, R.id.tv_product_hospital_name));
		Spanned content = (Spanned) ((TextView) product.findViewById(R.id.tv_pdetails_content)).getText();
		assertTrue(content.toString().startsWith("鼻梁挺拔"));
		// Checks the bounds of the first content picture, not only that the span exists.
		assertTrue(content.getSpans(0, content.length(), ImageSpan.class)[0].getDrawable().getBounds().height() > 500);
		clickAndWaitForToast(product.findViewById(R.id.ll_product_details_chat), "当前没有客服在线");
		View star = product.findViewById(R.id.iv_product_details_collection);
		clickAndWaitForToast(star, "请先登录");
		AppConfig.setUserId("1");
		clickAndWaitForToast(star, "收藏成功！");
		clickAndWaitForToast(star, "已收藏过该商品");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)// decodes pictures as a device does
	public void aContentPictureThatCannotBeDecodedLeavesTheContentShown() throws Exception {
		// Reflection reaches the base class's private server field and the server's private find
		// method, so the test can edit product 3's stored content.
		Field server = ScreenTestBase.class.getDeclaredField("server");
		server.setAccessible(true);
		Method find = AppServer.class.getDeclaredMethod("find", String.class, String.class, String.class);
		find.setAccessible(true);
		JsonObject product = (JsonObject) find.invoke(server.get(null), "products", "meitaoId", "3");
		String content = product.get("content").getAsString();
		// Appends an img the test names as one that cannot be decoded. The test passes when
		// openProduct still finds the object character and its own assertions hold.
		product.addProperty("content", content + "<img src=\"/upload/beautiful-1.1.apk\"/>");
		try {
			openProduct();
		} finally {
			product.addProperty("content", content);
		}
	}

	@Test
	public void buyingOrdersTheShownProductWhichStaysUnpaid() throws Exception {
		Activity product = openProduct();
		// The deposit button starts an order screen whose payable total is 200. The full-buy
		// button then starts OrderMakesureActivity at the full 6800.
		product.findViewById(R.id.btn_product_details_paysome_money).performClick();
		Activity deposit = startNext();
		assertEquals("￥200", text(deposit, R.id.tv_makesure_order_makesure_t_money));
		product.findViewById(R.id.tv_product_details_line_buy).performClick();
		Activity order = startNext();
		assertTrue(order instanceof OrderMakesureActivity);
		assertEquals("硅胶假体隆鼻", text(order, R.id.tv_makesure_order_title));
		assertEquals("￥6800", text(order, R.id.tv_ms_order_all_money));
		assertEquals("￥6800", text(order, R.id.tv_makesure_order_makesure_t_money));
		// The first pass runs without a user and gets the login toast. The user id set at the end
		// of that pass lets the second pass create the order, which stays unpaid.
		for (String toast : new String[] { "请先登录", "订单已生成，未完成支付，订单待付款" }) {
			order.findViewById(R.id.tv_makesure_order_makesure).performClick();
			PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			clickAndWaitForToast(pay.getContentView().findViewById(R.id.btn_zhifubao), toast);
			AppConfig.setUserId("1");
		}
	}
}
