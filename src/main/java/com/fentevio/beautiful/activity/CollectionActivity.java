/*
 * Shows the signed-in user's saved items in a pull-to-refresh list, fetches them page by page from
 * the app server, and lets a long press delete one. init wires the views and then starts a
 * pull-down refresh, so the first load goes through initPost with page 1. A pull-up asks for the
 * page after nowPage. Each HTTP callback parses the reply with Gson, updates collectionResposes
 * and posts a message to handler, which rebuilds the adapter or shows the empty layout. Confirming
 * the delete popup calls toDelete, and on success it reloads from page 1.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.CollectionAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.UpdateCollectionRequest;
import com.fentevio.beautiful.respose.CollectionInfoResponse;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, BaseActivity.OnLoadListener, AdapterView.OnItemClickListener {
	private Button btn_collection_goto_shopping;
	/**
	 * Rows behind the list. The first page replaces this list and later pages are appended to it.
	 * The long-click listener reads it by position, so it must stay in step with what the adapter
	 * shows.
	 */
	private List<CollectionInfoResponse> collectionResposes;
	PopupWindow window;
	ListView lv_collection;
	PullToRefreshListView pullToRefreshListView;
	private LinearLayout ll_no_collection;
	/**
	 * Message codes for handler: EXTRA_GETDATA shows the list and EXTRA_NODATA shows the
	 * empty-state layout.
	 */
	public static final int EXTRA_NODATA = 2;
	public static final int EXTRA_GETDATA = 1;
	/**
	 * Page values are strings because they go straight into PageReqBody. PAGE_SIZE is also parsed
	 * back to an int to decide whether more pages may exist.
	 */
	private static final String PAGE_START = "1";
	// 分页参数，读取每页的条数.
	private static final String PAGE_SIZE = "10";
	/**
	 * Last page loaded successfully. It is set only after a list reply is merged, so a failed
	 * pull-up asks for the same next page again.
	 */
	int nowPage = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_GETDATA:
				CollectionAdapter collectionAdapter = new CollectionAdapter(
						CollectionActivity.this, collectionResposes);
				lv_collection.setAdapter(collectionAdapter);
				lv_collection.setVisibility(View.VISIBLE);
				ll_no_collection.setVisibility(View.GONE);
				break;
			case EXTRA_NODATA:
				lv_collection.setVisibility(View.GONE);
				ll_no_collection.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_cellection);
		titleBar.setTitleText("我的收藏");
		init();
	}

	/**
	 * Order matters: collectionResposes, ll_no_collection and the listeners must be set up before
	 * doPullRefreshing at the end starts the first load.
	 */
	public void init() {
		btn_collection_goto_shopping = (Button) findViewById(R.id.btn_collection_goto_shopping);
		btn_collection_goto_shopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, LowPriceActivity.class);
				startActivity(i);
			}
		});
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_collection);
		pullToRefreshListView.setPullRefreshEnabled(true);
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(this);
		lv_collection = pullToRefreshListView.getRefreshableView();
		collectionResposes = new ArrayList<CollectionInfoResponse>();
		ll_no_collection = (LinearLayout) findViewById(R.id.ll_no_collection);
		lv_collection.setOnItemClickListener(this);
		lv_collection
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					private String collectID;
					private String commodityModuleID;

					@Override
					public boolean onItemLongClick(
							AdapterView<?> parent,
							View view,
							int position,
							long id) {
						// position indexes collectionResposes directly, which works only while the
						// adapter's rows match the list one to one.
						this.collectID = collectionResposes.get(position).getCollectid();
						this.commodityModuleID = collectionResposes.get(position).getProductid();
						makePopupWindow(CollectionActivity.this, collectID, commodityModuleID).showAtLocation(view,
								Gravity.CENTER, 0, 0);
						// Returning false reports the long press to the list as not handled.
						return false;
					}
				});
		// Starts the first load through the same path as a user's pull-down, so
		// onPullDownToRefresh fetches page 1.
		pullToRefreshListView.doPullRefreshing(true, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always asks for page 1. In initPost, page 1 replaces the list instead of
		// appending to it.
		initPost(PAGE_START, PAGE_SIZE);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for nowPage + 1. For example, after pages 1 and 2 have loaded, this sends "3".
		initPost(String.valueOf(nowPage + 1), PAGE_SIZE);

	}

	/** 打开删除收藏框 **/
	private PopupWindow makePopupWindow(Context cx, final String collectID, final String commodityModuleID) {
		window = new PopupWindow(cx);
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.pop_deteledata, null);
		TextView tv = (TextView) contentView.findViewById(R.id.pop_detelelable);
		tv.setText("确定要删除该条浏览记录？");
		contentView.setFocusable(true);
		window.setContentView(contentView);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(dw);
		window.update();
		window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		Button pop1 = (Button) contentView.findViewById(R.id.data_button_cancel);
		pop1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		Button pop2 = (Button) contentView.findViewById(R.id.data_button_ok);
		pop2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete request is only sent here. The list reloads later, inside toDelete's
				// success callback.
				toDelete(collectID, commodityModuleID);
				window.dismiss();

			}
		});

		return window;
	}

	/**
	 * Posts one page request. The body is serialised to JSON, and Key.md516 computes a signature
	 * from that JSON plus a fixed suffix. Both are wrapped in Request and sent as the single form
	 * field msg. page is final because the response callback reads it to choose between replacing
	 * and appending.
	 */
	public void initPost(final String page, String pagesize) {
		PageReqBody body = new PageReqBody(page, pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1008");
		body.setCZMA("");
		String bodyJson = new Gson().toJson(body);
		String sign = Key.md516(bodyJson
				+ "SIGNATURE_SALT_PLACEHOLDER");
		Request<PageReqBody> request = new Request<PageReqBody>(
				sign, body);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String jsonString = new Gson().toJson(request);
		params.put("msg", jsonString);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The reply is parsed first with a loose type just to read the result
						// code. It is parsed again with the full generic list type only on the
						// "000000" branch.
						String result = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + result);
						try {
							Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
							}.getType();
							CommonRespons<Comment2Resp> respons = new Gson()
									.fromJson(result, type);
							String czjg = respons.getMSG().getCZJG();
							// The "108002" code shows the empty-state layout and leaves
							// collectionResposes unchanged.
							if (czjg.equals("108002")) {

								handler.sendEmptyMessage(EXTRA_NODATA);
							}
							if (czjg.equals("000000")) {
								Type rtype = new TypeToken<CommonRespons<Comment2Resp<GetListResponse<CollectionInfoResponse>>>>() {
								}.getType();
								CommonRespons<Comment2Resp<GetListResponse<CollectionInfoResponse>>> resp = new Gson()
										.fromJson(result, rtype);
								// Pages after the first are appended, and page 1 replaces the list
								// object. For example, a pull-down after three pages have loaded
								// leaves only the rows of the new first page.
								if (Integer.valueOf(page) > 1) collectionResposes.addAll(resp.getMSG().getCZFH()
										.getPageList()); else collectionResposes = resp.getMSG().getCZFH()
										.getPageList();
								handler.sendEmptyMessage(EXTRA_GETDATA);
								// A page shorter than PAGE_SIZE disables pull-up. With size 10, a
								// reply of 7 rows turns it off, while exactly 10 rows keeps it on
								// even if nothing follows.
								if (resp.getMSG().getCZFH().getPageList()
										.size() < Integer.valueOf(PAGE_SIZE)) {
									pullToRefreshListView
											.setPullLoadEnabled(false);
								} else {
									pullToRefreshListView
											.setPullLoadEnabled(true);
								}
								// Set after merging, so nowPage always names the last page
								// actually added to the list.
								nowPage = Integer.valueOf(page);
							}
						} catch (Exception e) {
							// Any parse failure lands here, including a reply without MSG or CZJG,
							// which makes the calls above throw. It then shows a toast and the
							// no-network view.
							e.printStackTrace();
							ToastUtil.showToast(mContext, getResources()
									.getString(R.string.msg_err_httperr));
							showNoNetView();

						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshListView.onPullUpRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();
						// A transport failure leaves the list and nowPage as they were.
						AppContext.ifNet();
					}
				});

	}
	@Override
	public void onLoad() {
		initPost(PAGE_START, PAGE_SIZE);
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position,
			long id) {

	}

	/**
	 * Sends a delete for one saved item, carrying both the collection id and the product id. It
	 * uses the same signed msg format and endpoint as initPost, with its own ywma and czma values.
	 */
	public void toDelete(String collectID, String commodityID) {
		UpdateCollectionRequest body = new UpdateCollectionRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1007");
		body.setCollectID(collectID);
		body.setCommodityID(commodityID);
		body.setCZMA("02");
		String bodyJson = new Gson().toJson(body);
		String sign = Key.md516(bodyJson
				+ "SIGNATURE_SALT_PLACEHOLDER");
		Request<UpdateCollectionRequest> request = new Request<UpdateCollectionRequest>(
				sign, body);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String jsonString = new Gson().toJson(request);
		params.put("msg", jsonString);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(
							int statusCode,
							Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + result);
						try {
							Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
							}.getType();
							CommonRespons<Comment2Resp> respons = new Gson()
									.fromJson(result, type);
							// On "000000", the whole list is fetched again from page 1, which
							// drops any later pages the user had loaded. Any other code shows the
							// server's own text from getCZMS.
							if (respons.getMSG().getCZJG().equals("000000")) {
								ToastUtil.showToast(mContext, "删除成功！");
								initPost(PAGE_START, PAGE_SIZE);
							} else {
								ToastUtil.showToast(mContext, respons.getMSG()
										.getCZMS());
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A reply that cannot be parsed is handled the same way as a transport
							// failure.
							AppContext.ifNet();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(
							int statusCode,
							Header[] headers,
							byte[] responseBody,
							Throwable error) {
						error.printStackTrace();
						AppContext.ifNet();
					}
				});
	}

}
