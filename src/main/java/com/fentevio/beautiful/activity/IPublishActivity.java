/*
 * Shows the user's own published items in three tabs (diaries, posts and questions), each a
 * pull-to-refresh list with its own empty-state view. The base TabListsActivity builds the tabs,
 * pages and lists from the parallel id arrays below, and it supplies the shared `tab`, `lists` and
 * `pages` fields. Data is loaded only in onPullDownToRefresh. That method picks a request body for
 * the current tab, signs it and posts it. On reply it parses the same JSON twice: once loosely to
 * read CZJG, then with the tab's exact generic type to build that tab's adapter.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.CircleTwoPostAdpter;
import com.fentevio.beautiful.adapter.DiaryRecordAdapter;
import com.fentevio.beautiful.adapter.EnquireDoctorOtherAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.DiaryDetailsRequest;
import com.fentevio.beautiful.request.LineQuestionRequst;
import com.fentevio.beautiful.respose.CircleTwoPostResponse;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DiaryRecordRespose;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.LineQuestionResponse;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 我的发布：我的日记（1036 CZMA 02）、我的帖子（1053）、我的提问（1041）
 */
public class IPublishActivity extends TabListsActivity {
	/**
	 * The four arrays are parallel and indexed by tab number 0..2. TABS[i] heads page PAGES[i],
	 * whose list is LISTS[i] and whose empty view is EMPTY[i]. Adding a tab means extending all
	 * four arrays in the same order.
	 */
	private static final int[] TABS = { R.id.publish_tv_diary, R.id.publish_tv_posts, R.id.publish_tv_requstion };
	private static final int[] PAGES = { R.layout.layout_diary, R.layout.layout_posts, R.layout.layout_question };
	private static final int[] LISTS = { R.id.pullToRefreshListView_P_diary, R.id.pullToRefreshListView_posts,
			R.id.pullToRefreshListView_question };
	private static final int[] EMPTY = { R.id.ll_layout_nodiary, R.id.ll_layout_noposts, R.id.ll_layout_noquestion };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		findViewById(R.id.iv_publish_back).setOnClickListener(this);
		initTabs(TABS, PAGES, LISTS, R.id.viewPager);
		// Every request asks for page "1" with "10" items and only pull-down is handled, so
		// pull-up loading is switched off on every list.
		for (PullToRefreshListView list : lists) {
			list.setPullLoadEnabled(false);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_publish_back) {
			finish();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PageReqBody body;
		// Diaries (tab 0) send YWMA 1036 with CZMA 02, posts (tab 1) send 1053, and any other tab
		// sends 1041 for questions.
		if (tab == 0) {
			body = new DiaryDetailsRequest("1", "10");
			body.setYWMA("1036");
			body.setCZMA("02");
		} else if (tab == 1) {
			body = new PageReqBody("1", "10");
			body.setYWMA("1053");
		} else {
			body = new LineQuestionRequst("1", "10");
			body.setYWMA("1041");
		}
		// The user id must be set before signing, because the signature is Key.md516 over the
		// body's JSON as serialized at this point, plus a fixed suffix.
		body.setUserID(AppConfig.getUserId());
		String sign = Key.md516(new Gson().toJson(body) + "YOUR_SIGN_SALT");
		// Captures the tab at send time, so the reply fills the list that asked for it even if the
		// user has switched tabs since.
		final int page = tab;
		new MyHttpClient().post(new Request<BaseReqBody>(sign, body),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						try {
							// The first parse uses the raw Comment2Resp only to read CZJG, which
							// all three reply shapes share. Any CZJG other than "000000" leaves
							// adapter null, which the code below treats as "nothing published".
							CommonRespons<Comment2Resp> raw = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>() {
							}.getType());
							BaseAdapter adapter = null;
							if (!raw.getMSG().getCZJG().equals("000000")) {
								// 暂无发布
							} else if (page == 0) {
								CommonRespons<Comment2Resp<DiaryRecordRespose>> res = new Gson().fromJson(result,
										new TypeToken<CommonRespons<Comment2Resp<DiaryRecordRespose>>>() {
										}.getType());
								adapter = new DiaryRecordAdapter(mContext, res.getMSG().getCZFH().getPageList());
							} else if (page == 1) {
								CommonRespons<Comment2Resp<GetListResponse<CircleTwoPostResponse>>> res = new Gson().fromJson(result,
										new TypeToken<CommonRespons<Comment2Resp<GetListResponse<CircleTwoPostResponse>>>>() {
										}.getType());
								adapter = new CircleTwoPostAdpter(mContext, res.getMSG().getCZFH().getPageList());
							} else {
								CommonRespons<Comment2Resp<GetListResponse<LineQuestionResponse>>> res = new Gson().fromJson(result,
										new TypeToken<CommonRespons<Comment2Resp<GetListResponse<LineQuestionResponse>>>>() {
										}.getType());
								adapter = new EnquireDoctorOtherAdapter(mContext, res.getMSG().getCZFH().getPageList());
							}
							// A null adapter clears the list, hides it and shows the page's empty
							// view; otherwise the reverse. Example: a non-"000000" reply on the
							// posts tab hides lists[1] and shows ll_layout_noposts.
							lists[page].getRefreshableView().setAdapter(adapter);
							lists[page].setVisibility(adapter == null ? View.GONE : View.VISIBLE);
							pages.get(page).findViewById(EMPTY[page]).setVisibility(adapter == null ? View.VISIBLE : View.GONE);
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
}
