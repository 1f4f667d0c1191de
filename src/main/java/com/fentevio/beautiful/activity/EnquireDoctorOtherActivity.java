/*
 * Shows the server's category list as tabs with one EnquireDoctorOtherFragment page each,
 * following the same request-and-handler flow as the encyclopedia tabs. onCreate starts the
 * request, finds the buttons and tab strip, and then builds the pager at once from the still-empty
 * list, so the pager starts with no pages. After the response is parsed, the handler fills a
 * ScrollTabsAdapter and calls initViewPager again, which replaces the pager's adapter with one
 * page per catId. The next button pages forward only once tabsAdapter exists.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.PagerAdapter;
import com.fentevio.beautiful.adapter.ScrollTabsAdapter;
import com.fentevio.beautiful.adapter.TabAdapter;
import com.fentevio.beautiful.fragment.EnquireDoctorOtherFragment;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.ProjectClassRequest;
import com.fentevio.beautiful.request.ProjectClassResponse;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.util.Net;
import com.fentevio.beautiful.view.ScrollTabView;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class EnquireDoctorOtherActivity extends FragmentActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	private ScrollTabView scrollTabsView;
	private TabAdapter tabsAdapter;
	/**
	 * Starts empty and is replaced wholesale by the parsed server list.
	 */
	private List<ProjectClassResponse> classResponses;
	private Context context;
	/**
	 * Cleared in initTabs and set to the first category's catId once the list arrives.
	 */
	private String catId;
	private ImageView iv_enquiredoctor_other_back , enquiredoctor_othered_right;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enquiredoctor_other);
		// Used for toasts and the connectivity check in the HTTP callbacks.
		context = getBaseContext();
		classResponses = new ArrayList<ProjectClassResponse>();
		initOneClass();
		initTabs();
		// Runs before any response, so the pager gets an adapter with no pages; this call also
		// assigns viewPager, which the next button reads.
		initViewPager();
	}

	void initTabs() {
		catId = "";
		iv_enquiredoctor_other_back = (ImageView) findViewById(R.id.iv_enquiredoctor_other_back);
		iv_enquiredoctor_other_back.setOnClickListener(this);
		enquiredoctor_othered_right = (ImageView) findViewById(R.id.enquiredoctor_othered_right);
		enquiredoctor_othered_right.setOnClickListener(this);
		scrollTabsView = (ScrollTabView) findViewById(R.id.tabs_enquiredoctor_other);
	}

	void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_enquiredoctor_other);
		PagerAdapter pagerAdapter = new PagerAdapter(
				this.getSupportFragmentManager());
		// Page i matches tab i, since both loops walk classResponses in the same order.
		for (int i = 0; i < classResponses.size(); i++) {
			EnquireDoctorOtherFragment f1 = new EnquireDoctorOtherFragment(classResponses
					.get(i).getCatId());
			pagerAdapter.addFragment(f1);
		}
		viewPager.setAdapter(pagerAdapter);
		scrollTabsView.setViewPager(viewPager);
	}

	/**
	 * Message code posted once the category list has been parsed.
	 */
	public static final int EXTRA_GETTITLEDATA = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_GETTITLEDATA:
				// A new adapter per message, so the tabs are rebuilt rather than appended.
				tabsAdapter = new ScrollTabsAdapter(EnquireDoctorOtherActivity.this);
				for (int i = 0; i < classResponses.size(); i++) {
					tabsAdapter.add(classResponses.get(i));
				}
				EnquireDoctorOtherActivity.this.scrollTabsView
						.setAdapter(tabsAdapter);
				// Second call: now builds one page per category and relinks the strip to the
				// pager.
				initViewPager();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_enquiredoctor_other_back:
			finish();
			break;
		case R.id.enquiredoctor_othered_right:
			// The null check holds the button inert until the tabs are built; from item 0 of 4
			// tabs it moves to item 1.
			if (tabsAdapter != null && viewPager.getCurrentItem() < tabsAdapter.getCount())
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			break;
		}
	}


	/**
	 * Serializes the body, signs that JSON plus a fixed suffix with Key.md516, and posts the
	 * signed Request envelope as the form field msg.
	 */
	public void initOneClass() {
		ProjectClassRequest body = new ProjectClassRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1010");
		body.setCZMA("");
		body.setParentId("148");
		String jsondata = new Gson().toJson(body);
		String md5 = Key.md516(jsondata + "SIGNATURE_SALT_PLACEHOLDER");
		Request<ProjectClassRequest> request = new Request<ProjectClassRequest>(
				md5, body);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		jsondata = new Gson().toJson(request);
		params.put("msg", jsondata);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
			private int aa;

			@Override
			public void onStart() {
				// 开始请求
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String data = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果：" + data);
				try {
					// 获取响应消息头
					CommonRespons<Comment2Resp> urlCommonRespons = new Gson()
							.fromJson(
									data,
									new TypeToken<CommonRespons<Comment2Resp>>() {
									}.getType());
					String czjg = urlCommonRespons.getMSG().getCZJG();
					switch (czjg) {
					case "000000":
						// Parsed again with the full generic type to get typed
						// ProjectClassResponse items.
						CommonRespons<Comment2Resp<GetListResponse<ProjectClassResponse>>> commonRespons = new Gson()
								.fromJson(
										data,
										new TypeToken<CommonRespons<Comment2Resp<GetListResponse<ProjectClassResponse>>>>() {
										}.getType());
						classResponses = commonRespons.getMSG().getCZFH()
								.getPageList();
						// An empty page list throws here; the catch then runs AppContext.ifNet and
						// the handler is never notified.
						catId = classResponses.get(0).getCatId();
						handler.sendEmptyMessage(EXTRA_GETTITLEDATA);

						break;
					default:

						// Any code other than 000000 shows the server's CZMS text.
						ToastUtil.showToast(context, urlCommonRespons.getMSG()
								.getCZMS());
						break;
					}
				} catch (Exception e) {
					// Also reached on malformed JSON or a null CZJG, because a switch on a null
					// String throws.
					e.printStackTrace();
					AppContext.ifNet();
				}
			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
				super.onFinish();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				error.printStackTrace();
				// No network gives msg_err_httperr; otherwise msg_err_request is shown.
				if (!Net.isNetworkConnected(context)) {
					ToastUtil.showToast(context, getResources().getString(
							R.string.msg_err_httperr));
				} else {
					ToastUtil.showToast(context, getResources().getString(
							R.string.msg_err_request));
				}

			}

		});
	}
}
