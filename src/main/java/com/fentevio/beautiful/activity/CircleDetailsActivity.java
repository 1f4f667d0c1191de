/*
 * Shows one circle's header (image, title, member count, join button) above two post lists, a
 * pinned top list and a paged list, inside a pull-to-refresh scroll view. initView reads the
 * circle fields from the launching Intent, wires the click handlers and starts a pull-down
 * refresh, which calls initPost for page 1. initPost posts a signed JSON request. When the result
 * code matches, it stores the page in circleDetailsResposes and topData and messages the handler,
 * which rebuilds both adapters. toOprateCircle sends the join request and, on result 000000,
 * messages the handler with what 7 to switch the button to its joined state.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.CircleTwoPostAdpter;
import com.fentevio.beautiful.adapter.CircleTwoTopAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.CirclePostsListRequest;
import com.fentevio.beautiful.request.OprateDiaryReponse;
import com.fentevio.beautiful.request.OprateDiaryRequest;
import com.fentevio.beautiful.respose.CircleTwoPostResponse;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetCirclePostsListResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.view.CircleImage;
import com.fentevio.beautiful.view.InScrollListView;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CircleDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>{
	
	/**
	 * Intent extra keys the launching screen must supply. initView reads each of these five, and
	 * EXTRA_ISADD must not be null because its value is compared with equals.
	 */
	public static final String EXTRA_BBSID = "extra_bbsId";
	public static final String EXTRA_IMAGE = "extra_image";
	public static final String EXTRA_ISADD = "extra_isadd";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_POPLE = "extra_pople";
	
	/**
	 * Sent in every list request and forwarded to CircleSendPostsActivity. Tapped posts instead
	 * forward their own getBbsTypeId under the same key.
	 */
	public static final String EXTRA_ISRECOMMEND = "extra_isRecommend";
	
	private TextView tv_circle_write;
	private TextView tv_circle_isadd;
	private InScrollListView list_circle_details;
	private InScrollListView list_circle_top;
	ScrollView scrollView;
	PullToRefreshScrollView pullToRefreshScrollView;
	private CircleTwoPostAdpter circleDetailsAdapter;
	/**
	 * Paged post list. It is replaced by the parsed list on page 1 and appended to on later pages.
	 */
	private List<CircleTwoPostResponse> circleDetailsResposes;
	/**
	 * Pinned posts. Each successful response replaces this list wholesale, including responses for
	 * later pages.
	 */
	private List<CircleTwoPostResponse> topData;
	
	private String bbsId;
	private String isRecommend;
	private String image;
	private String title;
	private String pople;
	private String isadd;
	
	/**
	 * Last page loaded successfully. A pull-up asks for nowPage+1, and this value changes only
	 * after that page is parsed, so a failed load repeats the same page next time.
	 */
	int nowPage =1;
	private static final String PAGE_START = "1";
	private static final String PAGE_SIZE = "10";
	ImageLoader imageLoader = ImageLoader.getInstance();
	View contentView;
	/**
	 * Message codes for the handler. Only EXTRA_GETEATA and the literal 7 change the UI in
	 * handleMessage.
	 */
	public static final int EXTRA_GETDMYCIRCLEATA = 1;
	public static final int EXTRA_NODATA = 2;
	public static final int EXTRA_GETEATA = 3;
	/**
	 * The HTTP callbacks post message codes here, and the view changes are applied in
	 * handleMessage.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_GETEATA:
				 // Building a new adapter each time picks up the list object that initPost may
				 // have replaced on page 1. An adapter kept from before would still point at the
				 // old list.
				 circleDetailsAdapter = new CircleTwoPostAdpter(mContext, circleDetailsResposes);
				 list_circle_details.setAdapter(circleDetailsAdapter);
				
				 CircleTwoTopAdapter topAdapter = new CircleTwoTopAdapter(mContext, topData);
				 list_circle_top.setAdapter(topAdapter);

				 break;
			// Sent by toOprateCircle after the join request returns 000000. It disables the button
			// so the join cannot be sent twice.
			case 7:
				tv_circle_isadd.setBackgroundResource(R.drawable.button_nullmain);
				tv_circle_isadd.setClickable(false);
				tv_circle_isadd.setText("已加入");
			default:
				break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_details);
		initView();
	}
	
	public void initView(){
		pullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pullToRefreshScrollView_circle_details);
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(this);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		// The body layout is inflated on its own and added to the refreshable ScrollView at the
		// end of initView, so every view lookup below goes through contentView.
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_circle_details_body, null);
		bbsId = getIntent().getStringExtra(EXTRA_BBSID);
		image = getIntent().getStringExtra(EXTRA_IMAGE);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		pople = getIntent().getStringExtra(EXTRA_POPLE);
		isadd = getIntent().getStringExtra(EXTRA_ISADD);
		CircleImage iv_circle_addvise_details = (CircleImage)contentView.findViewById(R.id.iv_circle_addvise_details);
		tv_circle_isadd = (TextView)contentView.findViewById(R.id.tv_circle_isadd);
		// When isadd is "0", the join button is shown with a click that calls toOprateCircle with
		// operation code 01 and an empty postId. Any other value shows the joined label with no
		// click listener attached.
		if(isadd.equals("0")){
			tv_circle_isadd.setBackgroundResource(R.drawable.button_nullgray);
			tv_circle_isadd.setText("加入圈子");
			tv_circle_isadd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toOprateCircle("01",bbsId,"");
				}
			});
		}else{
			tv_circle_isadd.setBackgroundResource(R.drawable.button_nullmain);
			tv_circle_isadd.setText("已加入");
		}
		// The member text and the rl_circle_to_pople row both open CirclePeopleActivity with this
		// circle's bbsId.
		TextView tv_circle_people = (TextView)contentView.findViewById(R.id.tv_circle_people);
		tv_circle_people.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.putExtra(CirclePeopleActivity.EXTRA_BBSID, bbsId);
				mIntent.setClass(CircleDetailsActivity.this, CirclePeopleActivity.class);
				startActivity(mIntent);
			}
		});
		
		// The image path is appended to the server base URL. A null or empty path skips loading
		// and leaves the view as inflated.
		if(image != null && !image.equals("") )
		imageLoader.displayImage(AppConfig.getServer()+ image,iv_circle_addvise_details,
				ImageLoaderUtil.getCommonImageOptions());
		
		TextView tv_ciecle_details_name = (TextView)contentView.findViewById(R.id.tv_ciecle_details_name);
		tv_ciecle_details_name.setText(title);
		
		RelativeLayout rl_circle_to_pople = (RelativeLayout)contentView.findViewById(R.id.rl_circle_to_pople);
		rl_circle_to_pople.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.putExtra(CirclePeopleActivity.EXTRA_BBSID, bbsId);
				mIntent.setClass(CircleDetailsActivity.this, CirclePeopleActivity.class);
				startActivity(mIntent);
			}
		});
		
		TextView tv_ciecle_details_pople = (TextView)contentView.findViewById(R.id.tv_ciecle_details_pople);
		tv_ciecle_details_pople.setText(pople+"位用户加入");
		
		isRecommend = getIntent().getStringExtra(EXTRA_ISRECOMMEND);
		list_circle_top = (InScrollListView)contentView.findViewById(R.id.list_circle_top);
		topData = new ArrayList<CircleTwoPostResponse>();
		// Both lists open CircleThreeActivity with the tapped row's post id and bbs type id. The
		// row is read by position from whichever list object the field holds at tap time.
		list_circle_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_bbsId", bbsId);
				mIntent.putExtra("extra_isRecommend", topData.get(position).getBbsTypeId());
				mIntent.putExtra("extra_postId", topData.get(position).getPostId());
				mIntent.setClass(CircleDetailsActivity.this, CircleThreeActivity.class);
				startActivity(mIntent);
			}
		});
		
		tv_circle_write = (TextView)contentView.findViewById(R.id.tv_circle_write);
		// The click is routed to this activity's onClick, which matches tv_circle_write by id.
		tv_circle_write.setOnClickListener(this);
		
		// 内容
		circleDetailsResposes = new ArrayList<CircleTwoPostResponse>();
		list_circle_details = (InScrollListView)contentView.findViewById(R.id.list_circle_details);
		list_circle_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_bbsId", bbsId);
				mIntent.putExtra("extra_isRecommend", circleDetailsResposes.get(position).getBbsTypeId());
				mIntent.putExtra("extra_postId", circleDetailsResposes.get(position).getPostId());
				mIntent.setClass(CircleDetailsActivity.this, CircleThreeActivity.class);
				startActivity(mIntent);
			}
		});
		scrollView.addView(contentView);
		// Starts a refresh from code, which calls onPullDownToRefresh and so loads page 1. This is
		// the screen's only initial load.
		pullToRefreshScrollView.doPullRefreshing(true, 0);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_circle_write:
			Intent mIntent = new Intent();
			mIntent.putExtra("extra_bbsId", bbsId);
			// Passes the circle-level isRecommend from the Intent, not any post's type id.
			mIntent.putExtra("extra_isRecommend", isRecommend);
			mIntent.setClass(CircleDetailsActivity.this, CircleSendPostsActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		initPost(PAGE_START,PAGE_SIZE);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Example: after page 2 has loaded, nowPage is 2 and a pull-up requests page 3.
		initPost(String.valueOf(nowPage+1),PAGE_SIZE);
	}
	
	/**
	 * Signs the body JSON with Key.md516 over that JSON plus a fixed suffix, wraps the sign and
	 * body in a Request, and posts the wrapper's JSON as the form field msg. page is final because
	 * the callback both compares it with 1 and stores it into nowPage.
	 */
	public void initPost(final String page,final String pagesize) {
		CirclePostsListRequest body = new CirclePostsListRequest(page, pagesize);
		body.setYWMA("1045");
		body.setUserID(AppConfig.getUserId());
		body.setIsRecommend(isRecommend);
		body.setBbsId(bbsId);
		Gson gson  = new Gson();
		String json=gson.toJson(body);
		String sign = Key.md516(json+"<SIGN_SALT>");
		Request<CirclePostsListRequest> request = new Request<CirclePostsListRequest>(sign, body);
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
							// The first parse uses the raw Comment2Resp type only to read the
							// result code. The full generic type is parsed only for 000000.
							CommonRespons<Comment2Resp> s = gson3.fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
							String czjg = s.getMSG().getCZJG();
							if (czjg.equals("108002")) {
								handler.sendEmptyMessage(EXTRA_NODATA);
							}
							if (czjg.equals("000000")) {
								CommonRespons<Comment2Resp<GetCirclePostsListResponse<CircleTwoPostResponse>>> s2 = gson3
										.fromJson(
												result,
												new TypeToken<CommonRespons<Comment2Resp<GetCirclePostsListResponse<CircleTwoPostResponse>>>>() {
												}.getType());
								// Page 1 replaces the list with the parsed one, and later pages
								// append to it. For example, pages 1 and 2 of 10 items each give
								// 20 rows.
								if (Integer.valueOf(page) > 1) circleDetailsResposes.addAll(s2.getMSG().getCZFH().getPageList()); else circleDetailsResposes = s2.getMSG().getCZFH().getPageList();
								topData = s2.getMSG().getCZFH().getTopList();
								handler.sendEmptyMessage(EXTRA_GETEATA);
								// A page shorter than PAGE_SIZE (10) is taken as the last one and
								// disables pull-up. A page of exactly 10 keeps it enabled, so a
								// final full page costs one more request.
								if (s2.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)){
									pullToRefreshScrollView.setPullLoadEnabled(false);
								}else { 
									pullToRefreshScrollView.setPullLoadEnabled(true);
								}
								// Assigned last, so a parse error above leaves the page counter
								// unchanged.
								nowPage = Integer.valueOf(page);
							}
						} catch (final Exception e) {
							e.printStackTrace();
							// Any parse error, including a missing MSG or CZJG, is shown as the
							// generic network error toast.
							ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_httperr));
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Both completion calls run whichever pull started the request, so neither
						// indicator is left spinning.
						pullToRefreshScrollView.onPullDownRefreshComplete();
						pullToRefreshScrollView.onPullUpRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						e.printStackTrace();
						AppContext.ifNet();
					}
				});
	}
	
	/**
	 * Sends operation request YWMA 1049 with the given operation code, circle and post id. On
	 * 000000 it shows a toast and sends message 7. On 1491002 it shows the server's CZMS text.
	 * Other codes are ignored.
	 */
	public void toOprateCircle(String czma,String bbsId,String postId){
		OprateDiaryRequest body  = new OprateDiaryRequest();
		body.setYWMA("1049");
		body.setCZMA(czma);
		body.setBbsId(bbsId);
		body.setPostId(postId);
		body.setUserID(AppConfig.getUserId());
		Gson gson = new Gson();
		String json = gson.toJson(body);
		String sign = Key.md516(json+"<SIGN_SALT>");
		Request<OprateDiaryRequest> request = new Request<OprateDiaryRequest>(sign,body);
		// Exceptions from building the client or starting the post are only printed.
		try {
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
								CommonRespons<Comment2Resp<OprateDiaryReponse>> s= gson3.fromJson(
										result,
										new TypeToken<CommonRespons<Comment2Resp<OprateDiaryReponse>>>() {
										}.getType());
								final String czjg = s.getMSG().getCZJG();
								if(czjg.equals("000000")){
									ToastUtil.showToast(mContext, "关注成功！");
									handler.sendEmptyMessage(7);
								}
								if(czjg.equals("1491002")){
									ToastUtil.showToast(mContext, s.getMSG().getCZMS());
								}
							} catch (final Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable e) {
							e.printStackTrace();
							AppContext.ifNet();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
}
