/*
 * Order confirmation screen: onCreate reads price, quantity and points values from Intent extras,
 * fills the labels and builds a payment popup, then showMoney works out the total and the amount
 * to pay. Every click goes through onClick and ends in showMoney, so the two mode checkboxes
 * always match type and the amounts follow the points box. Confirming opens the popup, and picking
 * a pay button closes it and calls toMakeOrder. toMakeOrder signs and posts the order and, when
 * the server answers "000000", hands the returned value and the amount to PayService.pay.
 */
package net.sourceforge.simcpux;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.BaseActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.ImmediatelyPayRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.http.Header;

import pay.PayService;

/**
 * 确认订单：全款或定金、数量、积分抵现与实付，选择支付方式后生成订单并支付
 */
public class OrderMakesureActivity extends BaseActivity {
	private String meitaoId, allMoney, someMoney, type;// type 01全款 02定金
	/**
	 * BigDecimal keeps the sums and products exact in decimal, so 0.1 + 0.2 is 0.3 rather than a
	 * binary approximation.
	 */
	private BigDecimal num, scoreMoney, payMoney;
	private CheckBox cb_choice_order_all, cb_choice_order_reserve,
			cb_choice_order_score;
	private PopupWindow popPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_makesure_order);
		meitaoId = getIntent().getStringExtra("extra_ordermakesureId");
		allMoney = getIntent().getStringExtra("extra_ordermakesureallMoney");
		someMoney = getIntent().getStringExtra("extra_ordermakesureSomeMoney");
		type = getIntent().getStringExtra("extra_ordermakesureType");
		// These extras must be decimal strings: a missing or non-numeric value makes the
		// BigDecimal constructor throw and onCreate fail.
		num = new BigDecimal(getIntent().getStringExtra("extra_ordermakesurenum"));
		scoreMoney = new BigDecimal(getIntent().getStringExtra("extra_ordermakesure_scoremoney"));
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("extra_ordermakesureImsge"),
				(ImageView) findViewById(R.id.iv_makesure_order), ImageLoaderUtil.getCommonImageOptions());
		setText(R.id.tv_makesure_order_title, getIntent().getStringExtra("extra_ordermakesureTitle"));
		setText(R.id.tv_ms_order_all_money, "￥" + allMoney);
		setText(R.id.tv_ms_order_low_money, "立减￥" + getIntent().getStringExtra("extra_ordermakesuresubtractPrice"));
		setText(R.id.tv_ms_order_reserve_money, "￥" + someMoney);
		// The amount still due at the hospital is full price minus deposit, e.g. 1000 - 200 = 800.
		setText(R.id.tv_ms_order_store_money, "到院再付￥"
				+ new BigDecimal(allMoney).subtract(new BigDecimal(someMoney)).toPlainString());
		setText(R.id.tv_ms_order_totalnum, "x" + num);
		setText(R.id.tv_ordermakesure_secore_money, "积分抵现￥" + scoreMoney);
		cb_choice_order_all = (CheckBox) findViewById(R.id.cb_choice_order_all);
		cb_choice_order_reserve = (CheckBox) findViewById(R.id.cb_choice_order_reserve);
		cb_choice_order_score = (CheckBox) findViewById(R.id.cb_choice_order_score);
		for (int id : new int[] { R.id.iv_ordermakesure_back, R.id.cb_choice_order_all,
				R.id.cb_choice_order_reserve, R.id.cb_choice_order_score, R.id.tv_makesure_order_makesure }) {
			findViewById(id).setOnClickListener(this);
		}
		View popView = mInflater.inflate(R.layout.pop_pay, null);
		popView.findViewById(R.id.btn_weixin).setOnClickListener(this);
		popView.findViewById(R.id.btn_zhifubao).setOnClickListener(this);
		// The true flag makes the popup focusable; the background drawable lets outside taps
		// dismiss it.
		popPay = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popPay.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Runs after the checkboxes are found, since showMoney reads and sets them.
		showMoney();
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_ordermakesure_back:
			finish();
			break;
		case R.id.cb_choice_order_all:
			type = "01";
			break;
		case R.id.cb_choice_order_reserve:
			type = "02";
			break;
		case R.id.tv_makesure_order_makesure:
			popPay.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_weixin:
		case R.id.btn_zhifubao:
			popPay.dismiss();
			// The button's visible text is the pay-way value passed on to PayService.pay.
			toMakeOrder(((Button) v).getText().toString());
			break;
		}
		// This call also corrects the checkboxes. A tap on the mode already chosen would untick
		// it, and showMoney ticks it again from type. A tap on the points box has already toggled
		// it, and its new state is read here.
		showMoney();
	}

	/** 全款或定金乘数量为合计，勾选积分再减积分抵现，即实付 */
	private void showMoney() {
		cb_choice_order_all.setChecked("01".equals(type));
		cb_choice_order_reserve.setChecked("02".equals(type));
		BigDecimal total = new BigDecimal("01".equals(type) ? allMoney : someMoney).multiply(num);
		// Example: type 02, deposit 200 and quantity 2 give a total of 400; with points ticked and
		// 50 points money, the pay amount is 350.
		payMoney = cb_choice_order_score.isChecked() ? total.subtract(scoreMoney) : total;
		setText(R.id.tv_ms_order_totalmoney, "￥" + total.toPlainString());
		setText(R.id.tv_makesure_order_makesure_t_money, "￥" + payMoney.toPlainString());
	}

	/** 生成订单（待付款），再交给所选的支付方式 */
	private void toMakeOrder(final String payWay) {
		final ImmediatelyPayRequest body = new ImmediatelyPayRequest();
		body.setYWMA("1015");
		body.setUserID(AppConfig.getUserId());
		body.setMeitaoId(meitaoId);
		body.setMoney(payMoney.toPlainString());
		body.setIp(localIp());
		body.setPayMent("0");
		// The signature covers the JSON of the body as sent plus a fixed suffix, so the body must
		// not change after this line.
		String sign = Key.md516(new Gson().toJson(body) + "YOUR_SIGN_SALT");
		new MyHttpClient().post(new Request<ImmediatelyPayRequest>(sign, body), new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				showLoading("正在生成订单...", true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					CommonRespons<Comment2Resp<String>> response = new Gson().fromJson(responseString,
							new TypeToken<CommonRespons<Comment2Resp<String>>>() {
							}.getType());
					// Any code but "000000" is shown as the server's message; a parse error or
					// missing field lands in the catch below.
					if (!response.getMSG().getCZJG().equals("000000")) {
						ToastUtil.showToast(mContext, response.getMSG().getCZMS());
					} else if (PayService.pay(payWay, response.getMSG().getCZFH(), body.getMoney())) {
						ToastUtil.showToast(mContext, "支付成功！");
					} else {
						ToastUtil.showToast(mContext, "订单已生成，未完成支付，订单待付款");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppContext.ifNet();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				AppContext.ifNet();
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the loading dialog closes either way.
				dismissLoading();
			}
		});
	}

	/** 本机IPv4地址（支付下单需要），无则127.0.0.1 */
	private static String localIp() {
		try {
			// Walks interfaces and addresses in enumeration order and returns the first
			// non-loopback IPv4 address; when none is found or any exception occurs, the method
			// falls back to 127.0.0.1.
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(n.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}
}
