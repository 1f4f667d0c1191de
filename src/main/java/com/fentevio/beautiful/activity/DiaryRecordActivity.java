/*
 * Shows one user's diary records in a pull-to-refresh list, under a header with their avatar,
 * name, area and a follow button. init reads the intent extras, fills the header and starts a
 * pull-down refresh. Pulling down calls toPost for page 1 and pulling up calls it for nowPage + 1.
 * toPost signs and posts the request, and its success callback replaces or extends
 * diaryRecordResposes, stores addrName and sends EXTRA_GETDATA to handler, which rebuilds the
 * adapter.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.DiaryAdapter;
import com.fentevio.beautiful.adapter.DiaryRecordAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.DiaryDetailsRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DiaryRecordRespose;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.view.CircleImage;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own refresh listener, so both pull directions end in toPost.
 */
public class DiaryRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>
{

	/**
	 * Page values are strings because DiaryDetailsRequest takes strings; PAGE_SIZE is also parsed
	 * back to an int to decide whether more pages exist.
	 */
	private static final String PAGE_START = "1";
	private static final String PAGE_SIZE = "10";
	private String userId;
	/**
	 * Keys for the extras read in init; the values for EXTRA_USERID and EXTRA_ISCLOSELY have
	 * equals called on them, so callers must supply both.
	 */
	public static final String EXTRA_USERID = "extra_userid";
	public static final String EXTRA_ISCLOSELY = "extra_isClosely";
	public static final String EXTRA_DIARYSID = "extra_diarysId";
	public static final String EXTRA_ADDR = "extra_addr";
	public static final String EXTRA_USERIIMG = "extra_userimg";
	public static final String EXTRA_USERINAME = "extra_username";
	private CircleImage iv_diary_record_head;
	private TextView diary_record_addr;
	private String isClosely;
	private String diarysId;
	private String addr;
	private String addrName;
	private String headImg;
	private String username;
	private TextView tv_diary_record_about;
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Holds the rows on screen: a page-1 response replaces this reference, and later pages append
	 * to it.
	 */
	private List<DiaryRespose> diaryRecordResposes;
	public static final int EXTRA_GETDATA = 1;
	public static final int EXTRA_NODATA = 2;
	/**
	 * Last page loaded successfully; it is set from the page argument only in onSuccess, so a
	 * failed load-more retries the same page.
	 */
	int nowPage = 1;
	private ListView list_diary_record;
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_record);
		init();

	}

	public void init()
	{
		ImageView iv_diary_record_back = (ImageView) findViewById(R.id.iv_diary_record_back);
		iv_diary_record_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		userId = getIntent().getStringExtra(EXTRA_USERID);
		isClosely = getIntent().getStringExtra(EXTRA_ISCLOSELY);
		diarysId = getIntent().getStringExtra(EXTRA_DIARYSID);
		headImg = getIntent().getStringExtra(EXTRA_USERIIMG);
		username = getIntent().getStringExtra(EXTRA_USERINAME);
		iv_diary_record_head = (CircleImage) findViewById(R.id.iv_diary_record_head);
		// The avatar loads only when a non-empty path was passed; the path is joined to the server
		// base.
		if (headImg != null && !headImg.equals(""))
		{
			imageLoader.displayImage(AppConfig.getServer() + headImg, iv_diary_record_head, ImageLoaderUtil.getCommonImageOptions());
		}

		tv_diary_record_about = (TextView) findViewById(R.id.tv_diary_record_about);
		// A value of "1" shows the followed state with no click listener; any other value shows a
		// follow button whose click passes operation "03" and this activity's handler to
		// DiaryAdapter, and handler's EXTRA_SHOWABOUT case then switches the button to the
		// followed state.
		if (isClosely.equals("1"))
		{
			tv_diary_record_about.setText("已关注");
			tv_diary_record_about.setBackgroundResource(R.drawable.button_gray2);
		} else
		{
			tv_diary_record_about.setText("+关注");
			tv_diary_record_about.setBackgroundResource(R.drawable.button_main);

			tv_diary_record_about.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					DiaryAdapter.toOprateDiary(handler, "03", userId, diarysId, mContext);

				}
			});

		}
		diary_record_addr = (TextView) findViewById(R.id.tv_diary_record_addr);
		// Shows the current city until a response supplies addrName.
		diary_record_addr.setText(AppConfig.getCurrCity());
		TextView tv_diary_record_username = (TextView) findViewById(R.id.tv_diary_record_username);
		tv_diary_record_username.setText(username);
		diaryRecordResposes = new ArrayList<DiaryRespose>();
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_diary_record);
		// Both directions start enabled; toPost may switch load-more off once a short page
		// arrives.
		pullToRefreshListView.setPullRefreshEnabled(true);
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(this);
		list_diary_record = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.doPullRefreshing(true, 0);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{

			// Network callbacks reach the views only through these cases.
			switch (msg.what)
			{
			case EXTRA_GETDATA:
			{
				diary_record_addr.setText(addrName);
				// A new adapter is built each time because page 1 may have swapped the list
				// reference, which an old adapter would not see.
				DiaryRecordAdapter diaryRecordAdapter = new DiaryRecordAdapter(mContext, diaryRecordResposes);
				list_diary_record.setAdapter(diaryRecordAdapter);
				break;
			}
			// user has been followed
			case DiaryAdapter.EXTRA_SHOWABOUT:
			{
				tv_diary_record_about.setText("已关注");
				tv_diary_record_about.setBackgroundResource(R.drawable.button_gray2);
				// Disabling clicks stops repeated follow requests once the follow is shown.
				tv_diary_record_about.setClickable(false);
				tv_diary_record_about.setFocusable(false);
				break;
			}
			default:
				break;
			}
		}
	};

	private void toPost(String page, String pagesize)// 请求网络
	{
		DiaryDetailsRequest msg = new DiaryDetailsRequest(page, pagesize);
		msg.setYWMA("1036");

		msg.setUserID(AppConfig.getUserId());

		// Viewing one's own diary sends CZMA "02"; viewing someone else's sends "01" and adds
		// their id as the attention user.
		if (userId.equals(AppConfig.getUserId()))
		{
			msg.setCZMA("02");
		} else
		{
			msg.setCZMA("01");
			msg.setAttentionUserid(userId);
		}
		Gson gson = new Gson();
		String msg_json = gson.toJson(msg);
		// key字段
		String key = msg_json + "YOUR_SIGNATURE_SALT";
		// The serialized request plus a fixed suffix is hashed by Key.md516 and sent beside the
		// request, so any change to msg must happen before its JSON is taken here.
		String md5_key = Key.md516(key);

		Request<DiaryDetailsRequest> requestJavaBean = new Request<DiaryDetailsRequest>(md5_key, msg);

		try
		{

			// 1.创建 client 对象
			AsyncHttpClient client = new AsyncHttpClient();
			// 2.设置请求参数
			RequestParams params = new RequestParams();
			Gson gson2 = new Gson();
			String msg_json2 = gson2.toJson(requestJavaBean);
			// The whole signed wrapper travels as a single form field named msg.
			params.put("msg", msg_json2);

			// 3.添加一个请求给client
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
				{
					String responseResult = new String(responseBody);
					DebugUtil.d("responseBody-->响应结果：" + responseResult);

					try
					{
						Gson gson3 = new Gson();

						// The body is parsed twice: first as a generic envelope to check the
						// result code, then with the typed payload, so the payload is read only
						// when the code is "000000".
						CommonRespons<Comment2Resp> resultRespose = gson3.fromJson(responseResult, new TypeToken<CommonRespons<Comment2Resp>>()
						{
						}.getType());
						if (resultRespose.getMSG().getCZJG().equals("000000"))
						{

							CommonRespons<Comment2Resp<DiaryRecordRespose>> response = gson3
									.fromJson(responseResult, new TypeToken<CommonRespons<Comment2Resp<DiaryRecordRespose>>>()
									{
									}.getType());
							// For example, after page 1 returns 10 rows, a pull-up requests page 2
							// and its rows are appended, giving 20.
							if (Integer.valueOf(page) > 1) diaryRecordResposes.addAll(response.getMSG().getCZFH().getPageList()); else diaryRecordResposes = response.getMSG().getCZFH().getPageList();

							addrName = response.getMSG().getCZFH().getAreaName();
							handler.sendEmptyMessage(EXTRA_GETDATA);
							// A page shorter than PAGE_SIZE counts as the last: 7 rows turn
							// load-more off, while a full 10 keeps it on, so a total that is a
							// multiple of 10 needs one more short or empty reply to stop.
							if (response.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE))
							{
								pullToRefreshListView.setPullLoadEnabled(false);
							} else
							{
								pullToRefreshListView.setPullLoadEnabled(true);
							}
							nowPage = Integer.valueOf(page);

						}
					} catch (Exception e)
					{
						e.printStackTrace();
						// A parse error or a missing field in the reply lands here and shows a
						// toast.
						ToastUtil.showToast(mContext, "服务器请求失败");
					}

				}

				@Override
				public void onStart()
				{
					super.onStart();
					showLoading("正在请求服务器...", true);
				}

				@Override
				public void onFinish()
				{
					super.onFinish();
					// Both completions are called because the callback does not know which pull
					// started the request; this runs after success and after failure.
					pullToRefreshListView.onPullDownRefreshComplete();
					pullToRefreshListView.onPullUpRefreshComplete();
					dismissLoading();
				}

				// 当请求失败的时候会自动调用的方法
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
				{
					error.printStackTrace();
					// nowPage is left unchanged, so the next pull asks for the same page again.
					AppContext.ifNet();
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pulling down always starts over at page 1.
		toPost(PAGE_START, PAGE_SIZE);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Asks for the page after the last one that loaded.
		toPost(String.valueOf(nowPage + 1), PAGE_SIZE);
	}

}
