/*
 * Shows the user's points. On creation it posts a signed request; on a success code it stores the
 * parsed SignResponse and signals a Handler, which fills two TextViews with the total and
 * tomorrow's figure. The shared signResponse field carries data from the network callback to the
 * Handler, so it must be assigned before the message is sent. Two rows open the sign-in and
 * points-explanation screens.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.SignResponse;
import com.fentevio.beautiful.http.Key;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * @类 名：SecoreActivity.java
 * @类描述：我的积分活动页面
 */
public class SecoreActivity extends BaseActivity {
	private RelativeLayout rl_sign_to_secore;
	private TextView tv_secore_all;
	private TextView tv_secore_next_day;
	/**
	 * Starts as an empty instance and is replaced by the server payload; the Handler reads it only
	 * after a successful reply.
	 */
	private SignResponse signResponse;
	public static final int EXTRA_GETDATA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_secore);
		titleBar.setTitleText("我的积分");
		init();
	}

	public void init() {
		signResponse = new SignResponse();
		// The post is asynchronous, so the views below are still looked up in this same call,
		// before the Handler can process any message that touches them.
		toPostDetails();
		rl_sign_to_secore = (RelativeLayout) findViewById(R.id.rl_sign_to_secore);
		rl_sign_to_secore.setOnClickListener(this);
		tv_secore_all = (TextView) findViewById(R.id.tv_secore_all);
		tv_secore_next_day = (TextView) findViewById(R.id.tv_secore_next_day);
		RelativeLayout rl_secore_explain = (RelativeLayout) findViewById(R.id.rl_secore_explain);
		rl_secore_explain.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_GETDATA:
				tv_secore_all.setText(signResponse.getIntegral());
				// Tomorrow's figure is the current total parsed as an integer plus 2, so a total
				// of "30" shows 明日可领积分32分; the total must be a numeric string.
				tv_secore_next_day.setText("明日可领积分"
						+ (Integer.valueOf(signResponse.getIntegral()) + 2)
						+ "分");
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_sign_to_secore:
			startActivity(new Intent(SecoreActivity.this,SignOneActivity.class));
			break;
		case R.id.rl_secore_explain:
			startActivity(new Intent(SecoreActivity.this,SecoreExplainActivity.class));
			break;

		default:
			break;
		}
	}
	
	/**
	 * 发送请求
	 */
	private void toPostDetails() {
		BaseReqBody baseReqBody = new BaseReqBody();
		baseReqBody.setYWMA("1051");
		baseReqBody.setUserID(AppConfig.getUserId());
		Gson gson = new Gson();
		String str = gson.toJson(baseReqBody);
		// The signature covers the JSON of the finished body, so every field must be set first;
		// hash and body are then wrapped together and sent as one JSON string in the form field
		// msg.
		String netKey = Key.md516(str + "YOUR_SIGN_SALT");
		Request<BaseReqBody> reqs = new Request<BaseReqBody>(netKey,
				baseReqBody);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String content = new Gson().toJson(reqs);
			params.put("msg", content);
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
					new AsyncHttpResponseHandler() {
						public void onStart() {
							super.onStart();
							showLoading("正在请求服务器...", true);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String str = new String(responseBody);
							DebugUtil.d("responseBody-->响应结果：" + str);
							try {
								Gson gson = new Gson();
								Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
								}.getType();
								CommonRespons<Comment2Resp> responase = gson
										.fromJson(str, type);
								// The reply is first parsed with an untyped payload just to read
								// the result code; only on "000000" is it parsed again with
								// SignResponse as payload, and any other code leaves the screen
								// unchanged.
								if (responase.getMSG().getCZJG()
										.equals("000000")) {
									Gson gson2 = new Gson();
									Type type2 = new TypeToken<CommonRespons<Comment2Resp<SignResponse>>>() {
									}.getType();
									CommonRespons<Comment2Resp<SignResponse>> responase2 = gson2
											.fromJson(str, type2);
									signResponse = responase2.getMSG()
											.getCZFH();
									handler.sendEmptyMessage(EXTRA_GETDATA);
								}
							} catch (Exception e) {
								// Malformed or unexpected JSON lands here and shows a failure
								// toast instead of updating the views.
								e.printStackTrace();
								// 转换异常
								ToastUtil.showToast(mContext, "服务器请求失败");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							error.printStackTrace();
							// Transport failures leave the views untouched; handling is left to
							// AppContext.ifNet().
							AppContext.ifNet();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Runs after success or failure, so the loading dialog from onStart is
							// closed on either outcome.
							dismissLoading();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
