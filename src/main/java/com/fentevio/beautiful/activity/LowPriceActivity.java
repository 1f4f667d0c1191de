/*
 * Shows a paged list of discounted items inside a pull-to-refresh scroll view, with filter popups
 * above it and a reservation form in the same scrolling body. initView builds the fixed price and
 * hospital filter groups and shares them through Data.dataBuyChooseResposes, inflates the body and
 * starts the first refresh. Each refresh calls initPost, or initSomePost once the filter has been
 * confirmed, and the response hands the list to the main-thread handler through UPDATEUI. Picking
 * a class calls initTwoPost to load its projects, and a complete form is sent by toLineReserve,
 * whose success posts EXTRA_RESEVER to clear the form. Every request serializes its body with
 * Gson, signs that JSON with Key.md516, wraps both in Request and posts it as the single "msg"
 * field to one endpoint.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.PopTimeBuyChooseAdapter;
import com.fentevio.beautiful.adapter.StringProjectOneAdapter;
import com.fentevio.beautiful.adapter.StringProjectTwoAdapter;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.diary.choose.type.Area;
import com.fentevio.beautiful.diary.choose.type.CascadingMenuPopWindow;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.LineReserveRequest;
import com.fentevio.beautiful.request.LowPriceSomeRequest;
import com.fentevio.beautiful.request.ProjectClassRequest;
import com.fentevio.beautiful.request.ProjectClassResponse;
import com.fentevio.beautiful.request.ProjectClassTwoRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetAddrProviceCityInfoRespose;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.PopProjectSomeRepsonse;
import com.fentevio.beautiful.respose.PopTimeBuyChooseRespose;
import com.fentevio.beautiful.respose.ProjectTwoClassResponse;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.fentevio.beautiful.util.Data;
import com.fentevio.beautiful.util.Date;
import com.fentevio.beautiful.util.Net;
import com.fentevio.beautiful.view.InScrollListView;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as refresh listener, item-click listener and filter-adapter callback; views also register
 * this activity for clicks, and onClick dispatches them by view id.
 */
public class LowPriceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>,AdapterView.OnItemClickListener,
		PopTimeBuyChooseAdapter.onCheckedChanged {

	private ListView lv_chooseProject;
	private StringProjectTwoAdapter lowPriceProjectAdapter;
	/**
	 * window is shared by the three project-style popups, and each make* method overwrites it, so
	 * their item listeners always dismiss the most recently built popup; window2 holds the filter
	 * popup.
	 */
	private PopupWindow window,window2;
	private View view,view2,cView;

	private EditText et_lowprivce_choose_project,et_lowprivce_choose_class,
			et_lowprivce_line_date,et_lowprivce_line_nickname,et_lowprivce_line_phone;
	private EditText et_project_line_date;
	private Button btn_lowprivce_submit;
	private String meitaoName, catName;
	private Resources resources;
	private PullToRefreshScrollView pullToRefreshScrollView;

	private  RelativeLayout rl_timebuy_choose,rl_timebuy_addr,rl_timebuy_project;
	private  TextView tv_timebuy_choose,tv_timebuy_addr,tv_timebuy_project,
	tv_lowprivce_privce1,tv_lowprivce_privce2,tv_lowprivce_privce3,tv_lowprivce_privce4;
	private  ImageView iv_timebuy_choose,iv_timebuy_addr,iv_timebuy_project;
	ScrollView scrollView;
	/**
	 * 1-based page currently shown; pull-down resets it to 1 and pull-up increments it only while
	 * it is below totalPage.
	 */
	int nowPage = 1;
	/**
	 * Recomputed from the server's total count after each successful list response, so it stays 1
	 * until the first response arrives.
	 */
	private int totalPage = 1;
	private static final String PAGE_START = "1";
	/**
	 * Kept as a string because it is sent in the request and parsed with Integer.valueOf for the
	 * page-count arithmetic.
	 */
	private static final String PAGE_SIZE = "10";
	private TimeBuyAdapter timeBuyAdapter;
	private PopTimeBuyChooseAdapter buyChooseAdapter;

	View contentView;

	/**
	 * Items behind the result list; a page-1 response replaces the list object and later pages
	 * append to it, and the detail click indexes into it by position.
	 */
	private List<TimeBuyRespose> timeBuyResposes;
	/**
	 * Filter groups in fixed order: index 0 is price and index 1 is hospital resource;
	 * initSomePost relies on this order when it reads selections back.
	 */
	private List<PopTimeBuyChooseRespose> dataBuyChooseResposes;
	/**
	 * Shares the value 0x01 with EXTRA_CLASSGETDATA, so a message with either constant reaches the
	 * UPDATEUI case below.
	 */
	private static final int UPDATEUI = 0x01;
	private List<ProjectClassResponse> classResponses;

	/**
	 * Second-level projects for the chosen class; initTwoPost replaces this reference on success,
	 * and the project popup reads it when it is opened.
	 */
	private List<ProjectTwoClassResponse> twoClassResponses;
	public static final int EXTRA_CLASSGETDATA = 0x01;
	public static final int EXTRA_NODATA = 0x02;
	public static final int EXTRA_TWOGETDATA = 0x03;
	public static final int EXTRA_RESEVER = 0x04;
	public static final int EXTRA_PROJECTTDATA = 0x05;

	private String dateStr;

	private String phone;

	/**
	 * Budget label from the four budget buttons; an empty value blocks submit, and a successful
	 * reservation resets it to empty.
	 */
	private String type = "";

	private String nickname;

	private String choose_project;

	private String class_project;

	private StringProjectOneAdapter lowPriceProjectOneAdapter;

	/**
	 * Set only when a class is picked in the class popup; toLineReserve sends it and initTwoPost
	 * uses it to load projects.
	 */
	private String catId2;

	private InScrollListView lv_lowprice;

	private ListView lv_popchooseProject;
	private List<String> popData;

	/**
	 * Scratch flag written inside initSomePost's price loop; it holds the last option's flag
	 * afterwards.
	 */
	private boolean isClick;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEUI:
				// A new adapter is built on every update because a page-1 response swaps in a new
				// list object, which an existing adapter would not see.
				timeBuyAdapter=new TimeBuyAdapter(mContext, timeBuyResposes);
				lv_lowprice.setAdapter(timeBuyAdapter);
				timeBuyAdapter.notifyDataSetChanged();
				break;
			case EXTRA_TWOGETDATA:
				// Prefills the project field with the first returned title; a null or empty result
				// leaves the field as it was.
				if (twoClassResponses != null && !twoClassResponses.isEmpty()) {
					et_lowprivce_choose_project.setText(LowPriceActivity.this.twoClassResponses.get(0).getTitle());
				}
				break;
			case EXTRA_RESEVER:
				//清空数据
				LowPriceActivity.this.et_lowprivce_choose_class.setText("");
				et_lowprivce_choose_project.setText("");
				et_lowprivce_line_phone.setText("");
				et_lowprivce_line_date.setText("");
				et_lowprivce_line_nickname.setText("");
				//恢复预算
				type = "";
				tv_lowprivce_privce4.setBackgroundResource(R.drawable.button_nullmain);
				tv_lowprivce_privce2.setBackgroundResource(R.drawable.button_nullmain);
				tv_lowprivce_privce3.setBackgroundResource(R.drawable.button_nullmain);
				tv_lowprivce_privce1.setBackgroundResource(R.drawable.button_nullmain);
				tv_lowprivce_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
				tv_lowprivce_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
				tv_lowprivce_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
				tv_lowprivce_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
				break;
			}
		}
	};
	/**
	 * "all" routes refreshes to initPost and "some" to initSomePost; the filter confirm button
	 * sets "some", and after initView no code sets it back to "all".
	 */
	private String isSometype="all";
	/**
	 * Rebuilt on every tap of the address tab by showPopMenu.
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindow=null;
	private List<GetAddrProviceCityInfoRespose> provinceProjectList;
	ArrayList<Area> provinceList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowprivce);
		initView();
	}
	public void initView()
	{
		//加载顶部分类
		initPostOne();
		classResponses=new ArrayList<ProjectClassResponse>();
		twoClassResponses=new ArrayList<ProjectTwoClassResponse>();
		isSometype="all";
		provinceList=new ArrayList<>();
		ImageView  backiv_lowprivce=(ImageView) findViewById(R.id.backiv_lowprivce);
		backiv_lowprivce.setOnClickListener(this);
		resources=this.getResources();
		//三个分类按钮找到并注册
		rl_timebuy_choose=(RelativeLayout) findViewById(R.id.rl_timebuy_choose);
		rl_timebuy_choose.setOnClickListener(this);
		rl_timebuy_addr=(RelativeLayout) findViewById(R.id.rl_timebuy_addr);
		rl_timebuy_addr.setOnClickListener(this);
		rl_timebuy_project=(RelativeLayout) findViewById(R.id.rl_timebuy_project);
		rl_timebuy_project.setOnClickListener(this);
		tv_timebuy_choose=(TextView) findViewById(R.id.tv_timebuy_choose);
		tv_timebuy_addr=(TextView) findViewById(R.id.tv_timebuy_addr);
		tv_timebuy_project=(TextView) findViewById(R.id.tv_timebuy_project);
		iv_timebuy_choose=(ImageView) findViewById(R.id.iv_timebuy_choose);
		iv_timebuy_addr=(ImageView) findViewById(R.id.iv_timebuy_addr);
		iv_timebuy_project=(ImageView) findViewById(R.id.iv_timebuy_project);

		//三个分类的数据
		List<ProjectTwoClassResponse> popData=new ArrayList<>();
		lowPriceProjectAdapter=new StringProjectTwoAdapter(mContext, popData);
		dataBuyChooseResposes=new ArrayList<>();
		PopTimeBuyChooseRespose popTimeBuyChooseRespose=new PopTimeBuyChooseRespose();
		popTimeBuyChooseRespose.setName("价格");
		//加载分类的数据--价格
		List<PopProjectSomeRepsonse> dataStr=new ArrayList<>();
		PopProjectSomeRepsonse popProjectSomeRepsonse=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse2=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse3=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse4=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse5=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse6=new PopProjectSomeRepsonse();

		popProjectSomeRepsonse.setIsClick(false);
		popProjectSomeRepsonse.setName("不限");
		popProjectSomeRepsonse2.setIsClick(false);
		popProjectSomeRepsonse2.setName("1000元以下");
		popProjectSomeRepsonse3.setIsClick(false);
		popProjectSomeRepsonse3.setName("1000-5000元");
		popProjectSomeRepsonse4.setIsClick(false);
		popProjectSomeRepsonse4.setName("5000-10000元");
		popProjectSomeRepsonse5.setIsClick(false);
		popProjectSomeRepsonse5.setName("1-2万元");
		popProjectSomeRepsonse6.setIsClick(false);
		popProjectSomeRepsonse6.setName("2万元以上");
		dataStr.add(popProjectSomeRepsonse);
		dataStr.add(popProjectSomeRepsonse2);
		dataStr.add(popProjectSomeRepsonse3);
		dataStr.add(popProjectSomeRepsonse4);
		dataStr.add(popProjectSomeRepsonse5);
		dataStr.add(popProjectSomeRepsonse6);
		popTimeBuyChooseRespose.setContent(dataStr);
		dataBuyChooseResposes.add(popTimeBuyChooseRespose);

		//加载医院资源
		PopTimeBuyChooseRespose popTimeBuyChooseRespose2=new PopTimeBuyChooseRespose();
		popTimeBuyChooseRespose2.setName("医院资源");
		List<PopProjectSomeRepsonse> dataStr2=new ArrayList<>();
		PopProjectSomeRepsonse popProjectSomeRepsonse7=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse8=new PopProjectSomeRepsonse();
		PopProjectSomeRepsonse popProjectSomeRepsonse9=new PopProjectSomeRepsonse();
		popProjectSomeRepsonse7.setName("不限");
		popProjectSomeRepsonse7.setIsClick(false);
		popProjectSomeRepsonse8.setName("公立");
		popProjectSomeRepsonse8.setIsClick(false);
		popProjectSomeRepsonse9.setName("民营");
		popProjectSomeRepsonse9.setIsClick(false);
		dataStr2.add(popProjectSomeRepsonse7);
		dataStr2.add(popProjectSomeRepsonse8);
		dataStr2.add(popProjectSomeRepsonse9);

		popTimeBuyChooseRespose2.setContent(dataStr2);
		dataBuyChooseResposes.add(popTimeBuyChooseRespose2);
		// Publishes the same list object that the filter adapter receives next, so the flags
		// toggled in the popup are the ones initSomePost reads.
		Data.dataBuyChooseResposes=dataBuyChooseResposes;
		buyChooseAdapter=new PopTimeBuyChooseAdapter(mContext, dataBuyChooseResposes);
		timeBuyResposes=new ArrayList<>();
		timeBuyAdapter=new TimeBuyAdapter(mContext, timeBuyResposes);
		//下拉刷新
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView_lowprice);
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(this);
		// The body layout is inflated on its own and added at the end of initView as the scroll
		// view's child, so every view inside it is looked up through contentView.
		scrollView = pullToRefreshScrollView.getRefreshableView();

		LayoutInflater inflater2 = LayoutInflater.from(LowPriceActivity.this);
		contentView=inflater2.inflate(R.layout.activity_lowprice_body,null);
		//预算按钮
		tv_lowprivce_privce1=(TextView) contentView.findViewById(R.id.tv_lowprivce_privce1);
		tv_lowprivce_privce1.setOnClickListener(this);
		tv_lowprivce_privce2=(TextView) contentView.findViewById(R.id.tv_lowprivce_privce2);
		tv_lowprivce_privce2.setOnClickListener(this);
		tv_lowprivce_privce3=(TextView) contentView.findViewById(R.id.tv_lowprivce_privce3);
		tv_lowprivce_privce3.setOnClickListener(this);
		tv_lowprivce_privce4=(TextView) contentView.findViewById(R.id.tv_lowprivce_privce4);
		btn_lowprivce_submit=(Button) contentView.findViewById(R.id.btn_lowprivce_submit);
		btn_lowprivce_submit.setOnClickListener(this);
		tv_lowprivce_privce4.setOnClickListener(this);
		lv_lowprice=(InScrollListView) contentView.findViewById(R.id.lv_lowprice);
		// Opens the detail screen for the tapped item, passing its meitaoId and an empty parent
		// id; position indexes the current timeBuyResposes.
		lv_lowprice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id){
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_meiTaoID",timeBuyResposes.get(position).getMeitaoId());
				mIntent.putExtra("extra_parentId",  "");
				mIntent.setClass(mContext, ProductDetailsActivity.class);
				startActivity(mIntent);
			}
		});
		lv_lowprice.setAdapter(timeBuyAdapter);

		//预约相关：
		et_lowprivce_line_date=(EditText) contentView.findViewById(R.id.et_lowprivce_line_date);
		et_lowprivce_line_nickname=(EditText) contentView.findViewById(R.id.et_lowprivce_line_nickname);
		et_lowprivce_line_phone=(EditText) contentView.findViewById(R.id.et_lowprivce_line_phone);
		et_lowprivce_choose_class=(EditText) contentView.findViewById(R.id.et_lowprivce_choose_class);
		et_lowprivce_choose_project=(EditText) contentView.findViewById(R.id.et_lowprivce_choose_project);
		// Uses the same view id as et_lowprivce_line_date, so both fields hold the same EditText,
		// and the date click and submit read that one view.
		et_project_line_date=(EditText) contentView.findViewById(R.id.et_lowprivce_line_date);
		et_project_line_date.setOnClickListener(this);
		et_lowprivce_choose_class.setOnClickListener(this);
		et_lowprivce_choose_project.setOnClickListener(this);
		et_lowprivce_choose_class.setOnClickListener(this);
		// The class field cannot take focus, so a tap opens the class popup instead of the
		// keyboard, and its text can only come from that popup or from the reset.
		et_lowprivce_choose_class.setFocusable(false);
		scrollView.addView(contentView);
		pullToRefreshScrollView.doPullRefreshing(true, 0);//一进来就刷新

	}

	/**
	 * 显示popmenu
	 */
	private void showPopMenu(View view) {
		cascadingMenuPopWindow=new CascadingMenuPopWindow(view, this ,tv_timebuy_addr);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		nowPage = 1;
		if(isSometype.equals("some"))
		{
			initSomePost(String.valueOf(nowPage), PAGE_SIZE);
		}
		else{
			initPost(String.valueOf(nowPage), PAGE_SIZE);
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		try {
			if (nowPage < totalPage) {
				nowPage++;
				if(isSometype.equals("some"))
				{
					initSomePost(String.valueOf(nowPage), PAGE_SIZE);
				}
				else{
					initPost(String.valueOf(nowPage), PAGE_SIZE);
				}

			} else {
				pullToRefreshScrollView.onPullDownRefreshComplete();
				pullToRefreshScrollView.onPullUpRefreshComplete();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			pullToRefreshScrollView.onPullDownRefreshComplete();
			pullToRefreshScrollView.onPullUpRefreshComplete();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.backiv_lowprivce:
			this.finish();
			break;
		case R.id.rl_timebuy_choose:
		{
			// 产生背景变暗效果
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			PopupWindow popupWindow3 = makePopupWindowChoose(LowPriceActivity.this);
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp); 
			popupWindow3.showAsDropDown(v, 0, 0);
			//设置颜色
			tv_timebuy_choose.setTextColor(resources.getColor(R.color.main_color));
			tv_timebuy_project.setTextColor(resources.getColor(R.color.text_black_light));
			tv_timebuy_addr.setTextColor(resources.getColor(R.color.text_black_light));
			iv_timebuy_project.setImageResource(R.drawable.btn_shaixuan_n);
			iv_timebuy_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_timebuy_choose.setImageResource(R.drawable.btn_shaixuan_h);
			break;
		}
		//地址
		case R.id.rl_timebuy_addr:
			showPopMenu(v);
			//设置颜色
			tv_timebuy_addr.setTextColor(resources.getColor(R.color.main_color));
			tv_timebuy_project.setTextColor(resources.getColor(R.color.text_black_light));
			tv_timebuy_choose.setTextColor(resources.getColor(R.color.text_black_light));
			iv_timebuy_project.setImageResource(R.drawable.btn_shaixuan_n);
			iv_timebuy_choose.setImageResource(R.drawable.btn_shaixuan_n);
			iv_timebuy_addr.setImageResource(R.drawable.btn_shaixuan_h);
			break;
	case R.id.et_lowprivce_line_date:
			// Opens a date-time picker that writes into the shared date field.
			Date mDate = new Date(LowPriceActivity.this,"");
			mDate.dateTimePicKDialog2(et_project_line_date);
			break;
		// The project tab only changes the tab highlight and opens nothing.
		case R.id.rl_timebuy_project:
			tv_timebuy_project.setTextColor(resources.getColor(R.color.main_color));
			tv_timebuy_choose.setTextColor(resources.getColor(R.color.text_black_light));
			tv_timebuy_addr.setTextColor(resources.getColor(R.color.text_black_light));
			iv_timebuy_choose.setImageResource(R.drawable.btn_shaixuan_n);
			iv_timebuy_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_timebuy_project.setImageResource(R.drawable.btn_shaixuan_h);
			break;
		case R.id.et_lowprivce_choose_class:   
			// Lists classResponses as held at this moment, which is empty if initPostOne has not
			// yet returned.
			PopupWindow popupWindow=makePopupWindowOne(mContext);
			popupWindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.et_lowprivce_choose_project:
			// The project list depends on a chosen class, so the popup opens only when the class
			// field has text; otherwise a toast asks the user to pick a class first.
			String classtext=et_lowprivce_choose_class.getText().toString();
			if(classtext.length()>0){
				PopupWindow popupWindow2=makePopupWindowTwo(mContext);
				popupWindow2.showAsDropDown(v, 0, 0);
			}
			else{
				ToastUtil.showToast(mContext, "请先选择分类!");
			}
			break;
			//拿到预算价格
		case R.id.tv_lowprivce_privce1:
			tv_lowprivce_privce1.setBackgroundResource(R.drawable.button_main);
			tv_lowprivce_privce1.setTextColor(resources.getColor(R.color.white));
			tv_lowprivce_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce4.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			// The label text itself becomes the budgetary price sent by toLineReserve; each budget
			// case highlights its own button and resets the other three.
			type="5000元以下";
			break;
			//拿到预算价格
		case R.id.tv_lowprivce_privce2:
			tv_lowprivce_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce2.setBackgroundResource(R.drawable.button_main);
			tv_lowprivce_privce2.setTextColor(resources.getColor(R.color.white));
			tv_lowprivce_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce4.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			type="5000-2万元";
			break;
			//拿到预算价格
		case R.id.tv_lowprivce_privce3:
			tv_lowprivce_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce3.setBackgroundResource(R.drawable.button_main);
			tv_lowprivce_privce4.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce3.setTextColor(resources.getColor(R.color.white));
			tv_lowprivce_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			type="2-5万元";
			break;
		case R.id.tv_lowprivce_privce4:
			tv_lowprivce_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_lowprivce_privce4.setBackgroundResource(R.drawable.button_main);
			tv_lowprivce_privce4.setTextColor(resources.getColor(R.color.white));
			tv_lowprivce_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_lowprivce_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			type="5万元以上";
			break;
			//点击预约按钮：
		case R.id.btn_lowprivce_submit:
			// All five fields and the budget must be non-empty before submitting, and only exact
			// empty strings count as missing, so text made only of spaces passes.
			dateStr=et_project_line_date.getText().toString();
			//提交之前先做检验
			choose_project=et_lowprivce_choose_project.getText().toString();
			class_project=et_lowprivce_choose_class.getText().toString();
			phone=et_lowprivce_line_phone.getText().toString();
			nickname=et_lowprivce_line_nickname.getText().toString();
			if(dateStr.equals("") ||choose_project.equals("")||class_project.equals("")||phone.equals("")||nickname.equals("")||type.equals(""))
			{
				ToastUtil.showToast(mContext, "信息未填完整！！");
			}
			else{
				toLineReserve();
			}
			break;
		}	
	}

	/**
	 * 马上预约
	 */
	private void toLineReserve() {
		LineReserveRequest body = new LineReserveRequest();
		body.setTelephone(phone);
		body.setBudgetaryPrice(type);
		body.setCatId(catId2);
		body.setMeitaoName(choose_project);
		body.setOrderTime(et_project_line_date.getText().toString());
		body.setUserID(AppConfig.getUserId());
		body.setCatName(catName);
		body.setYWMA("1012");
		body.setNickName(nickname);
		Gson gson = new Gson();
		String mBody = gson.toJson(body);
		// The token is computed over the exact JSON of the body, so any change to the body after
		// this line would no longer match the token sent with it.
		String mToken = Key.md516(mBody + "SIGN_SALT_PLACEHOLDER");
		Request<LineReserveRequest> mRequest = new Request<LineReserveRequest>(mToken, body);
		com.loopj.android.http.AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
			//开始连接服务器
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog shown here is dismissed in onFinish, which follows both
				// success and failure.
				showLoading("正在请求服务器...",true);
			}

			//请求成功
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果："+result);
				try {

					CommonRespons<Comment2Resp> res = new Gson().fromJson(result,new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
					// "000000" is the only result handled as success; any other code shows the
					// server's CZMS text, and a parse error or missing MSG falls into the catch
					// and shows a generic failure toast.
					if(res.getMSG().getCZJG().equals("000000"))
					{
						ToastUtil.showToast(mContext, "预约成功！");
						// The form is cleared through the handler instead of directly in this
						// callback.
						handler.sendEmptyMessage(EXTRA_RESEVER);
					}
					else{
						ToastUtil.showToast(mContext, res.getMSG().getCZMS());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(mContext, "服务器请求失败");
				}
			}

			//请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
			}

			//请求结束
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}

		};
		AsyncHttpClient client;
		try {
			client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			Gson gson2 = new Gson();
			String msg = gson2.toJson(mRequest);
			// The whole signed request, token plus body, travels as one form field named "msg".
			params.put("msg", msg);
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, mResponseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same popup setup as makePopupWindowTwo, but it uses the existing lowPriceProjectAdapter and
	 * sends item clicks to this activity's onItemClick.
	 */
	private PopupWindow makePopupWindow(Context cx) {
		window = new  PopupWindow(cx);
		view = LayoutInflater.from(this).inflate(R.layout.pop_choose_project, null);
		view.setFocusable(true);
		window.setContentView(view);
		// 设置window的空间
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(dw);
		window.update();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		lv_chooseProject = (ListView) view.findViewById(R.id.list_choose_project);
		lv_chooseProject.setAdapter(lowPriceProjectAdapter);
		lv_chooseProject.setOnItemClickListener(this);
		return window;

	}
	private PopupWindow makePopupWindowTwo(Context cx) {
		window = new  PopupWindow(cx);
		cView= LayoutInflater.from(this).inflate(R.layout.pop_choose_project, null);
		cView.setFocusable(true);
		window.setContentView(cView);
		// 设置window的空间
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(dw);
		window.update();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		lv_chooseProject = (ListView) cView.findViewById(R.id.list_choose_project);
		// A new adapter is built on each opening because initTwoPost replaces the
		// twoClassResponses reference rather than filling the old list.
		lowPriceProjectAdapter=new StringProjectTwoAdapter(this, twoClassResponses);
		lv_chooseProject.setAdapter(lowPriceProjectAdapter);
		lv_chooseProject.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen title is kept in meitaoName and shown in the project field;
				// toLineReserve later reads the field text.
				meitaoName =twoClassResponses.get(position).getTitle();
				et_lowprivce_choose_project.setText(meitaoName);
				window.dismiss();
			}
		});
		return window;

	}
	private PopupWindow makePopupWindowOne(Context cx) {
		window = new  PopupWindow(cx);
		cView= LayoutInflater.from(mContext).inflate(R.layout.pop_choose_project, null);
		cView.setFocusable(true);
		window.setContentView(cView);
		// 设置window的空间
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(dw);
		window.update();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		lv_chooseProject = (ListView) cView.findViewById(R.id.list_choose_project);
		// Built fresh on each opening so that it wraps the classResponses list most recently
		// assigned by initPostOne.
		lowPriceProjectOneAdapter=new StringProjectOneAdapter(mContext, classResponses);
		lv_chooseProject.setAdapter(lowPriceProjectOneAdapter);
		lv_chooseProject.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a class records its name and id, then requests that class's projects;
				// until the response arrives, the project field keeps its earlier text.
				catName =classResponses.get(position).getCatNmae();
				et_lowprivce_choose_class.setText(catName);
				window.dismiss();
				catId2 = classResponses.get(position).getCatId();
				initTwoPost(catId2);

			}
		});
		return window;
	}
	/**
	 * Full-width filter popup; buyChooseAdapter is reused across openings, so earlier selections
	 * stay in place, and confirming switches to the filtered request and refreshes again.
	 */
	@SuppressLint("CutPasteId") private PopupWindow makePopupWindowChoose(Context cx) {
		window2 = new  PopupWindow(cx);
		view2 = LayoutInflater.from(this).inflate(R.layout.pop_timebuy_choose, null);
		view2.setFocusable(true);
		window2.setContentView(view2);
		// 设置window的空间
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window2.setBackgroundDrawable(dw);
		window2.update();
		window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window2.setFocusable(true);
		window2.setTouchable(true);
		window2.setOutsideTouchable(false);
		window2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 恢复背景亮度
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		lv_popchooseProject = (ListView) view2.findViewById(R.id.list_timebuy_choose);
		Button btn_pop_timebuy_choose=(Button) view2.findViewById(R.id.btn_pop_timebuy_choose);
		btn_pop_timebuy_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 恢复背景亮度
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				isSometype="some";
				window2.dismiss();
				//按筛选条件重新加载数据
				pullToRefreshScrollView.doPullRefreshing(true, 0);
			}
		});
		// Registers this activity so the adapter reports group toggles through getChoiceData.
		buyChooseAdapter.setOnCheckedChanged(this);
		lv_popchooseProject.setAdapter(buyChooseAdapter);
		return window2;
	}
	/**
	 * Item handler for the popup built by makePopupWindow; it copies the chosen string from the
	 * popData field into the class field.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		et_lowprivce_choose_class.setText(popData.get(position));
		window.dismiss();
	}
	@Override
	public void getChoiceData(int position, boolean isChoice) {
		if(isChoice)
		{
			lv_popchooseProject.getChildAt(position).findViewById(R.id.gv_pop_timebuy_choose).setVisibility(View.GONE);
		}
		else{
			lv_popchooseProject.getChildAt(position).findViewById(R.id.gv_pop_timebuy_choose).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Loads the second-level projects for catid; on success it replaces twoClassResponses and
	 * posts EXTRA_TWOGETDATA, and on errors it chooses the toast by whether the network is
	 * connected.
	 */
	public void initTwoPost(String catid) {
		ProjectClassTwoRequest body = new ProjectClassTwoRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1013");
		body.setCZMA("");
		body.setCatid(catid);
		Gson gson = new Gson(); 
		String mBody = gson.toJson(body);
		String mToken = Key.md516(mBody + "SIGN_SALT_PLACEHOLDER");
		Request<ProjectClassTwoRequest> mRequest = new Request<ProjectClassTwoRequest>(mToken, body);

		com.loopj.android.http.AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
			//开始连接服务器
			@Override
			public void onStart() {
				super.onStart();
			}

			//请求成功
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果："+result);
				try {
					CommonRespons<Comment2Resp> res = new Gson().fromJson(result,new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
					String czjg=res.getMSG().getCZJG();
					if(czjg.equals("108002"))
					{

					}
					if(czjg.equals("000000"))
					{
						CommonRespons<Comment2Resp<GetListResponse<ProjectTwoClassResponse>>> userResponse =new Gson().fromJson(result,new TypeToken<CommonRespons<Comment2Resp<GetListResponse<ProjectTwoClassResponse>>>>(){}.getType());
						//填充二级项目数据
						twoClassResponses=userResponse.getMSG().getCZFH().getPageList();
						handler.sendEmptyMessage(EXTRA_TWOGETDATA);
					}
					else{
						ToastUtil.showToast(mContext, res.getMSG().getCZMS());
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					if(!Net.isNetworkConnected(mContext))
					{
						ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_httperr));
					}
					else{
						ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_request));
					}
				}
			}

			//请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				if(!Net.isNetworkConnected(mContext))
				{
					ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_httperr));
				}
				else{
					ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_request));
				}
			}

			//请求结束
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		Gson gson2 = new Gson();
		String msg = gson2.toJson(mRequest);
		params.put("msg", msg);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, mResponseHandler);

	}
	/**
	 * Requests one unfiltered page; on success it replaces or appends the items, updates totalPage
	 * and turns off scroll loading on the last page.
	 */
	public void initPost(String page, String pagesize) {
		PageReqBody body = new PageReqBody(page, pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1019");
		body.setCZMA("");
		Gson gson = new Gson(); 
		String mBody = gson.toJson(body);
		String mToken = Key.md516(mBody + "SIGN_SALT_PLACEHOLDER");
		Request<PageReqBody> mRequest = new Request<PageReqBody>(mToken, body);

		com.loopj.android.http.AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
			//开始连接服务器
			@Override
			public void onStart() {
				super.onStart();
			}

			//请求成功
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果："+result);
				try {
					CommonRespons<Comment2Resp> res = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
					if(res.getMSG().getCZJG().equals("000000"))
					{
						CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>> userResponse =new Gson().fromJson(result,new TypeToken<CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>>>(){}.getType());

						{
							String size=userResponse.getMSG().getCZFH().getTotalCount();
							// A non-numeric total count throws NumberFormatException here, which
							// the catch below turns into the network-error toast and no-network
							// view.
							if(Integer.valueOf(size)>=0)
							{
								// The page argument decides the mode: page 1 swaps in the server's
								// list, and later pages append to the current one.
								if(Integer.valueOf(page)>1) timeBuyResposes.addAll(userResponse.getMSG().getCZFH().getPageList()); else timeBuyResposes=userResponse.getMSG().getCZFH().getPageList();
								handler.sendEmptyMessage(UPDATEUI);
							}
						}							//确定总页数
							// Ceiling division: a total of 23 with page size 10 gives (23 + 9) /
							// 10 = 3 pages, and a total of 0 gives 0, so page 1 already counts as
							// the last page.
							totalPage = (Integer.valueOf(userResponse.getMSG().getCZFH().getTotalCount()) + Integer.valueOf(PAGE_SIZE) - 1) /
									Integer.valueOf(PAGE_SIZE);

							// Once the requested page reaches totalPage, scroll loading is
							// switched off; no shown code switches it back on.
							if (Integer.valueOf(page) >= totalPage) {
								pullToRefreshScrollView.setScrollLoadEnabled(false);
							}
					
						
					}
					else{
						showContentView();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(mContext,  getResources().getString(R.string.msg_err_httperr));
					showNoNetView();
				}
			}

			//请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
			}

			//请求结束
			@Override
			public void onFinish() {
				super.onFinish();
				// Both indicators are stopped here because onFinish follows success and failure
				// alike, whichever gesture started the refresh.
				pullToRefreshScrollView.onPullDownRefreshComplete();
				pullToRefreshScrollView.onPullUpRefreshComplete();
			}
		};

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		Gson gson2 = new Gson();
		String msg = gson2.toJson(mRequest);
		params.put("msg", msg);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, mResponseHandler);

	}
	/**
	 * Builds the filtered page request from the selected price and hospital names plus the stored
	 * area code; it handles results like initPost but has no separate branch for other codes.
	 */
	public void initSomePost(String page, String pagesize) {
		String hospitalNe="";
		String meitaoPrice="";
		//拿到价格中选中的项
		for (int i = 0; i < Data.dataBuyChooseResposes.get(0).getContent().size(); i++) {
			isClick = Data.dataBuyChooseResposes.get(0).getContent().get(i).getIsClick();
			if(isClick)
			{
				meitaoPrice=Data.dataBuyChooseResposes.get(0).getContent().get(i).getName();
			}
		}
		//拿到医院资源中选中的项
		for (int i = 0; i < Data.dataBuyChooseResposes.get(1).getContent().size(); i++) {
			if(Data.dataBuyChooseResposes.get(1).getContent().get(i).getIsClick())
			{
				hospitalNe=Data.dataBuyChooseResposes.get(1).getContent().get(i).getName();
			}
		}
		LowPriceSomeRequest body = new LowPriceSomeRequest(page, pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1020");
		body.setAreaId(AppConfig.getAddrCode());
		body.setHospitalNe(hospitalNe);
		body.setMeitaoPrice(meitaoPrice);
		Gson gson = new Gson(); 
		String mBody = gson.toJson(body);
		String mToken = Key.md516(mBody + "SIGN_SALT_PLACEHOLDER");
		Request<LowPriceSomeRequest> mRequest = new Request<LowPriceSomeRequest>(mToken, body);

		com.loopj.android.http.AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
			//开始连接服务器
			@Override
			public void onStart() {
				super.onStart();
			}

			//请求成功
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果："+result);
				try {
					CommonRespons<Comment2Resp> res = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
					String czjg=res.getMSG().getCZJG();
					if(czjg.equals("000000"))
					{
						CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>> userResponse =new Gson().fromJson(result,new TypeToken<CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>>>(){}.getType());

						{
							String size=userResponse.getMSG().getCZFH().getTotalCount();
							if(Integer.valueOf(size)>=0)
							{
								if(Integer.valueOf(page)>1) timeBuyResposes.addAll(userResponse.getMSG().getCZFH().getPageList()); else timeBuyResposes=userResponse.getMSG().getCZFH().getPageList();
								handler.sendEmptyMessage(UPDATEUI);
							}
						}							//确定总页数
						totalPage = (Integer.valueOf(userResponse.getMSG().getCZFH().getTotalCount()) + Integer.valueOf(PAGE_SIZE) - 1) /
								Integer.valueOf(PAGE_SIZE);

						if (Integer.valueOf(page) >= totalPage) {
							pullToRefreshScrollView.setScrollLoadEnabled(false);
						}
						
					}
					// This code reposts UPDATEUI with the list unchanged, so the adapter is
					// rebuilt over the current items.
					if(czjg.equals("1201002"))
					{
						handler.sendEmptyMessage(UPDATEUI);
					}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(mContext,  getResources().getString(R.string.msg_err_httperr));
					showNoNetView();
				}
			}

			//请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
			}

			//请求结束
			@Override
			public void onFinish() {
				super.onFinish();
				pullToRefreshScrollView.onPullDownRefreshComplete();
				pullToRefreshScrollView.onPullUpRefreshComplete();
			}
		};

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		Gson gson2 = new Gson();
		String msg = gson2.toJson(mRequest);
		params.put("msg", msg);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, mResponseHandler);

	}
	/**
	 * Loads the first-level classes under the fixed parent id "148"; on success it only replaces
	 * classResponses without updating any view, because the class popup reads the list when it
	 * opens.
	 */
	public void initPostOne() {
		ProjectClassRequest body = new ProjectClassRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1010");
		body.setCZMA("");
		body.setParentId("148");
		Gson gson = new Gson(); 
		String mBody = gson.toJson(body);
		String mToken = Key.md516(mBody + "SIGN_SALT_PLACEHOLDER");
		Request<ProjectClassRequest> mRequest = new Request<ProjectClassRequest>(mToken, body);

		com.loopj.android.http.AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
			private int aa;
			//开始连接服务器
			@Override
			public void onStart() {
				super.onStart();
			}

			//请求成功
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果："+result);
				try {
					CommonRespons<Comment2Resp> res = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
					String czjg=res.getMSG().getCZJG();
					if(czjg.equals("108002"))
					{

					}
					if(czjg.equals("000000"))
					{
						CommonRespons<Comment2Resp<GetListResponse<ProjectClassResponse>>> userResponse =new Gson().fromJson(result,new TypeToken<CommonRespons<Comment2Resp<GetListResponse<ProjectClassResponse>>>>(){}.getType());
						// Runs after initView has already put in an empty list, so this assignment
						// makes the loaded classes available to the next class popup.
						classResponses=userResponse.getMSG().getCZFH().getPageList();
					}
					else{
						ToastUtil.showToast(mContext, res.getMSG().getCZMS());
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			//请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
			}

			//请求结束
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		Gson gson2 = new Gson();
		String msg = gson2.toJson(mRequest);
		params.put("msg", msg);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, mResponseHandler);

	}
}
