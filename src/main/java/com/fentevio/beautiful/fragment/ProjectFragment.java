/*
 * Runs the project tab: a pull-to-refresh page with a city label, search entry points, a grid of
 * twelve category icons, a paged product list and a reservation form. All server calls go through
 * the same pattern: a request body is serialized with Gson, signed with Key.md516, wrapped in a
 * Request, and posted as the form field "msg" with AsyncHttpClient. Network callbacks mostly write
 * into list fields and post codes to the shared handler, which updates adapters and form widgets.
 * The first-level category list from initPost feeds both the grid clicks and the first popup.
 * Choosing a first-level category triggers initTwoPost, whose results feed the second popup; the
 * reservation reads both choices plus the selected price band.
 */
package com.fentevio.beautiful.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.EncyclopediaActivity;
import com.fentevio.beautiful.activity.LocationActivity;
import com.fentevio.beautiful.activity.ProductDetailsActivity;
import com.fentevio.beautiful.activity.ProjectClassTwoActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.adapter.ImageAdapter;
import com.fentevio.beautiful.adapter.StringProjectOneAdapter;
import com.fentevio.beautiful.adapter.StringProjectTwoAdapter;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.common.UIHelper;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppConstant;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.LineReserveRequest;
import com.fentevio.beautiful.request.ProjectClassRequest;
import com.fentevio.beautiful.request.ProjectClassResponse;
import com.fentevio.beautiful.request.ProjectClassTwoRequest;
import com.fentevio.beautiful.request.ProjectListRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.ProjectTwoClassResponse;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.fentevio.beautiful.util.Date;
import com.fentevio.beautiful.util.Net;
import com.fentevio.beautiful.view.InScrollListView;
import com.fentevio.beautiful.view.MyGridView;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *  项目
 */
public class ProjectFragment extends BaseFragment implements View.OnClickListener,AMapLocationListener,PullToRefreshBase.OnRefreshListener<ScrollView>{
	private TextView locText;
	private EditText filter_edit_project;
	private ImageView iv_project_serach;
	private MyGridView gv_project;	//顶部分类
	/**
	 * Content view of the most recent popup; each makePopupWindow call replaces it.
	 */
	private View cView;
	/**
	 * Shared by both popup builders, so it always refers to the popup built last; the list item
	 * handlers dismiss through this field.
	 */
	private PopupWindow window;   //分类弹出选择框
	private ListView lv_chooseProject;
	/**
	 * Message codes for the handler; EXTRA_CLASSGETDATA and EXTRA_NODATA reach cases that do
	 * nothing.
	 */
	public final static int EXTRA_CLASSGETDATA = 0x0001;//一级分类获取数据 
	public final static int EXTRA_NODATA = 0x0002;// 
	public final static int EXTRA_TWOGETDATA = 0x0003;//二级分类获取数据 
	public final static int EXTRA_RESEVER = 0x0004;//提交预约 
	public final static int EXTRA_PROJECTTDATA = 0x0005;//团购获取数据
	private StringProjectOneAdapter lowPriceProjectOneAdapter;
	private StringProjectTwoAdapter lowPriceProjectAdapter;
	/**
	 * Starts as an empty list in onCreateView and is replaced wholesale by the initPost response;
	 * grid clicks and the first-level popup index into it by position.
	 */
	private List<ProjectClassResponse> classResponses ;////一级分类
	/**
	 * Replaced by each initTwoPost response; the second-level popup builds its adapter from
	 * whatever list is here when it opens.
	 */
	private List<ProjectTwoClassResponse> twoClassResponses;//二级分类
	/**
	 * Rows shown in lv_project; page 1 replaces the list, and later pages append to it in
	 * initPostTimeBuy.
	 */
	private List<TimeBuyRespose> projectResposes;
	
	/**
	 * Order must match the position-to-label mapping in setProjectItemClick, where index 11 opens
	 * a different activity.
	 */
	private List<Integer> ids;//分类图标
	private TimeBuyAdapter projectAdapter;
	private EditText et_choose_project; //选择项目
	private EditText et_project_choose_class;//项目分类
	private InScrollListView lv_project;
	private Context mContext;
	private Resources resources;
	private TextView tv_project_privce1;
	private TextView tv_project_privce2;
	private TextView tv_project_privce3;
	private TextView tv_project_privce4;
	private EditText et_project_line_date;
	private EditText et_project_line_nickname;//昵称
	private EditText et_project_line_phone;
	private Button btn_project_line_save;//提交
	/**
	 * catname and catid are set by grid clicks and only passed on to the launched activity.
	 */
	private String catname;
	private String catid;
	private String meitaoName;
    /**滑屏幕**/
    PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	View contentView;
	/**滑屏幕**/
	private ListView lv_popchooseProject;
	private List<String> popData;
	/**
	 * catName and catId2 are set by the first-level popup and sent with the reservation,
	 * independent of the grid's catname and catid.
	 */
	private String catName;
	private String catId2;
    private static final String PAGE_START = "1";//默认初始页
    /**
     * Also the threshold for "last page": a page with fewer rows than this disables pull-up
     * loading.
     */
    private static final String PAGE_SIZE = "10";//默认分页大小
    /**
     * Only the first initView call sets the city label from AppConfig; later labels come from
     * location or city-picker results.
     */
    private boolean isFirstCreated = true;
    /**
     * Last page index that loaded successfully; pull-up requests nowPage + 1.
     */
    int nowPage = 1;
    private boolean isLocSuc = false;
    /**
     * Null whenever location updates are not active; requestLocation only creates one when it is
     * null, and stopLocation resets it.
     */
    private LocationManagerProxy locationManagerProxy;
    
    private int totalPage = 1;
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_project, container, false);
        classResponses = new ArrayList<ProjectClassResponse>();

        initView(view);
        return view;
    }
	/**
	 * Wires the header views from the inflated fragment view and the body views from a separately
	 * inflated layout placed inside the pull-to-refresh ScrollView. It starts the first-level
	 * category request and ends by triggering a refresh, which leads to onPullDownToRefresh and
	 * loads page 1 of the product list.
	 */
	public void initView(View view){

		locText = (TextView) view.findViewById(R.id.locText_project);
		locText.setOnClickListener(this);
		// Clears any category id left from an earlier view creation, so a fresh view does not
		// carry an old grid choice.
		catid = "";
		initPost();
		mContext = getActivity();
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView_project);
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(this);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		// Inflated without a parent and added to scrollView later; body widgets are therefore
		// looked up on contentView, not on view.
		contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_body, null);
		
		btn_project_line_save = (Button) contentView.findViewById(R.id.btn_project_line_save);
		btn_project_line_save.setOnClickListener(this);
		et_project_line_date = (EditText) contentView.findViewById(R.id.et_project_line_date);
		// Each tap creates a new Date helper that opens a picker and writes the chosen value
		// straight into the date field.
		et_project_line_date.setOnClickListener(new View.OnClickListener() {
			private Date date;
			@Override
			public void onClick(View v) {
				date = new Date(getActivity(),"");
				date.dateTimePicKDialog2(et_project_line_date);
			}
		});
		et_project_line_nickname = (EditText) contentView.findViewById(R.id.et_project_line_nickname);
		et_project_line_phone = (EditText) contentView.findViewById(R.id.et_project_line_phone);
		
		twoClassResponses = new ArrayList<ProjectTwoClassResponse>();
		et_project_choose_class = (EditText) contentView.findViewById(R.id.et_project_choose_class);
		et_project_choose_class.setOnClickListener(this);
		resources = getResources();
		filter_edit_project = (EditText) view.findViewById(R.id.filter_edit_project);
		filter_edit_project.setOnClickListener(this);
		iv_project_serach = (ImageView) view.findViewById(R.id.iv_project_serach);
		iv_project_serach.setOnClickListener(this);
		//12个分类图标
		ids = new ArrayList<Integer>();
		ids.add(R.drawable.icon_yanbu_1);
		ids.add(R.drawable.icon_bibu_1);
		ids.add(R.drawable.icon_xiongbu_1);
		ids.add(R.drawable.icon_mianbu_1);
		ids.add(R.drawable.icon_jianfei_1);
		ids.add(R.drawable.icon_pifu_1);
		ids.add(R.drawable.icon_simi_1);
		ids.add(R.drawable.icon_yaci_1);
		ids.add(R.drawable.icon_zhushe_1);
		ids.add(R.drawable.icon_chuzou_1);
		ids.add(R.drawable.icon_koucun_1);
		ids.add(R.drawable.iocn_baike_1);
		
		if (isFirstCreated) {
			locText.setText(AppConfig.getCurrCity());
			isFirstCreated = false;
		}
		et_choose_project = (EditText) contentView.findViewById(R.id.et_project_choose_project);
		et_choose_project.setOnClickListener(this);
		gv_project = (MyGridView) contentView.findViewById(R.id.gv_project);
		gv_project.setAdapter(new ImageAdapter(getActivity(), ids));
		setProjectItemClick();//分类
		projectResposes = new ArrayList<TimeBuyRespose>();
		lv_project = (InScrollListView) contentView.findViewById(R.id.lv_project);
		// The position indexes projectResposes, the same list the handler gives to the
		// TimeBuyAdapter, so rows and data stay aligned.
		lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_meiTaoID",projectResposes.get(position).getMeitaoId());
				mIntent.putExtra("extra_parentId","");
				mIntent.setClass(getActivity(), ProductDetailsActivity.class);
				startActivity(mIntent);
			}
		});
		// A ScrollView hosts a single child, so the whole body layout goes in as one view.
		scrollView.addView(contentView);
		tv_project_privce4 = (TextView) contentView.findViewById(R.id.tv_project_privce4);
		tv_project_privce4.setOnClickListener(this);
		tv_project_privce1 = (TextView) contentView.findViewById(R.id.tv_project_privce1);
		tv_project_privce1.setOnClickListener(this);
		tv_project_privce2 = (TextView) contentView.findViewById(R.id.tv_project_privce2);
		tv_project_privce2.setOnClickListener(this);
		tv_project_privce3 = (TextView) contentView.findViewById(R.id.tv_project_privce3);
		tv_project_privce3.setOnClickListener(this);
		
		//刷新
		pullToRefreshScrollView.doPullRefreshing(true, 0);
	}
 
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment. Callbacks post codes here to touch the views.
	 */
	@SuppressLint("HandlerLeak")
    Handler	handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_CLASSGETDATA:
				break;
			case EXTRA_NODATA:
				break;
			case EXTRA_PROJECTTDATA:
				// A new adapter is built every time, because page 1 replaces the projectResposes
				// reference and an old adapter would still hold the previous list.
				projectAdapter = new TimeBuyAdapter(getActivity(), projectResposes);
				lv_project.setAdapter(projectAdapter);
				break;
			// After a reservation succeeds, clears every form field and the price choice, and
			// returns all four price tabs to the unselected background and grey text.
			case EXTRA_RESEVER:
				et_choose_project.setText("");
				et_project_choose_class.setText("");
				et_project_line_date.setText("");
				et_project_line_nickname.setText("");
				et_project_line_phone.setText("");
				// Resetting type makes the save check refuse a new submission until a price tab is
				// picked again.
				type = "";
				tv_project_privce4.setBackgroundResource(R.drawable.button_nullmain);
				tv_project_privce2.setBackgroundResource(R.drawable.button_nullmain);
				tv_project_privce3.setBackgroundResource(R.drawable.button_nullmain);
				tv_project_privce1.setBackgroundResource(R.drawable.button_nullmain);
				tv_project_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
				tv_project_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
				tv_project_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
				tv_project_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
				break;
			case EXTRA_TWOGETDATA:
				// Pre-fills the project field with the first second-level title, so the form is
				// complete even if the user never opens the second popup.
				et_choose_project.setText(twoClassResponses.get(0).getTitle());
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Maps a grid position to a fixed category label and to the entry at the same index in the
	 * server list, then opens the next activity with label, id and name as extras.
	 */
	public void setProjectItemClick(){
		gv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private int classCount;
			private String cati;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String ctype="";
				catname="";
				classCount = classResponses.size();
				// Until initPost has filled classResponses, or when the server returns fewer than
				// twelve entries, taps on the missing positions are ignored. For example, with 5
				// entries, positions 5 through 11 do nothing.
				if (position >= classCount) {// 此分类未取到
					return;
				}
				if (position == 0) {
					ctype = "眼部整形";
					catid = classResponses.get(0).getCatId();
					catname = classResponses.get(0).getCatNmae();
				}
				if (position == 1) {
					ctype = "鼻部整形";
					catid = classResponses.get(1).getCatId();
					catname = classResponses.get(1).getCatNmae();
				}
				if (position == 2) {
					ctype = "胸部整形";
					catid = classResponses.get(2).getCatId();
					catname = classResponses.get(2).getCatNmae();
				}
				if (position == 3) {
					ctype = "面部整形";
					catid = classResponses.get(3).getCatId();
					catname = classResponses.get(3).getCatNmae();
				}
				if (position == 4) {
					ctype = "减肥丰臂";
					catid = classResponses.get(4).getCatId();
					catname = classResponses.get(4).getCatNmae();
				}
				if (position == 5) {
					ctype = "皮肤激光";
					catid = classResponses.get(5).getCatId();
					catname = classResponses.get(5).getCatNmae();
				}
				if (position == 6) {
					ctype = "女性私密";
					catid = classResponses.get(6).getCatId();
					catname = classResponses.get(6).getCatNmae();
				}
				if (position == 7) {
					ctype = "牙齿美容";
					catid = classResponses.get(7).getCatId();
					catname = classResponses.get(7).getCatNmae();
				}
				if (position == 8) {
					ctype = "注射美容";
					catid = classResponses.get(8).getCatId();
					catname = classResponses.get(8).getCatNmae();
				}
				if (position == 9) {
					ctype = "除皱中心";
					catid = classResponses.get(9).getCatId();
					catname = classResponses.get(9).getCatNmae();
				}
				if (position == 10) {
					ctype = "口唇";
					catid = classResponses.get(10).getCatId();
					catname = classResponses.get(10).getCatNmae();
				}
				if (position == 11) {
					ctype = "美丽百科";
					catid = classResponses.get(11).getCatId();
					catname = classResponses.get(11).getCatNmae();
				}
				// With position 3, ctype is the face label and catid and catname come from
				// classResponses.get(3); these three values become the extras.
				Intent mIntent = new Intent();
				mIntent.putExtra("extra_type", ctype);
				mIntent.putExtra("extra_catid", catid);//将一级项目catid传过去
				mIntent.putExtra("extra_catname", catname);//将一级项目catname传过去
				// Only the last icon, position 11, goes to EncyclopediaActivity; every other valid
				// position opens ProjectClassTwoActivity.
				mIntent.setClass(getActivity(), position == 11 ? EncyclopediaActivity.class : ProjectClassTwoActivity.class);
				startActivity(mIntent);
			}
		});
	}
	@Override
	public void onClick(View view) {
		Intent mIntent =new Intent();
		switch (view.getId()) {
		case R.id.locText_project:
			Intent intent = new Intent(getActivity(), LocationActivity.class);
	        startActivityForResult(intent, AppConstant.CodeReq.CITY);
			break;
		case R.id.filter_edit_project:
			mIntent.putExtra("extra_serachtype", "01");
			mIntent.setClass(getActivity(), SerachActivity.class);
			startActivity(mIntent);
			break;
		case R.id.iv_project_serach:
			mIntent.putExtra("extra_serachtype", "01");
			mIntent.setClass(getActivity(), SerachActivity.class);
			startActivity(mIntent);
			break;
		case R.id.et_project_choose_class://选择分类弹出一级分类
			gv_project.setVisibility(View.GONE);
			// The grid is hidden while the popup is open and shown again when an item in it is
			// chosen.
			makePopupWindowOne(getActivity()).showAsDropDown(view, 0, 0);
			break;
		case R.id.et_project_choose_project://选择分类二级项目分类
			// The second-level list depends on a first-level choice, so the project popup opens
			// only once the class field has text.
			if (et_project_choose_class.getText().length()>0) {
				makePopupWindowTwo(getActivity()).showAsDropDown(view, 0, 0);
			}else{
				ToastUtil.showToast(mContext, "请先选择分类!");
			}
			
			break;
		// The four price tabs are mutually exclusive: the tapped tab gets the filled background
		// and white text, the others are reset, and type gets the band label sent as the budget.
		case R.id.tv_project_privce1:
			tv_project_privce1.setBackgroundResource(R.drawable.button_main);
			tv_project_privce1.setTextColor(resources.getColor(R.color.white));
			tv_project_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="5000以下";
			break;
		case R.id.tv_project_privce2:
			tv_project_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce2.setBackgroundResource(R.drawable.button_main);
			tv_project_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce4.setBackgroundResource(R.drawable.button_nullmain);
			type="5000-2万";
			tv_project_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce2.setTextColor(resources.getColor(R.color.white));
			tv_project_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			break;
		case R.id.tv_project_privce3:
			tv_project_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce3.setBackgroundResource(R.drawable.button_main);
			tv_project_privce4.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce3.setTextColor(resources.getColor(R.color.white));
			tv_project_privce4.setTextColor(resources.getColor(R.color.text_gray_dark));
			type="2-5万";
			break;
		case R.id.tv_project_privce4:
			tv_project_privce1.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce2.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce3.setBackgroundResource(R.drawable.button_nullmain);
			tv_project_privce4.setBackgroundResource(R.drawable.button_main);
			type="5万以上";
			tv_project_privce1.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce2.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce3.setTextColor(resources.getColor(R.color.text_gray_dark));
			tv_project_privce4.setTextColor(resources.getColor(R.color.white));
			break;
		// Reads all five form fields; the reservation itself rereads them in toLineReserve rather
		// than taking these locals.
		case R.id.btn_project_line_save:
			String date = et_project_line_date.getText().toString();
			String choose_project = et_choose_project.getText().toString();
			String class_project = et_project_choose_class.getText().toString();
			String phone = et_project_line_phone.getText().toString();
			String nickname = et_project_line_nickname.getText().toString();
			// Any empty field, or no price tab chosen (type still ""), stops the submission with a
			// toast.
			if (date.equals("")
					|| choose_project.equals("")
					|| class_project.equals("")
					|| phone.equals("")
					|| nickname.equals("")
					|| type.equals("")) {
				ToastUtil.showToast(mContext, "信息未填完整！！");
			}else{
				toLineReserve();
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void onLocationChanged(Location arg0) {}
	@Override
	public void onProviderDisabled(String arg0) {}
	@Override
	public void onProviderEnabled(String arg0) {}
	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {}
	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Accepts a fix only when it carries a non-empty city name; otherwise it shows a failure
		// toast and, if location services are off, prompts the user to enable them.
		if(aMapLocation != null && aMapLocation.getCity() != null && aMapLocation.getCity().length() > 0){
			String city = aMapLocation.getCity();//城市信息
			// Drops the last character of the city name before storing it; a city string of length
			// 3 is stored as its first 2 characters.
			AppConfig.setCurrCity(city.substring(0, city.length()-1));
	    	AppConfig.setCurrCityCode(aMapLocation.getCityCode());
			locText.setText(AppConfig.getCurrCity());
			DebugUtil.d("经纬度("+aMapLocation.getLongitude()+","+aMapLocation.getLatitude()+")");
		}else{
			ToastUtil.showToast(getActivity(), "定位失败");
			if(!UIHelper.isLocationEnabled(getActivity())){
				UIHelper.showLocationDialog(getActivity());
			}
		}
	}
	@Override
    public void onPause() {
        super.onPause();
        // Location updates stop whenever the fragment pauses; they restart only through
        // requestLocation.
        stopLocation();
    }
	private void stopLocation(){
        // 停止定位
        if(locationManagerProxy!=null){
            locationManagerProxy.removeUpdates(this);
            locationManagerProxy.destroy();
        }
        locationManagerProxy = null;
    }
	/**
     *  
     * 方法描述: 请求定位
     *
     */
	public void requestLocation(){
    	DebugUtil.d("requestLocation请求定位");
        // Does nothing if a proxy already exists, so repeated calls do not register this listener
        // twice. The request asks for updates every 60 * 1000 = 60000 ms with a distance argument
        // of 10.
        if(locationManagerProxy == null){
        	locationManagerProxy = LocationManagerProxy.getInstance(getActivity());
            //每隔固定时间发起一次定位请求
            locationManagerProxy.requestLocationData("lbs", 60*1000, 10, this);
        }
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles results only when they are RESULT_OK, and super is called only in that case. A
		// city-picker result rereads the stored city into the label; a return from location
		// settings restarts location requests.
		if(resultCode==Activity.RESULT_OK){
	         if (requestCode == AppConstant.CodeReq.CITY) {
	        	 if(!locText.getText().toString().trim().equals(AppConfig.getCurrCity())){
	        		 locText.setText(AppConfig.getCurrCity());
	        	 }
	         }
	         if (requestCode == AppConstant.CodeReq.LOCATION_SETTING) {
				 requestLocation();
			 }
	         super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Uses reflection to set Fragment's private mChildFragmentManager to null after detaching,
		// so this instance drops the child manager it had while attached. If the field is missing
		// or inaccessible, the error is rethrown as a RuntimeException.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/*****
	 * 创建分类二级弹框
	 * @param cx 上下文
	 * @return
	 */
	private PopupWindow makePopupWindowTwo(Context cx) {
		// Builds a new popup on every call, listing the second-level items held in
		// twoClassResponses at that moment. It overwrites the shared window, cView and
		// lv_chooseProject fields.
		window = new PopupWindow(cx);
		cView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_choose_project, null);
		cView.setFocusable(true);
		window.setContentView(cView);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		window.setBackgroundDrawable(dw);

		// A transparent drawable is set as the background before the size, focus and touch
		// settings are applied.
		window.update();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		lv_chooseProject = (ListView) cView.findViewById(R.id.list_choose_project);
		// The adapter takes the current list; a later initTwoPost response replaces the field but
		// not this open popup's data.
		lowPriceProjectAdapter = new StringProjectTwoAdapter(getActivity(),twoClassResponses);
		lv_chooseProject.setAdapter(lowPriceProjectAdapter);
		lv_chooseProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen title is kept in meitaoName and shown in the project field, and that
				// field text is what the reservation sends.
				meitaoName = twoClassResponses.get(position).getTitle();
				et_choose_project.setText(meitaoName);
				window.dismiss();
				gv_project.setVisibility(View.VISIBLE);
			}
		});
		return window;
	}
	
	/***
	 * 一级库分类
	 * @param cx
	 * @return
	 */
	private PopupWindow makePopupWindowOne(Context cx) {
		// Builds the first-level popup from classResponses, using the same layout and window
		// settings as the second-level popup.
		window = new PopupWindow(cx);
		cView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_choose_project, null);
		cView.setFocusable(true);
		window.setContentView(cView);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		window.setBackgroundDrawable(dw);

		window.update();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		lv_chooseProject = (ListView) cView.findViewById(R.id.list_choose_project);
		// If initPost has not returned yet, this is the empty list from onCreateView and the popup
		// shows no rows.
		lowPriceProjectOneAdapter = new StringProjectOneAdapter(mContext, classResponses);
		lv_chooseProject.setAdapter(lowPriceProjectOneAdapter);
		lv_chooseProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				catName = classResponses.get(position).getCatNmae();
				et_project_choose_class.setText(catName);
				window.dismiss();
				catId2 = classResponses.get(position).getCatId();
				
				// Picking a class loads its second-level list right away, and that response
				// pre-fills the project field through EXTRA_TWOGETDATA.
				initTwoPost(catId2);
				gv_project.setVisibility(View.VISIBLE);
			}
		});
		return window;
	}
	/*******一级分类*******/
	public void initPost(){
		// Requests the first-level categories under parent id "148". On a response whose CZJG
		// equals "000000", the page list replaces classResponses; no handler message is sent,
		// because the grid and the first popup read the list when they are used.
		ProjectClassRequest body=new ProjectClassRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1010");
		body.setCZMA("");
		body.setParentId("148");
		
        String jsonString2 = new Gson().toJson(body);

        // The signature is Key.md516 over the body JSON with a fixed string appended; the server
        // receives both inside the Request wrapper.
        String stringSignatrue =Key.md516(jsonString2+ "YOUR_SIGN_KEY");
        final Request<ProjectClassRequest> request = new Request<ProjectClassRequest>(stringSignatrue, body);

        AsyncHttpClient client =new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String jsonString = new Gson().toJson(request);

        // The whole signed request is sent as one form field named "msg".
        params.put("msg", jsonString);
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
            private int classCount;

			@Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result =new String(responseBody);
                DebugUtil.d("responseBody-->响应结果："+result);
                try{
                	// The response is parsed twice: first with an untyped body to read the result
                	// code, then, in the matching branch, with the full list type.
                	CommonRespons<Comment2Resp> response = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
                    String czjg = response.getMSG().getCZJG();
                    // A CZJG of "108002" posts EXTRA_NODATA, which the handler ignores; because it
                    // is not "000000", it also falls into the else branch and shows CZMS as a
                    // toast.
                    if (czjg.equals("108002")) {
                    	handler.sendEmptyMessage(EXTRA_NODATA);//无数据
                	}
                    if(czjg.equals("000000")){
                    	CommonRespons<Comment2Resp<GetListResponse<ProjectClassResponse>>> response2 = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp<GetListResponse<ProjectClassResponse>>>>(){}.getType());;
                    	classResponses = response2.getMSG().getCZFH().getPageList();
                    	classCount = classResponses.size();
                    }else {
                    	ToastUtil.showToast(getActivity(), response.getMSG().getCZMS());
					}
                }catch(Exception e){
                	// Parse errors, such as a missing MSG that makes getMSG() return null, end
                	// here. The toast text depends on whether the device currently has a network
                	// connection.
                	e.printStackTrace();
                	if(!Net.isNetworkConnected(mContext)){
    					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_err_httperr));
    				}else {
    					
    					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_err_request));
    				}
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	error.printStackTrace();
            	if(!Net.isNetworkConnected(mContext)){
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_err_httperr));
				}else {
					
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_err_request));
				}
            }
        });
    }
	/*******二级分类*******/
	public void initTwoPost(String catid){
		// Requests the second-level items for the given first-level id. A "000000" result replaces
		// twoClassResponses and tells the handler to pre-fill the project field with the first
		// title.
		ProjectClassTwoRequest body=new ProjectClassTwoRequest();
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1013");
		body.setCZMA("");
		body.setCatid(catid);
		
        String jsonString2 = new Gson().toJson(body);

        String stringSignatrue =Key.md516(jsonString2+ "YOUR_SIGN_KEY");
        final Request<ProjectClassTwoRequest> request = new Request<ProjectClassTwoRequest>(stringSignatrue, body);

        AsyncHttpClient client =new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String jsonString = new Gson().toJson(request);

        params.put("msg", jsonString);
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

			@Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result =new String(responseBody);
                DebugUtil.d("responseBody-->响应结果："+result);
                try{
                	CommonRespons<Comment2Resp> response = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
                    String czjg = response.getMSG().getCZJG();
                    if (czjg.equals("108002")) {
                    	handler.sendEmptyMessage(EXTRA_NODATA);//无数据
                	}
                    if(czjg.equals("000000")){
                    	CommonRespons<Comment2Resp<GetListResponse<ProjectTwoClassResponse>>> response2 = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp<GetListResponse<ProjectTwoClassResponse>>>>(){}.getType());;
                    	// Replaces the reference rather than the contents, so adapters built
                    	// earlier keep showing the old list.
                    	twoClassResponses = response2.getMSG().getCZFH().getPageList();
                    	handler.sendEmptyMessage(EXTRA_TWOGETDATA);
                    }else {
                    	ToastUtil.showToast(getActivity(), response.getMSG().getCZMS());
					}
                }catch(Exception e){
                	e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	error.printStackTrace();
            	AppContext.ifNet();
            }
        });
    }
	
	/****
	 * 预约记录
	 */
	String type = "";
	/**
	 * Sends a reservation built from the form text, the price band in type, and the catId2 and
	 * catName chosen in the first-level popup. On a "000000" result it shows a toast and posts
	 * EXTRA_RESEVER to clear the form.
	 */
	private void toLineReserve(){
		String phone = et_project_line_phone.getText().toString();
		LineReserveRequest body = new LineReserveRequest();
		body.setTelephone(phone);
		body.setBudgetaryPrice(type);
		body.setCatId(catId2);
		body.setMeitaoName(et_choose_project.getText().toString());
		body.setOrderTime(et_project_line_date.getText().toString());
		body.setUserID(AppConfig.getUserId());
		body.setCatName(catName);
		body.setYWMA("1012");
		body.setNickName(et_project_line_nickname.getText().toString());
		String jsonString2 = new Gson().toJson(body);

        String stringSignatrue =Key.md516(jsonString2+ "YOUR_SIGN_KEY");
        final Request<LineReserveRequest> request = new Request<LineReserveRequest>(stringSignatrue, body);

        // Exceptions thrown while building or posting the request are printed, and no toast is
        // shown for them.
        try{
        	AsyncHttpClient client =new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String jsonString = new Gson().toJson(request);

            params.put("msg", jsonString);
        	client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

        		@Override
        		public void onStart() {
        			super.onStart();
        			// The loading indicator opens when the request starts and is closed in
        			// onFinish.
        			showLoading("正在请求服务器...", true);
        		}

        		@Override
        		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        			String result =new String(responseBody);
        			DebugUtil.d("responseBody-->响应结果："+result);
        			try{
        				CommonRespons<Comment2Resp> response = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
        				String czjg = response.getMSG().getCZJG();
        				if (czjg.equals("000000")) {
        					ToastUtil.showToast(mContext,"预约成功！");
        					handler.sendEmptyMessage(EXTRA_RESEVER);
        				}else {
        					ToastUtil.showToast(mContext,  response.getMSG().getCZMS());
        				}
        			}catch(Exception e){
        				e.printStackTrace();
        				ToastUtil.showToast(mContext,  "服务器请求失败");
        			}
        		}
        		@Override
        		public void onFinish() {
        			super.onFinish();
        			// Closing the loading indicator here runs after both success and failure
        			// callbacks.
        			dismissLoading();
        		}
        		@Override
        		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        			error.printStackTrace();
        			AppContext.ifNet();
        		}
        	});
        }catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/****
	 * 请求团购接口
	 */
	public void initPostTimeBuy(String pageIndex,String pageSize){
        // Loads one page of the product list. Page 1 replaces projectResposes and later pages
        // append; in both cases the handler rebuilds the adapter, and the page size decides
        // whether pull-up loading stays enabled.
        ProjectListRequest body = new ProjectListRequest(pageIndex, pageSize);
        
        body.setUserID(AppConfig.getUserId());
        body.setYWMA("1019");
        String jsonString2 = new Gson().toJson(body);
        String stringSignatrue =Key.md516(jsonString2+ "YOUR_SIGN_KEY");
        final Request<BaseReqBody> request = new Request<BaseReqBody>(stringSignatrue, body);
        AsyncHttpClient client =new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String jsonString = new Gson().toJson(request);
        params.put("msg", jsonString);
        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result =new String(responseBody);
                DebugUtil.d("responseBody-->响应结果："+result);
                try{
                	CommonRespons<Comment2Resp> response = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp>>(){}.getType());
                	String czjg = response.getMSG().getCZJG();
                	if (czjg.equals("000000")) {
                	
                	CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>> response2 = new Gson().fromJson(result, new TypeToken<CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>>>(){}.getType());
                	// Requesting page 3 appends its rows to the rows from pages 1 and 2, while a
                	// pull-down request for page 1 discards everything already loaded.
                	if (Integer.valueOf(pageIndex) > 1) projectResposes.addAll(response2.getMSG().getCZFH().getPageList());
                	else projectResposes = response2.getMSG().getCZFH().getPageList();
                	handler.sendEmptyMessage(EXTRA_PROJECTTDATA);
                	
                	// With PAGE_SIZE "10", a page of 7 rows disables pull-up loading and a page of
                	// 10 keeps it enabled, even if no further rows exist.
                	if (response2.getMSG().getCZFH().getPageList().size()<Integer.valueOf(PAGE_SIZE)) {
            			pullToRefreshScrollView.setPullLoadEnabled(false);
					}else {
						pullToRefreshScrollView.setPullLoadEnabled(true);
					}
                	// nowPage advances only on a "000000" result, so a failed page is requested
                	// again on the next pull-up.
                	nowPage = Integer.valueOf(pageIndex);
                	}
                }catch(Exception e){
                	e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Both refresh indicators are reset after every request, whatever its outcome.
                pullToRefreshScrollView.onPullDownRefreshComplete();
    			pullToRefreshScrollView.onPullUpRefreshComplete();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            	error.printStackTrace();
            	AppContext.ifNet();
            }
        });
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A pull-down always reloads from page "1", replacing the current list.
		initPostTimeBuy("1", PAGE_SIZE);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Asks for the page after the last one that loaded; the indicators are reset right away,
		// and again in the request's onFinish.
		initPostTimeBuy(String.valueOf(nowPage+1), PAGE_SIZE);
	
		pullToRefreshScrollView.onPullDownRefreshComplete();
		pullToRefreshScrollView.onPullUpRefreshComplete();
	}
}
