/*
 * Shows a paged list of diary posts and a second list of users sorted by the first letter of their
 * names, with three header tabs that switch between them. Pull-down and pull-up on either list
 * reach the same two callbacks, which call initPostAbout when strClickType is "03" and initPost
 * otherwise. Each request posts a signed JSON body; on success it replaces or extends
 * diaryResposes or diarySearchList and sends a message code to handler, which builds a new
 * adapter. A broadcast receiver, registered in initView and unregistered in onDestroy, stores a
 * row position in clickPoi and passes handler to DiaryAdapter.toOprateDiary; handler's praise and
 * attention cases then update that row.
 */
package com.fentevio.beautiful.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.DiaryDetailsActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.activity.WriteDiaryActivity;
import com.fentevio.beautiful.adapter.DiaryAdapter;
import com.fentevio.beautiful.adapter.DiarySearchAdapter;
import com.fentevio.beautiful.common.CharacterParser;
import com.fentevio.beautiful.common.PinyinComparator;
import com.fentevio.beautiful.diary.choose.type.Area;
import com.fentevio.beautiful.diary.choose.type.CascadingMenuPopWindow;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.global.BroadcastController;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.GetCommonListRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DiaryRespose;
import com.fentevio.beautiful.respose.DiarySearchRespose;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.ImageBannerCircleResponse;
import com.fentevio.beautiful.util.Data;
import com.fentevio.beautiful.util.DipUtil;
import com.fentevio.beautiful.view.BadgeViewWhite;
import com.fentevio.beautiful.view.SideBar;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 美丽日记
 */
public class DiaryFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
	/**
	 * Message codes for handler: EXTRA_GETDATA rebuilds the diary list, EXTRA_NODATA shows a
	 * toast, and EXTRA_GETABOUTDATA letters, sorts and rebuilds the user list.
	 */
	public static final int EXTRA_GETABOUTDATA = 3;
	public static final int EXTRA_GETDATA = 1;
	public static final int EXTRA_NODATA = 2;
	public static final int REQUSET = 1;
	private LinearLayout ll_diary_message;
	private CascadingMenuPopWindow cascadingMenuPopWindow = null;
	private RelativeLayout rl_diary_about, rl_diary_addr, rl_diary_project;
	private TextView tv_diary_about, tv_diary_addr, tv_diary_project;
	BadgeViewWhite badgeViewWhite;
	private List<DiarySearchRespose> diarySearchList;// 美丽日记查找好友的集合
	/**
	 * Diary rows, indexed by list position in the item click listener and by clickPoi in the
	 * handler and receiver; page 1 replaces this reference and later pages are appended to it.
	 */
	private List<DiaryRespose> diaryResposes;
	private List<ImageBannerCircleResponse> bannerResponses;
	/**
	 * Row position from the last broadcast; the EXTRA_SHOWPRIVSE and EXTRA_SHOWABOUT handler cases
	 * read it, so it must be set before those messages are handled.
	 */
	private int clickPoi;
	private Context mContext;
	/**
	 * Kept as strings because the request bodies take them that way; PAGE_SIZE is also parsed to
	 * 10 to decide whether pull-up loading stays enabled.
	 */
	private static final String PAGE_START = "1";
	private static final String PAGE_SIZE = "10";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_diary, container, false);
		// initView sets strClickType before it starts the first refresh, and onPullDownToRefresh
		// reads that field.
		initView(view);
		initViewabout(view);
		return view;
	}

	/**
	 * 初始化视图
	 */
	public void initViewabout(View view) {
		// 实例化汉字转拼音类
		diarySearchList = new ArrayList<DiarySearchRespose>();
		// characterParser converts names to pinyin in both filledData and filterData, so it must
		// exist before any user data arrives or any text is typed.
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) view.findViewById(R.id.diary_search_sidrbar);
		dialog = (TextView) view.findViewById(R.id.diary_search_dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		// Uses the same listener (this) as the diary list; the callbacks ignore refreshView and
		// tell the lists apart only by strClickType.
		pullToRefreshListViewAbout = (PullToRefreshListView) view
				.findViewById(R.id.list_diary_search);
		pullToRefreshListViewAbout.setPullRefreshEnabled(true);
		pullToRefreshListViewAbout.setPullLoadEnabled(true);// 设置上拉加载
		pullToRefreshListViewAbout.setOnRefreshListener(this);// 设置监听
		sortListView = pullToRefreshListViewAbout.getRefreshableView();
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});

		mClearEditText = (EditText) view.findViewById(R.id.filter_edit_diary);
		// Every text change refilters diarySearchList; the same field also has a click listener in
		// initView that opens the search screen.
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 根据输入框输入值的改变来过滤搜索
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 初始化标签
	 * 
	 * @param num
	 *            标签显示数字
	 */
	public BadgeViewWhite initBadge(String num, BadgeViewWhite badgeView2) {
		// Sizes are converted from dp through DipUtil so the badge keeps the same physical size on
		// any screen density.
		badgeView2.setLayoutParams(new ViewGroup.LayoutParams(DipUtil.dpChangePix(10),
				DipUtil.dpChangePix(10)));
		badgeView2.setTextSize(10);
		badgeView2.setText(num);
		badgeView2.setWidth(DipUtil.dpChangePix(15));
		badgeView2.setHeight(DipUtil.dpChangePix(15));
		badgeView2.setBadgeBackgroundColor(getResources()
				.getColor(R.color.white));
		badgeView2.setTextColor(getResources().getColor(R.color.main_color));
		int margin = DipUtil.dpChangePix(0);
		int margin2 = DipUtil.dpChangePix(0);

		badgeView2.setBadgeMargin(margin, margin2);
		// num must parse as an integer or Integer.valueOf throws; for example "2" shows the badge
		// and "0" or "-1" hides it.
		if (Integer.valueOf(num) > 0) {
			badgeView2.show();
		} else {
			badgeView2.hide();
		}
		// Returns the same view it was given, after styling it.
		return badgeView2;
	}

	private ImageView iv_diary_about;
	private ImageView iv_diary_addr;
	private ImageView iv_diary_project;
	/**
	 * Intent extra keys that diaryPrivseReceiver reads: the row position and the operation code.
	 */
	public static final String EXTRA_PRIVSE = "extra_diary_privse"; // 位置
	public static final String EXTRA_OPRATE = "extra_diary_oprate"; // 操作码
	PullToRefreshListView pullToRefreshListView;
	private PullToRefreshListView pullToRefreshListViewAbout;

	ListView lv_diary;
	// 带sideBar的listView
	private CharacterParser characterParser;
	private SideBar sideBar;
	private ListView sortListView;
	private TextView dialog;
	private DiarySearchAdapter adapter;
	/** 上方搜索输入框 */
	private EditText mClearEditText;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	/**
	 * 初始化视图
	 */
	public void initView(View view) {
		// Kept for registering and unregistering the receiver and for toasts shown from the HTTP
		// callbacks.
		mContext = getActivity();
		BroadcastController
				.register_MyDiaryPrivseReceiver(mContext, diaryPrivseReceiver);
		strClickType = "01";// 默认显示美丽项目
		EditText filter_edit_diary = (EditText) view
				.findViewById(R.id.filter_edit_diary);
		filter_edit_diary.setOnClickListener(this);
		ll_diary_message = (LinearLayout) view
				.findViewById(R.id.ll_diary_message);
		iv_diary_message = (ImageView) view.findViewById(R.id.iv_diary_message);
		fl_diary_about = (FrameLayout) view.findViewById(R.id.fl_diary_about);
		resources = getResources();
		provinceList = Data.dataList;
		provinceProjectList = new ArrayList<Area>();
		rl_diary_about = (RelativeLayout) view
				.findViewById(R.id.rl_diary_about);
		rl_diary_about.setOnClickListener(this);

		rl_diary_addr = (RelativeLayout) view.findViewById(R.id.rl_diary_addr);
		rl_diary_addr.setOnClickListener(this);

		rl_diary_project = (RelativeLayout) view
				.findViewById(R.id.rl_diary_project);
		rl_diary_project.setOnClickListener(this);

		tv_diary_about = (TextView) view.findViewById(R.id.tv_diary_about);
		tv_diary_addr = (TextView) view.findViewById(R.id.tv_diary_addr);
		tv_diary_project = (TextView) view.findViewById(R.id.tv_diary_project);

		iv_diary_about = (ImageView) view.findViewById(R.id.iv_diary_about);
		iv_diary_addr = (ImageView) view.findViewById(R.id.iv_diary_addr);
		iv_diary_project = (ImageView) view.findViewById(R.id.iv_diary_project);
		ImageView iv_write_diary = (ImageView) view
				.findViewById(R.id.iv_write_diary);
		iv_write_diary.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_diary);
		pullToRefreshListView.setPullRefreshEnabled(true);
		pullToRefreshListView.setPullLoadEnabled(true);// 设置上拉加载
		pullToRefreshListView.setOnRefreshListener(this);// 设置监听
		lv_diary = pullToRefreshListView.getRefreshableView();
		// position indexes diaryResposes directly, which matches because handler builds the diary
		// adapter over that same list.
		lv_diary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_userID",
						diaryResposes.get(position).getUserID());
				mIntent.putExtra("extra_diarysId",
						diaryResposes.get(position).getDiarysId());
				mIntent.setClass(getActivity(), DiaryDetailsActivity.class);
				startActivity(mIntent);
			}
		});
		diaryResposes = new ArrayList<DiaryRespose>();
		badgeViewWhite = new BadgeViewWhite(getActivity(), ll_diary_message);
		// numStr is already "2" here because field initializers run before initView, so the badge
		// is shown.
		initBadge(numStr, badgeViewWhite);
		// Starts the first diary load; with strClickType "01" the refresh callback calls initPost
		// with page "1".
		pullToRefreshListView.doPullRefreshing(true, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always asks for page "1", which makes the response replace the list rather
		// than extend it.
		if (strClickType.equals("03")) {
			initPostAbout(PAGE_START, PAGE_SIZE);
		} else {
			initPost(PAGE_START, PAGE_SIZE);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (strClickType.equals("03")) {
			// Asks for the page after the last one loaded; for example nowPage 2 requests "3".
			// nowPage changes only on a parsed success, so a failed request leaves the next pull
			// asking for the same page.
			initPostAbout(String.valueOf(nowPageAbout + 1), PAGE_SIZE);
		} else {
			initPost(String.valueOf(nowPage + 1), PAGE_SIZE);
		}
	}

	DiarySearchRespose diarySearch;
	/**
	 * Selected tab: "01" is set by the project tab, "02" by the address tab and "03" by the more
	 * tab; only "03" routes refreshes to initPostAbout.
	 */
	private String strClickType;
	private ImageView iv_diary_message;
	private TextView tx_privase;
	private Button btn_closely;
	private FrameLayout fl_diary_about;
	ArrayList<Area> provinceList;
	ArrayList<Area> provinceProjectList;
	private Resources resources;

	@Override
	public void onClick(View v) {
		// Each tab case highlights its own label and arrow icon and dims the other two, so all
		// three cases must change all three pairs.
		switch (v.getId()) {
		case R.id.iv_write_diary:
			startActivity(new Intent(getActivity(), WriteDiaryActivity.class));
			break;
		case R.id.filter_edit_diary:
			Intent mIntent = new Intent();
			mIntent.putExtra("extra_serachtype", "05");
			mIntent.setClass(getActivity(), SerachActivity.class);
			startActivity(mIntent);
			break;
		// Shows the diary list and opens the cascading menu without reloading the list itself.
		case R.id.rl_diary_addr:// 附近
			strClickType = "02";
			showPopMenu(v);
			tv_diary_addr
					.setTextColor(resources.getColor(R.color.main_color));
			tv_diary_project.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_diary_about.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_diary_project.setImageResource(R.drawable.btn_shaixuan_n);
			iv_diary_about.setImageResource(R.drawable.btn_shaixuan_n);
			iv_diary_addr.setImageResource(R.drawable.btn_shaixuan_h);
			fl_diary_about.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_diary_project: // 美丽项目
			strClickType = "01";// 美丽项目
			tv_diary_project.setTextColor(resources
					.getColor(R.color.main_color));
			tv_diary_about.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_diary_addr.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_diary_about.setImageResource(R.drawable.btn_shaixuan_n);
			iv_diary_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_diary_project.setImageResource(R.drawable.btn_shaixuan_h);
			fl_diary_about.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			break;
		// Swaps to the user list and starts its pull refresh, which calls initPostAbout with page
		// "1" because strClickType is now "03".
		case R.id.rl_diary_about:// 更多
			strClickType = "03";
			fl_diary_about.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
			tv_diary_about.setTextColor(resources.getColor(R.color.main_color));
			tv_diary_project.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_diary_addr.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_diary_project.setImageResource(R.drawable.btn_shaixuan_n);
			iv_diary_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_diary_about.setImageResource(R.drawable.btn_shaixuan_h);
			pullToRefreshListViewAbout.doPullRefreshing(true, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示下拉框
	 * 
	 * @param view
	 */
	private void showPopMenu(View view) {
		// A new popup is built on each click, with tv_diary_addr passed so the menu can write its
		// choice into that label.
		cascadingMenuPopWindow = new CascadingMenuPopWindow(view,
				getActivity(), tv_diary_addr);

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param searchResposes
	 *            查找好友的全部数据
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private List<DiarySearchRespose> filledData(
			List<DiarySearchRespose> searchResposes) {
		// Sets each item's letter from the first pinyin character, upper-cased; the items are
		// changed in place and the same objects go into a new list. A name whose pinyin starts
		// with "z" gets "Z", and one that starts with a digit or other symbol gets "#".
		List<DiarySearchRespose> mSortList = new ArrayList<DiarySearchRespose>();

		for (int i = 0; i < searchResposes.size(); i++) {
			DiarySearchRespose diarySearchRespose = searchResposes.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(diarySearchRespose
					.getUserName());
			String sortString = pinyin.substring(0, 1).toUpperCase(
					Locale.CHINA);

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				diarySearchRespose.setLetter(sortString.toUpperCase(Locale.CHINA));
			} else {
				diarySearchRespose.setLetter("#");
			}

			mSortList.add(diarySearchRespose);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// An empty filter uses diarySearchList itself, so the sort below reorders that list in
		// place. Otherwise a row is kept if its name contains the text or its pinyin starts with
		// it, and this match is case-sensitive.
		List<DiarySearchRespose> filterDateList = new ArrayList<DiarySearchRespose>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = diarySearchList;
		} else {
			filterDateList.clear();
			for (DiarySearchRespose sortModel : diarySearchList) {
				String name = sortModel.getUserName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		if (adapter != null) {// 更多的列表还未取到
			adapter.updateListView(filterDateList);
		}
	}

	/** 请求数据 美丽日记 */
	public void initPost(final String page,String pagesize ) {
		// Sets business code "1035", an empty operation code and the current user id on a paged
		// body.
		PageReqBody body = new PageReqBody(page, pagesize);
		body.setYWMA("1035");
		body.setCZMA("");
		body.setUserID(AppConfig.getUserId());
		Gson gson = new Gson();
		String jsonString = gson.toJson(body);
		// The body's JSON plus a fixed suffix is hashed with Key.md516, and the hash travels with
		// the body in Request; the whole Request is sent as JSON in the form field "msg".
		String md5 = Key.md516(jsonString + "SIGN_SALT_PLACEHOLDER");
		Request<PageReqBody> request = new Request<PageReqBody>(md5, body);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		Gson gson2 = new Gson();
		
		String jsonString2 = gson2.toJson(request);
		params.put("msg", jsonString2);
		httpClient.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the bytes with the platform default charset.
						final String result = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + result);
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
							}.getType();
							// The first parse reads only the result code; the full generic type is
							// parsed only when that code is "000000". Any exception, such as
							// missing MSG or bad JSON, is caught and shows the error toast.
							CommonRespons<Comment2Resp> response = gson
									.fromJson(result, type);
							String czjg = response.getMSG().getCZJG();
							if (czjg.equals("108002")) {// 无日记记录
								handler.sendEmptyMessage(EXTRA_NODATA);
							}
							if (czjg.equals("000000")) {
								Gson gson2 = new Gson();
								Type type2 = new TypeToken<CommonRespons<Comment2Resp<GetListResponse<DiaryRespose>>>>() {
								}.getType();
								CommonRespons<Comment2Resp<GetListResponse<DiaryRespose>>> response2 = gson2
										.fromJson(result, type2);
								// For a later page the rows are appended in place; page 1 swaps
								// the reference, and the adapter built for EXTRA_GETDATA wraps
								// whichever list is current.
								if (Integer.valueOf(page) > 1) diaryResposes.addAll(response2.getMSG().getCZFH().getPageList());
								else diaryResposes = response2.getMSG().getCZFH().getPageList();
								handler.sendEmptyMessage(EXTRA_GETDATA);
								// A page shorter than 10 rows disables pull-up; for example 7 rows
								// turn it off. A page of exactly 10 keeps it on, so one more pull
								// may return fewer rows.
								if (response2.getMSG().getCZFH().getPageList()
										.size() < Integer.valueOf(PAGE_SIZE)) {
									pullToRefreshListView
											.setPullLoadEnabled(false);// 不可上拉加载
								} else {
									pullToRefreshListView
											.setPullLoadEnabled(true);// 可上拉加载
								}
								// Recorded only after a successful parse, so it always names the
								// last page actually merged.
								nowPage = Integer.valueOf(page);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(
									mContext,
									getResources().getString(
											R.string.msg_err_httperr));
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure, so both refresh animations always stop.
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshListView.onPullUpRefreshComplete();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();
						// Failure leaves diaryResposes and nowPage unchanged.
						AppContext.ifNet();
					}
				});

	}

	private String numStr = "2";
	int nowPage = 1;// 当前页数
	int nowPageAbout = 1;// 更多的当前页数
	/** 请求数据 附近所有 */
	public void initPostAbout(final String page, String pagesize) {
		// Same signing and posting as initPost, but with business code "1042" and the area id from
		// AppConfig.getAddrCode.
		GetCommonListRequest body = new GetCommonListRequest(page, pagesize);
		body.setYWMA("1042");
		body.setCZMA("");
		body.setAreaId(AppConfig.getAddrCode());
		body.setUserID(AppConfig.getUserId());
		Gson gson = new Gson();
		String jsonString = gson.toJson(body);
		String md5 = Key.md516(jsonString + "SIGN_SALT_PLACEHOLDER");
		Request<GetCommonListRequest> request = new Request<GetCommonListRequest>(
				md5, body);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		Gson gson2 = new Gson();
	
		String jsonString2 = gson2.toJson(request);
		params.put("msg", jsonString2);
		httpClient.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						final String result = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + result);
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<CommonRespons<Comment2Resp>>() {
							}.getType();
							CommonRespons<Comment2Resp> response = gson
									.fromJson(result, type);
							// There is no no-data branch here; any code other than "000000" leaves
							// diarySearchList unchanged without a message.
							if (response.getMSG().getCZJG().equals("000000")) {
								Gson gson2 = new Gson();
								Type type2 = new TypeToken<CommonRespons<Comment2Resp<GetListResponse<DiarySearchRespose>>>>() {
								}.getType();
								CommonRespons<Comment2Resp<GetListResponse<DiarySearchRespose>>> response2 = gson2
										.fromJson(result, type2);
								// Appended pages are lettered and sorted again as one list in the
								// handler, so later pages merge into the alphabetical order rather
								// than sitting at the end.
								if (Integer.valueOf(page) > 1) diarySearchList.addAll(response2.getMSG().getCZFH().getPageList());
								else diarySearchList = response2.getMSG().getCZFH().getPageList();
								handler.sendEmptyMessage(EXTRA_GETABOUTDATA);
								// Same rule as the diary list: fewer than 10 rows disables pull-up
								// on the user list.
								if (response2.getMSG().getCZFH().getPageList()
										.size() < Integer.valueOf(PAGE_SIZE)) {
									pullToRefreshListViewAbout
											.setPullLoadEnabled(false);// 不可上拉加载
								} else {
									pullToRefreshListViewAbout
											.setPullLoadEnabled(true);// 可上拉加载
								}
								nowPageAbout = Integer.valueOf(page);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(
									mContext,
									getResources().getString(
											R.string.msg_err_httperr));
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						pullToRefreshListViewAbout
								.onPullDownRefreshComplete();// 关闭下拉刷新动画
						pullToRefreshListViewAbout.onPullUpRefreshComplete();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();
						AppContext.ifNet();
					}
				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Holds the latest diary adapter; the praise and attention cases update rows through it.
		private DiaryAdapter diaryAdapter;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_GETDATA:// 美丽日记
				diaryAdapter = new DiaryAdapter(getActivity(), diaryResposes);
				lv_diary.setAdapter(diaryAdapter);
				diaryAdapter.setListView(lv_diary);
				break;
			case EXTRA_NODATA:// 无数据
				ToastUtil.showToast(getActivity(), "无日记记录！");
				break;
			case EXTRA_GETABOUTDATA:// 附近数据
				// Letters and sorts the whole list and builds a new adapter, so any text in the
				// filter box is not applied again until it changes.
				diarySearchList = filledData(diarySearchList);
				Collections.sort(diarySearchList, pinyinComparator);
				adapter = new DiarySearchAdapter(getActivity(),
						diarySearchList);
				sortListView.setAdapter(adapter);
				break;
			// Parses the stored praise count and stores it back as a string; for example "5"
			// becomes "6", and the row is marked as praised with "1".
			case DiaryAdapter.EXTRA_SHOWPRIVSE:
				DiaryRespose diary2 = diaryResposes.get(clickPoi);
				diary2.setPraiseCount(Integer.valueOf(diaryResposes.get(
						clickPoi).getPraiseCount()) + 1 + "");
				diary2.setIsPraise("1");
				diaryAdapter.updateItemData(diary2);
				break;
			case DiaryAdapter.EXTRA_SHOWABOUT:
				DiaryRespose diary = diaryResposes.get(clickPoi);
				// Marks every row by the same author as followed, not just the clicked one, before
				// refreshing the whole list.
				for (int i = 0; i < diaryResposes.size(); i++) {
					if(diaryResposes.get(i).getUserID().equals(diaryResposes.get(clickPoi).getUserID())){
						diaryResposes.get(i).setIsAttention("1");
					}
				}
				diary.setIsAttention("1");
				diaryAdapter.updateItemCloselyData(diary);
				diaryAdapter.notifyDataSetChanged();// 同一作者的其他行也显示已关注
				break;
			default:
				break;
			}
		}

	};

	private BroadcastReceiver diaryPrivseReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastController.ACTION_MYDIARYPRIVSE)) {
				// The position defaults to 0 when the extra is missing.
				clickPoi = intent.getIntExtra(EXTRA_PRIVSE, 0);
				String oprateType = intent.getStringExtra(EXTRA_OPRATE);
				String diarysId = diaryResposes.get(clickPoi).getDiarysId();
				// Operation "01" is passed as "01" with an empty user id; operation "02" is passed
				// as "03" with the row author's id.
				if (oprateType.equals("01")) {
					DiaryAdapter.toOprateDiary(handler, "01", "", diarysId,
							mContext);
				}
				if (oprateType.equals("02")) {// 关注好友，需要好友id
					DiaryAdapter.toOprateDiary(handler, "03", diaryResposes
							.get(clickPoi).getUserID(), diarysId, mContext);
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters with the same context used in initView, before the base class tears down.
		BroadcastController.unregisterReceiver(mContext, diaryPrivseReceiver);
		super.onDestroy();

	}

}
