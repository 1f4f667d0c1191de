/*
 * Check-in screen. On open it queries the user's check-in state with code 1051 and renders points,
 * this month's check-in days and a calendar split over two grids. The button posts 1052; a
 * successful check-in toasts and then queries 1051 again, so the screen is redrawn from server
 * data, not updated locally. toPost handles both codes with one response type and branches on the
 * code it was called with.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.SignOneAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.SignOneRespose;
import com.fentevio.beautiful.respose.SignResponse;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * 签到：本月签到日历与积分，今日签到 +2 分
 */
public class SignOneActivity extends BaseActivity {
	private TextView tx_sign_one_total_score, tx_sign_one_totalday;
	private Button btn_ifis_sign;
	private GridView gv_sgin_one, gv_sgin_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sign_one);
		titleBar.setTitleText("签到");
		tx_sign_one_total_score = (TextView) findViewById(R.id.tx_sign_one_total_score);
		tx_sign_one_totalday = (TextView) findViewById(R.id.tx_sign_one_totalday);
		gv_sgin_one = (GridView) findViewById(R.id.gv_sgin_one);
		gv_sgin_two = (GridView) findViewById(R.id.gv_sgin_two);
		btn_ifis_sign = (Button) findViewById(R.id.btn_ifis_sign);
		btn_ifis_sign.setOnClickListener(this);
		toPost("1051");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_ifis_sign) {
			// Posted even when the button already reads as checked in; any refusal reaches the
			// user as the server's message.
			toPost("1052");
		}
	}

	/** 显示积分、本月签到天数与日历 */
	private void show(SignResponse sign) {
		tx_sign_one_total_score.setText(sign.getIntegral());
		tx_sign_one_totalday.setText("本月已签到" + sign.getSumDays() + "天");
		// Only the string 1 counts as checked in today; any other value, including null, shows the
		// sign-in label.
		btn_ifis_sign.setText("1".equals(sign.getIsSignin()) ? "已签到" : "签到");
		// Number of days in the current month by the device clock, for example 29 for February in
		// a leap year, so there is one cell per day.
		int lastDay = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
		// Days arrive comma-separated, such as 1,3,4. Each is compared as text with the day index,
		// so a padded value like 03 would not match day 3.
		List<String> signed = Arrays.asList(sign.getSignDays().split(","));
		List<SignOneRespose> days = new ArrayList<SignOneRespose>();
		for (int i = 1; i <= lastDay; i++) {
			SignOneRespose day = new SignOneRespose();
			day.setSign_type(signed.contains(String.valueOf(i)) ? "1" : "0");
			days.add(day);
		}
		// Both grids get the same day list and month length; they differ only in the first
		// argument to SignOneAdapter.
		gv_sgin_one.setAdapter(new SignOneAdapter(1, mContext, days, lastDay));
		gv_sgin_two.setAdapter(new SignOneAdapter(2, mContext, days, lastDay));
	}

	/** 1051 查询签到与积分，1052 今日签到 */
	private void toPost(final String ywma) {
		BaseReqBody body = new BaseReqBody();
		body.setYWMA(ywma);
		body.setUserID(AppConfig.getUserId());
		String str = new Gson().toJson(body);
		new MyHttpClient().post(new Request<BaseReqBody>(Key.md516(str + "YOUR_SIGN_SALT"), body),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							CommonRespons<Comment2Resp<SignResponse>> res = new Gson().fromJson(new String(responseBody),
									new TypeToken<CommonRespons<Comment2Resp<SignResponse>>>() {
									}.getType());
							// For either code, any result other than 000000 shows the server's
							// message and stops there.
							if (!res.getMSG().getCZJG().equals("000000")) {
								ToastUtil.showToast(mContext, res.getMSG().getCZMS());
							} else if (ywma.equals("1052")) {
								ToastUtil.showToast(mContext, "签到成功，积分+2");
								toPost("1051");
							} else {
								show(res.getMSG().getCZFH());
							}
						} catch (Exception e) {
							// Parse errors, and any exception raised while rendering the result,
							// end here with a generic failure toast.
							e.printStackTrace();
							ToastUtil.showToast(mContext, "服务器请求失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						error.printStackTrace();
						AppContext.ifNet();
					}
				});
	}
}
