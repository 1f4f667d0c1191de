package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.CircleTwoPostAdpter;
import com.fentevio.beautiful.adapter.DiaryRecordAdapter;
import com.fentevio.beautiful.adapter.EnquireDoctorOtherAdapter;
import com.fentevio.beautiful.adapter.TopViewPagerAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的发布：我的日记（1036 CZMA 02）、我的帖子（1053）、我的提问（1041）
 */
public class IPublishActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	private static final int[] TABS = { R.id.publish_tv_diary, R.id.publish_tv_posts, R.id.publish_tv_requstion };
	private static final int[] PAGES = { R.layout.layout_diary, R.layout.layout_posts, R.layout.layout_question };
	private static final int[] LISTS = { R.id.pullToRefreshListView_P_diary, R.id.pullToRefreshListView_posts,
			R.id.pullToRefreshListView_question };
	private static final int[] EMPTY = { R.id.ll_layout_nodiary, R.id.ll_layout_noposts, R.id.ll_layout_noquestion };
	private List<View> pages = new ArrayList<View>();
	private PullToRefreshListView[] lists = new PullToRefreshListView[3];
	private ViewPager viewPager;
	private int tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		findViewById(R.id.iv_publish_back).setOnClickListener(this);
		for (int i = 0; i < 3; i++) {
			final int page = i;
			View view = getLayoutInflater().inflate(PAGES[i], null);
			lists[i] = (PullToRefreshListView) view.findViewById(LISTS[i]);
			lists[i].setPullLoadEnabled(false);
			lists[i].setOnRefreshListener(this);
			pages.add(view);
			findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new TopViewPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
		showTab(0);
	}

	private void showTab(int position) {
		tab = position;
		for (int i = 0; i < 3; i++) {
			((TextView) findViewById(TABS[i])).setTextColor(getResources().getColor(
					i == tab ? R.color.main_color : R.color.text_gray_dark));
		}
		lists[tab].doPullRefreshing(true, 0);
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
		body.setUserID(AppConfig.getUserId());
		String sign = Key.md516(new Gson().toJson(body) + "YOUR_SIGN_SALT");
		final int page = tab;
		new MyHttpClient().post(new Request<BaseReqBody>(sign, body),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						try {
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

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		lists[tab].onPullUpRefreshComplete();
	}
}
