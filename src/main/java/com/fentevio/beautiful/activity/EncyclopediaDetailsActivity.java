/*
 * Loads one encyclopedia entry by the id and title passed in the Intent and shows its HTML content
 * in a scrolling TextView. initView reads the extras, sets the title and calls toPost, which sends
 * a signed request while a loading indicator is shown. A parsed response is stored in
 * detailsResponse and triggers EXTRA_UPDATE. The handler then converts the HTML on a worker
 * thread, downloading each image, and the worker posts the result back as message 0x101 so the
 * text is set on the UI thread.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.EncyclopediaDetailsRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.EncyclopediaDetailsResponse;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.util.Net;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;

public class EncyclopediaDetailsActivity extends BaseActivity {
	private TextView tv_encylopedia_details;

	/**
	 * Intent extra keys a caller must set; a missing extra leaves newsId or title null.
	 */
	public static final String EXTRA_ENCYCLOPEDIAID = "extra_encyclopediaId";
	private String newsId;
	private EncyclopediaDetailsResponse detailsResponse;
	public static final int EXTRA_UPDATE = 1, EXTRA_IMAGE = 2;
	private String title;

	public static final String EXTRA_ENCYCLOPEDIANAME = "extra_encyclopedianame";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_encyclopedia_details);
		initView();
	}

	public void initView() {
		// Empty placeholder; the handler reads it only after a response has replaced it and
		// EXTRA_UPDATE is sent.
		detailsResponse = new EncyclopediaDetailsResponse();
		tv_encylopedia_details = (TextView) findViewById(R.id.tv_encylopedia_details);
		newsId = getIntent().getStringExtra(EXTRA_ENCYCLOPEDIAID);
		title = getIntent().getStringExtra(EXTRA_ENCYCLOPEDIANAME);
		titleBar.setTitleText(title);

		toPost();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_UPDATE:
				// Images in the HTML are loaded over the network, so parse off the UI thread
				Thread t = new Thread(new Runnable() {
					// Obtained when the Runnable is built and shadows the outer msg, so the worker
					// sends a fresh Message rather than the one being handled.
					android.os.Message msg = android.os.Message
							.obtain();

					@Override
					public void run() {
						Html.ImageGetter imageGetter = new Html.ImageGetter() {
							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable = null;
								URL url;
								try {
									url = new URL(source);
									drawable = Drawable.createFromStream(
											url.openStream(), null);

									if (drawable != null) {
										// Each side is padded by 200 pixels, so a 100 by 50 image
										// gets bounds of 300 by 250.
										drawable.setBounds(
												0,
												0,
												drawable.getIntrinsicWidth() + 200,
												drawable.getIntrinsicHeight() + 200);
									}
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

								// Stays null when the URL is malformed or the read fails.
								return drawable;
							}
						};
						CharSequence content = Html.fromHtml(
								detailsResponse.getContent(), imageGetter, null);
						// 0x101 tells the handler to display the built text.
						msg.what = 0x101;
						msg.obj = content;
						handler.sendMessage(msg);

					}
				});
				t.start();

				break;
			// Runs on the UI thread with the Spanned text built by the worker; the movement method
			// lets long content scroll inside the TextView.
			case 0x101:
				tv_encylopedia_details.setText((CharSequence) msg.obj);
				tv_encylopedia_details.setMovementMethod(ScrollingMovementMethod.getInstance());
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void toPost() {
		EncyclopediaDetailsRequest body = new EncyclopediaDetailsRequest();
		body.setYWMA("1028");
		body.setUserID(AppConfig.getUserId());
		body.setNewsId(newsId);
		body.setAreaId(AppConfig.getAddrCode());
		String jsondata = new Gson().toJson(body);
		// Signs the body JSON plus a fixed suffix with Key.md516; the envelope, not the bare body,
		// is what gets posted as msg.
		String md5 = Key.md516(jsondata + "SIGNATURE_SALT_PLACEHOLDER");
		Request<EncyclopediaDetailsRequest> request = new Request<EncyclopediaDetailsRequest>(
				md5, body);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			jsondata = new Gson().toJson(request);
			params.put("msg", jsondata);
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
							// Paired with dismissLoading in onFinish, which the library calls
							// after success and after failure.
							showLoading("正在请求服务器...", true);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String data = new String(responseBody);
							DebugUtil.d("responseBody-->响应结果：" + data);
							try {
								CommonRespons<Comment2Resp<EncyclopediaDetailsResponse>> urlCommonRespons = new Gson()
										.fromJson(
												data,
												new TypeToken<CommonRespons<Comment2Resp<EncyclopediaDetailsResponse>>>() {
												}.getType());
								String czjg = urlCommonRespons.getMSG()
										.getCZJG();
								
								// Any other code leaves the text empty and shows no message; a
								// null code throws and is caught below.
								if (czjg.equals("000000")) {
									detailsResponse = urlCommonRespons.getMSG()
											.getCZFH();
									handler.sendEmptyMessage(EXTRA_UPDATE);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.showToast(mContext, "服务器请求失败");
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							error.printStackTrace();
							// No network gives msg_err_httperr; otherwise msg_err_request is
							// shown.
							if (!Net.isNetworkConnected(mContext)) {
								ToastUtil.showToast(mContext, getResources()
										.getString(R.string.msg_err_httperr));
							} else {
								ToastUtil.showToast(mContext, getResources()
										.getString(R.string.msg_err_request));
							}

						}

						@Override
						public void onFinish() {
							super.onFinish();
							dismissLoading();
						}

					});
		} catch (Exception e) {
			// Catches only errors while setting up the call; response errors are handled inside
			// the callbacks.
			e.printStackTrace();
		}
	}
}
