/*
 * Lists the members of one circle in a pull-to-refresh ListView, ten per page. initView reads
 * bbsId from the Intent and starts a pull-down refresh, so the first load goes through
 * onPullDownToRefresh, and each pull-up asks for nowPage+1. initPost sends a signed request. When
 * the result code is 000000, it replaces or extends circlePeopleResposes and messages the handler,
 * which sets a new adapter over that list.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.CirclePeopleAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.GetCirclePeopleListRequset;
import com.fentevio.beautiful.respose.CirclePeopleRespose;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CirclePeopleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	/**
	 * The launcher must fill this key with the circle id. CircleDetailsActivity uses this constant
	 * when opening the screen.
	 */
	public static final String EXTRA_BBSID = "extra_bbsId";
	private String bbsId;
	private ListView list_circle_people;
	private List<CirclePeopleRespose> circlePeopleResposes;
	private CirclePeopleAdapter circlePeopleAdapter;
	PullToRefreshListView pullToRefreshListView;
	
	private static final String PAGE_START = "1";
	private static final String PAGE_SIZE = "10";
	public static final int EXTRA_GETDATA = 1;
	public static final int EXTRA_NODATA = 2;
	/**
	 * Last page loaded successfully. It is updated only after a page parses, so a failed pull-up
	 * retries the same page.
	 */
	int nowPage =1;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EXTRA_GETDATA:
			    // A new adapter picks up the list object that initPost replaces on page 1.
			    circlePeopleAdapter = new CirclePeopleAdapter(mContext, circlePeopleResposes);
				list_circle_people.setAdapter(circlePeopleAdapter);
				break;

			default:
				break;
			}
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_people);
		initView();
	}
	
	public void initView(){
		bbsId = getIntent().getStringExtra(EXTRA_BBSID);
		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pullToRefreshListView_circle_people);
		pullToRefreshListView.setPullRefreshEnabled(true);
		// Pull-up starts enabled before any page is known. Each successful load then sets it from
		// the returned page size.
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(this);
		list_circle_people = pullToRefreshListView.getRefreshableView();
		circlePeopleResposes = new ArrayList<CirclePeopleRespose>();
		pullToRefreshListView.doPullRefreshing(true, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		initPost(PAGE_START, PAGE_SIZE);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		initPost(String.valueOf(nowPage+1),PAGE_SIZE);
	}
	
	/**
	 * Signs and posts the request the same way as the circle details list (YWMA 1050), and also
	 * sends AppConfig.getAddrCode() as the area id.
	 */
	public void initPost(final String page,String pagesize) {
		GetCirclePeopleListRequset body = new GetCirclePeopleListRequset(page, pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1050");
		body.setAreaId(AppConfig.getAddrCode());
		body.setBbsId(bbsId);
		Gson gson  = new Gson();
		String json=gson.toJson(body);
		String sign = Key.md516(json+"<SIGN_SALT>");
		Request<GetCirclePeopleListRequset> request = new Request<GetCirclePeopleListRequset>(sign, body);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		json = gson.toJson(request);
		params.put("msg", json);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + result);
						try {
							Gson gson3 = new Gson();
							// This parse reads only the result code. The full generic type is
							// parsed only when the code is 000000.
							CommonRespons<Comment2Resp> s = gson3.fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
							String czjg = s.getMSG().getCZJG();
							if (czjg.equals("108002")) {
								handler.sendEmptyMessage(EXTRA_NODATA);
							}
							if (czjg.equals("000000")) {
								CommonRespons<Comment2Resp<GetListResponse<CirclePeopleRespose>>> s2 = gson3
										.fromJson(
												result,
												new TypeToken<CommonRespons<Comment2Resp<GetListResponse<CirclePeopleRespose>>>>() {
												}.getType());
								// Page 1 replaces the list, and later pages append to it. For
								// example, after pages 1 and 2 of 10 members each, the list holds
								// 20 entries.
								if (Integer.valueOf(page) > 1) circlePeopleResposes.addAll(s2.getMSG().getCZFH().getPageList()); else circlePeopleResposes = s2.getMSG().getCZFH().getPageList();
								handler.sendEmptyMessage(EXTRA_GETDATA);
								// Fewer than 10 entries marks the last page and turns pull-up off.
								// Exactly 10 keeps it on for one more request.
								if (s2.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)){
									pullToRefreshListView.setPullLoadEnabled(false);
								}else { 
									pullToRefreshListView.setPullLoadEnabled(true);
								}
								nowPage = Integer.valueOf(page);
							}
						} catch (final Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_httperr));
							// On a parse error, this screen also shows the no-network view besides
							// the toast.
							showNoNetView();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Both completion calls run, because the request may have come from either
						// pull direction.
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshListView.onPullUpRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						e.printStackTrace();
						AppContext.ifNet();
					}
				});
	}
}
