/*
 * Builds the hospital-and-doctor finder screen: a pull-to-refresh list of hospitals or doctors, a
 * city label, and filter tabs. A pull down requests page 1 and a pull up requests page nowPage +
 * 1, both through initPostHospital or initPostDoctor depending on strClickType. Each request signs
 * its JSON body, posts it, parses the reply with Gson and then messages the handler, which
 * rebuilds the list adapter. The header tabs only restyle themselves and open the city picker, the
 * cascading area menu or the filter popup. AMap location callbacks update the stored city, and
 * onPause stops location updates.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.BaseActivity;
import com.fentevio.beautiful.activity.EnquireDoctorOtherActivity;
import com.fentevio.beautiful.activity.LocationActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.adapter.FindDoctorAdapter;
import com.fentevio.beautiful.adapter.FindHospitalAdapter;
import com.fentevio.beautiful.common.UIHelper;
import com.fentevio.beautiful.diary.choose.type.Area;
import com.fentevio.beautiful.diary.choose.type.CascadingMenuPopWindow;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppConstant;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.HospitalInfoRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.HospitalInfoResponse;
import com.fentevio.beautiful.util.Data;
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

/**
 * 发现医院医生
 * 
 */
public class HospitalFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, BaseActivity.OnLoadListener, OnClickListener,
		AMapLocationListener {

	private TextView tv_find_hostpital;// 医院
	private TextView tv_find_doctor;// 医生
	private RelativeLayout rl_find_hfd;// 背景

	/**
	 * Set from getActivity() in initView; the adapters, toasts and location proxy all use it, so
	 * initView must run before any of them.
	 */
	private Context context;
	// 顶部导航栏
	private TextView tv_fhd_nearby;// 附近
	private RelativeLayout rl_fhd_good;// 好评
	private RelativeLayout rl_fhd_nearby;// 附近
	private RelativeLayout rl_fhd_some;// 筛选
	private RelativeLayout rl_fhd_addr;// 切换地址
	private TextView tv_fhd_addr;// 地址
	private TextView tv_fhd_some;// 筛选
	private TextView tv_fhd_good;// 好评
	private ImageView iv_fhd_good;// 好评

	private TextView tv_fhd_some_public;// 公立
	private TextView tv_fhd_some_privately;// 私立
	private TextView tv_fhd_some_all;// 全部

	/**
	 * Only the most recent popup from makePopupWindow; its option listeners dismiss whatever this
	 * field holds when they are clicked.
	 */
	private PopupWindow window;
	private View view;
	private ImageView iv_fhd_addr;
	private ImageView iv_fhd_nearby;
	private ImageView iv_fhd_some;
	private ImageView iv_serach_fandh;
	private Resources resources;

	private LocationManagerProxy locationManagerProxy;
	/**
	 * Paging values are strings because HospitalInfoRequest takes strings; PAGE_SIZE is also
	 * parsed back to 10 to detect the last page.
	 */
	private static final String PAGE_START = "1";
	private static final String PAGE_SIZE = "10";

	ListView lv_hd;
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Page 1 replaces this list with the parsed page list; later pages append to it, so its
	 * contents depend on the order replies arrive.
	 */
	private List<HospitalInfoResponse> findHospitalResposes;
	private List<DoctorInfoResponse> findDoctorResposes;
	private FindHospitalAdapter findHospitalAdapter;
	private FindDoctorAdapter findDoctorAdapter;
	// 级联筛选

	private CascadingMenuPopWindow cascadingMenuPopWindow = null;

	/**
	 * Set the city label from AppConfig only the first time initView runs on this instance, not on
	 * later view recreations.
	 */
	private boolean isFirstCreated = true;
	/**
	 * Last page number loaded successfully; a pull up requests nowPage + 1, and the field only
	 * changes when a reply with the success code is parsed.
	 */
	int nowPage = 1;

	/**
	 * "01" selects hospitals and "02" selects doctors; refreshes, the search extra and the filter
	 * popup labels all branch on it.
	 */
	private String strClickType = "01";// 01--医院，02--医生
	/**
	 * Message codes sent to the handler by the HTTP callbacks to say which list to show.
	 */
	public static final int EXTRA_GETHOSPITALDATA = 1;
	public static final int EXTRA_GETDOCTORDATA = 2;
	public static final int EXTRA_NODATA = 3;
	// 地址筛选

	ArrayList<Area> provinceList;
	ArrayList<Area> provinceProjectList;

	/**
	 * The HTTP callbacks never touch the ListView directly; they send these codes, and the list is
	 * rebound here from the current contents of the shared lists.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A new adapter is built for every message, so after an appended page the list is
			// rebound over the whole, grown list.
			switch (msg.what) {
			case EXTRA_GETHOSPITALDATA:
				findHospitalAdapter = new FindHospitalAdapter(context,
						findHospitalResposes);
				lv_hd.setAdapter(findHospitalAdapter);
				break;

			case EXTRA_GETDOCTORDATA:
				findDoctorAdapter = new FindDoctorAdapter(context,
						findDoctorResposes);
				lv_hd.setAdapter(findDoctorAdapter);
				break;

			case EXTRA_NODATA:
				// A null adapter empties the list when the server returns the no-data code.
				lv_hd.setAdapter(null);
				break;
			}
		};
	};

	/**
	 * Inflates the layout and wires it in initView; no other setup happens here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_hospitalanddoctor,
				container, false);
		initView(view);
		return view;
	}

	public void initView(View view) {

		findHospitalResposes = new ArrayList<HospitalInfoResponse>();
		context = getActivity();

		// The ask-a-doctor button is routed through this fragment's onClick.
		view.findViewById(R.id.btn_enquiredoctor_other).setOnClickListener(this);
		iv_serach_fandh = (ImageView) view.findViewById(R.id.iv_serach_fandh);
		// Search opens SerachActivity with type "02" while hospitals are shown and "03" otherwise.
		iv_serach_fandh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent();
				if (strClickType.equals("01")) {
					mIntent.putExtra("extra_serachtype", "02");
				} else {
					mIntent.putExtra("extra_serachtype", "03");
				}
				mIntent.setClass(getActivity(), SerachActivity.class);
				startActivity(mIntent);
			}
		});
		rl_fhd_good = (RelativeLayout) view.findViewById(R.id.rl_fhd_good);
		rl_fhd_good.setOnClickListener(this);
		tv_fhd_good = (TextView) view.findViewById(R.id.tv_fhd_good);
		iv_fhd_good = (ImageView) view.findViewById(R.id.iv_fhd_good);
		rl_find_hfd = (RelativeLayout) view.findViewById(R.id.rl_find_hfd);

		resources = getResources();
		rl_fhd_addr = (RelativeLayout) view.findViewById(R.id.rl_fhd_addr);
		rl_fhd_addr.setOnClickListener(this);
		rl_fhd_nearby = (RelativeLayout) view.findViewById(R.id.rl_fhd_nearby);
		rl_fhd_nearby.setOnClickListener(this);
		rl_fhd_some = (RelativeLayout) view.findViewById(R.id.rl_fhd_some);
		rl_fhd_some.setOnClickListener(this);
		tv_fhd_some = (TextView) view.findViewById(R.id.tv_fhd_some);
		tv_fhd_nearby = (TextView) view.findViewById(R.id.tv_fhd_nearby);
		tv_fhd_addr = (TextView) view.findViewById(R.id.tv_fhd_addr);
		iv_fhd_addr = (ImageView) view.findViewById(R.id.iv_fhd_addr);
		iv_fhd_nearby = (ImageView) view.findViewById(R.id.iv_fhd_nearby);
		iv_fhd_some = (ImageView) view.findViewById(R.id.iv_fhd_some);
		// 初始化数据
		provinceList = Data.dataList;
		// Never read again in the code shown.
		provinceProjectList = new ArrayList<Area>();
		// 换地址
		if (isFirstCreated) {
			// The label starts from the saved city rather than a fresh fix.
			tv_fhd_addr.setText(AppConfig.getCurrCity());
			isFirstCreated = false;
		}
		// 按钮
		tv_find_hostpital = (TextView) view
				.findViewById(R.id.tv_find_hostpital);
		tv_find_hostpital.setOnClickListener(this);

		tv_find_doctor = (TextView) view.findViewById(R.id.tv_find_doctor);
		tv_find_doctor.setOnClickListener(this);

		// 列表
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_fhd);
		// Both directions are enabled at first; after each successful reply, pull up is turned off
		// when a page comes back short.
		pullToRefreshListView.setPullRefreshEnabled(true);
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(this);
		// The inner ListView is what the handler sets adapters on.
		lv_hd = pullToRefreshListView.getRefreshableView();
		findDoctorResposes = new ArrayList<DoctorInfoResponse>();

		// Starts a pull-down refresh with no delay; the library calls back onPullDownToRefresh,
		// which loads page 1 for the current type.
		pullToRefreshListView.doPullRefreshing(true, 0); // 自动请求数据

	}

	/******** 切换地区 ********/
	private void showPopMenu(View v) {
		// Each open builds a new cascading menu anchored on the clicked view, given tv_fhd_addr to
		// write the chosen area into.
		cascadingMenuPopWindow = new CascadingMenuPopWindow(v, getActivity(),
				tv_fhd_addr);
	}

	/**
	 * Two kinds of click are handled: the hospital and doctor buttons switch the data type and
	 * reload, and the header tabs highlight themselves and open their picker.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/********* 查看医院 *********/
		case R.id.tv_find_hostpital:
			pullToRefreshListView.doPullRefreshing(true, 0); // 请求数据
			// 点击变色
			tv_find_hostpital
					.setTextColor(getResources().getColor(R.color.spink));
			tv_find_doctor.setTextColor(getResources()
					.getColor(R.color.white));
			// 切换医院背景
			rl_find_hfd.setBackgroundResource(R.drawable.pic_bg_hospital);
			// Hospitals show the nearby tab and hide the good-rating tab; the doctor branch swaps
			// the two back.
			rl_fhd_nearby.setVisibility(View.VISIBLE);
			rl_fhd_good.setVisibility(View.GONE);
			strClickType = "01";
			break;
		/********** 查看医生 *********/
		case R.id.tv_find_doctor:
			pullToRefreshListView.doPullRefreshing(true, 0); // 请求数据
			tv_find_hostpital.setTextColor(getResources().getColor(
					R.color.white));
			tv_find_doctor.setTextColor(getResources().getColor(
					R.color.spink));
			rl_find_hfd.setBackgroundResource(R.drawable.pic_bg_doctor);
			rl_fhd_good.setVisibility(View.VISIBLE);
			rl_fhd_nearby.setVisibility(View.GONE);
			strClickType = "02";
			break;
		case R.id.btn_enquiredoctor_other:
			startActivity(new Intent(context, EnquireDoctorOtherActivity.class));
			break;
		/************* 地址区域切换 ***********/
		case R.id.rl_fhd_addr:
			Intent intent = new Intent(context, LocationActivity.class);
			// The picked city is applied in onActivityResult under the CITY request code.
			startActivityForResult(intent, AppConstant.CodeReq.CITY);
			tv_fhd_addr.setTextColor(resources.getColor(R.color.main_color));
			tv_fhd_some.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_fhd_nearby.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_fhd_nearby.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_some.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_addr.setImageResource(R.drawable.btn_shaixuan_h);
			tv_fhd_good.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_fhd_good.setImageResource(R.drawable.btn_shaixuan_n);
			break;
		/********** 附近 ***********/
		case R.id.rl_fhd_nearby:
			// Nearby opens the cascading area menu; rating colours are left as they are in this
			// branch.
			showPopMenu(v);
			tv_fhd_nearby.setTextColor(resources.getColor(R.color.main_color));
			tv_fhd_some.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_fhd_addr.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_fhd_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_some.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_nearby.setImageResource(R.drawable.btn_shaixuan_h);
			break;
		/********** 好评 ***********/
		case R.id.rl_fhd_good:

			tv_fhd_good.setTextColor(resources.getColor(R.color.main_color));
			tv_fhd_some.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_fhd_addr.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_fhd_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_some.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_good.setImageResource(R.drawable.btn_shaixuan_h);
			break;
		/********** 筛选 ***********/
		case R.id.rl_fhd_some:
			tv_fhd_some.setTextColor(resources.getColor(R.color.main_color));
			tv_fhd_addr.setTextColor(resources
					.getColor(R.color.text_black_light));
			tv_fhd_nearby.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_fhd_nearby.setImageResource(R.drawable.btn_shaixuan_n);
			tv_fhd_good.setTextColor(resources
					.getColor(R.color.text_black_light));
			iv_fhd_good.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_addr.setImageResource(R.drawable.btn_shaixuan_n);
			iv_fhd_some.setImageResource(R.drawable.btn_shaixuan_h);

			// A fresh popup is inflated each time, so its labels follow the current strClickType.
			PopupWindow popupWindow = makePopupWindow(context);
			popupWindow.showAsDropDown(v, 0, 0);
			break;
		}
	}

	/**
	 * Always restarts at page 1 for whichever type is selected.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		if (strClickType.equals("01")) {
			initPostHospital(PAGE_START, PAGE_SIZE);

		} else {
			initPostDoctor(PAGE_START, PAGE_SIZE);

		}
	}

	/**
	 * Example: after page 1 has loaded, nowPage is 1, so "2" is requested; nowPage only moves to 2
	 * once that reply succeeds.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (strClickType.equals("01")) {
			initPostHospital(String.valueOf(nowPage + 1), PAGE_SIZE);

		} else {
			initPostDoctor(String.valueOf(nowPage + 1), PAGE_SIZE);
		}
	}

	// 定位
	@Override
	public void onLocationChanged(Location arg0) {

	}

	/**
	 * The platform location callbacks are empty; only the AMapLocation callback below acts on a
	 * fix.
	 */
	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	/**
	 * A fix with a non-empty city updates the saved city and the label; any other result shows a
	 * failure toast.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null && aMapLocation.getCity() != null && aMapLocation.getCity().length() > 0) {
			String city = aMapLocation.getCity();
			// Drops the city name's last character before saving it, so a four-character name is
			// stored as three; the code is saved as given.
			AppConfig.setCurrCity(city.substring(0, city.length() - 1));
			AppConfig.setCurrCityCode(aMapLocation.getCityCode());
			tv_fhd_addr.setText(AppConfig.getCurrCity());
			DebugUtil.d("经纬度(" + aMapLocation.getLongitude() + ","
					+ aMapLocation.getLatitude() + ")");
		} else {
			ToastUtil.showToast(context, "定位失败");
			// The settings dialog only appears when location is switched off on the device.
			if (!UIHelper.isLocationEnabled(context)) {
				UIHelper.showLocationDialog(getActivity());
			}

		}
	}

	/**
	 * Location is stopped on every pause; nothing shown here restarts it on resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopLocation();// 停止定位
	}

	/**
	 * Unregisters and destroys the proxy, then nulls it, so requestLocation can build a new one
	 * later.
	 */
	private void stopLocation() {
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.destroy();
		}
		locationManagerProxy = null;
	}

	/**
	 * Does nothing while a proxy already exists, so repeated calls do not register twice.
	 */
	public void requestLocation() {
		DebugUtil.d("requestLocation请求定位");
		if (locationManagerProxy == null) {
			locationManagerProxy = LocationManagerProxy.getInstance(context);
			// The provider is "lbs", with at least 60 000 ms and 10 distance units between
			// updates, delivered to onLocationChanged(AMapLocation).
			locationManagerProxy.requestLocationData(
					"lbs", 60 * 1000, 10, this);
		}
	}

	/**
	 * Results are only acted on when RESULT_OK comes back; the super call also sits inside that
	 * check.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == AppConstant.CodeReq.CITY) {
				// LocationActivity is expected to have saved the choice in AppConfig; the label is
				// refreshed only when it differs after trimming.
				if (!tv_fhd_addr.getText().toString().trim()
						.equals(AppConfig.getCurrCity())) {
					tv_fhd_addr.setText(AppConfig.getCurrCity());
				}
			}

			// Coming back from location settings starts a new location request.
			if (requestCode == AppConstant.CodeReq.LOCATION_SETTING) {
				requestLocation();
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// *********** 筛选框 ***********//
	private PopupWindow makePopupWindow(Context cx) {

		// Inflates the three-option filter, shows it at wrap-content size and focusable, and
		// assigns the option fields and the window field each time, so listeners always refer to
		// the latest popup.
		window = new PopupWindow(cx);
		// Inflates with the fragment context field, not the cx argument, which is only used for
		// the window itself.
		view = LayoutInflater.from(context).inflate(R.layout.pop_fhd_some, null);
		view.setFocusable(true);
		window.setContentView(view);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(dw);
		window.update();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false); // 点击到窗口之外 不能dismiss

		tv_fhd_some_all = (TextView) view.findViewById(R.id.tv_fhd_some_all);
		tv_fhd_some_privately = (TextView) view
				.findViewById(R.id.tv_fhd_some_privately);
		tv_fhd_some_public = (TextView) view
				.findViewById(R.id.tv_fhd_some_public);
		// Hospitals get public and private labels; doctors get two title labels. The "all" option
		// keeps its layout text.
		if (strClickType.equals("01")) {
			tv_fhd_some_privately.setText("私立");
			tv_fhd_some_public.setText("公立");
		}
		if (strClickType.equals("02")) {
			tv_fhd_some_privately.setText("院长");
			tv_fhd_some_public.setText("住院医师");
		}
		tv_fhd_some_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tv_fhd_some_all.setBackgroundColor(getResources().getColor(
						R.color.fhd_gray_bg));
				tv_fhd_some_all.setTextColor(resources
						.getColor(R.color.main_color));
				tv_fhd_some_privately.setBackgroundColor(getResources()
						.getColor(R.color.text_white));
				tv_fhd_some_privately.setTextColor(resources
						.getColor(R.color.text_black_light));
				tv_fhd_some_public.setBackgroundColor(getResources().getColor(
						R.color.text_white));
				tv_fhd_some_public.setTextColor(resources
						.getColor(R.color.text_black_light));
				// The header filter tab takes the chosen option's text; the list is not reloaded
				// by this choice.
				tv_fhd_some.setText(tv_fhd_some_all.getText().toString());

				window.dismiss();
			}
		});
		tv_fhd_some_privately.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_fhd_some_public.setBackgroundColor(resources
						.getColor(R.color.text_white));
				tv_fhd_some_public.setTextColor(resources
						.getColor(R.color.text_black_light));
				tv_fhd_some_privately.setBackgroundColor(getResources()
						.getColor(R.color.fhd_gray_bg));
				tv_fhd_some_privately
						.setTextColor(resources.getColor(R.color.main_color));
				tv_fhd_some_public.setBackgroundColor(getResources().getColor(
						R.color.text_white));
				tv_fhd_some_public.setTextColor(resources
						.getColor(R.color.text_black_light));
				tv_fhd_some.setText(tv_fhd_some_privately.getText().toString());

				window.dismiss();
			}
		});
		tv_fhd_some_public.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tv_fhd_some_privately.setBackgroundColor(resources
						.getColor(R.color.text_white));
				tv_fhd_some_privately.setTextColor(resources
						.getColor(R.color.text_black_light));
				tv_fhd_some_public.setBackgroundColor(getResources().getColor(
						R.color.fhd_gray_bg));
				tv_fhd_some_public.setTextColor(resources
						.getColor(R.color.main_color));
				tv_fhd_some_all.setBackgroundColor(getResources().getColor(
						R.color.text_white));
				tv_fhd_some_all.setTextColor(resources
						.getColor(R.color.text_black_light));
				tv_fhd_some.setText(tv_fhd_some_public.getText().toString());
				window.dismiss();
			}
		});
		return window;
	}

	/**
	 * Posts a signed page request with service code "1021" for the saved area. On the success code
	 * it replaces or appends the hospital list, tells the handler to rebind, and sets pull-up
	 * loading and nowPage.
	 */
	public void initPostHospital( final String page, final String pagesize) {				
		
		HospitalInfoRequest body = new HospitalInfoRequest(page,pagesize);	
		body.setUserID(AppConfig.getUserId());

		// The service code picks the hospital query; the doctor request uses "1022" with the same
		// body fields.
		body.setYWMA("1021");
		body.setCZMA("");
		body.setAreaId(AppConfig.getAddrCode());
		body.setHospitalNe("");
		
		
		// 生成签名
		String json2 = new Gson().toJson(body);
		// The signature hashes the body's JSON with a constant suffix added, so the body must not
		// change after this point or the signature will not match it.
		String feature2 = json2 + "SIGNING_SALT_PLACEHOLDER";
		String signature = Key.md516(feature2);

		// The signature and body are wrapped together and sent as one JSON string in the form
		// field "msg".
		Request<PageReqBody> request = new Request<PageReqBody>(signature, body);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String req = new Gson().toJson(request);
		params.put("msg", req);
		// The request runs asynchronously; the page and pagesize values are captured as finals for
		// the reply.
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {
					private int listSize;

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the reply bytes with the platform default charset.
						String content = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果："+content);
					
						try {
							Gson gson = new Gson();
							CommonRespons<Comment2Resp> view;
							// A first parse reads only the result code; the body is parsed a
							// second time with the full list type only when the code is "000000".
							view = gson.fromJson(
									content,
									new TypeToken<CommonRespons<Comment2Resp>>() {
									}.getType());
							String result = view.getMSG().getCZJG();
							// "108002" clears the list through the handler; paging state and
							// nowPage stay as they were.
							if (result.equals("108002")) {
								handler.sendEmptyMessage(EXTRA_NODATA);
							}
							// Any code other than the two checked leaves the list and paging
							// unchanged; onFinish still ends the refresh.
							if (result.equals("000000")) {

								CommonRespons<Comment2Resp<GetListResponse<HospitalInfoResponse>>> hospitalView;
								hospitalView = gson
										.fromJson(
												content,
												new TypeToken<CommonRespons<Comment2Resp<GetListResponse<HospitalInfoResponse>>>>() {
												}.getType());

								// Example: page "2" appends its 10 items to the 10 from page 1,
								// giving 20; page "1" replaces the list with the new page.
								if (Integer.valueOf(page) > 1) findHospitalResposes.addAll(hospitalView.getMSG().getCZFH().getPageList());
								else findHospitalResposes = hospitalView.getMSG().getCZFH().getPageList();

								listSize = findHospitalResposes.size();

								handler.sendEmptyMessage(EXTRA_GETHOSPITALDATA);

								// Fewer than 10 items means the last page: with 7 returned, pull
								// up is disabled until a later full page turns it back on.
								if (hospitalView.getMSG().getCZFH()
										.getPageList().size() < Integer
										.valueOf(PAGE_SIZE)) {
									pullToRefreshListView
											.setPullLoadEnabled(false);
								} else
									pullToRefreshListView
											.setPullLoadEnabled(true);
								// Set after the list update, so a failed parse leaves nowPage at
								// the last good page.
								nowPage = Integer.valueOf(page);
							}

						} catch (Exception e) {
							// Any parse or null-field failure lands here, showing the HTTP-error
							// toast and the no-network view.
							e.printStackTrace();
							ToastUtil.showToast(context, getResources().getString(R.string.msg_err_httperr));
							showNoNetView();

						}
					}

					// Runs after success or failure and ends both the pull-down and pull-up
					// indicators, since either may have started the request.
					@Override
					public void onFinish() {
						super.onFinish();
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshListView.onPullUpRefreshComplete();
					}

					// Network failure only logs and calls AppContext.ifNet(); the list is left
					// unchanged.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();

						AppContext.ifNet();

					}
				});
	}

	/**
	 * Same flow as initPostHospital with service code "1022", parsing DoctorInfoResponse pages
	 * into findDoctorResposes and sending EXTRA_GETDOCTORDATA.
	 */
	public void initPostDoctor(final String page, final String pagesize) {

		
		HospitalInfoRequest body = new HospitalInfoRequest(page,pagesize);		
	
		body.setUserID(AppConfig.getUserId());

		body.setYWMA("1022");
		body.setCZMA("");
		body.setAreaId(AppConfig.getAddrCode());
		body.setHospitalNe("");

		// 生成签名
		String json2 = new Gson().toJson(body);
		String feature2 = json2 + "SIGNING_SALT_PLACEHOLDER";
		String signature = Key.md516(feature2);

		Request<PageReqBody> request = new Request<PageReqBody>(signature, body);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String req = new Gson().toJson(request);
		params.put("msg", req);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {
					private int listSize;

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果："+content);
						try {
							Gson gson = new Gson();
							CommonRespons<Comment2Resp> view;
							view = gson.fromJson(
									content,
									new TypeToken<CommonRespons<Comment2Resp>>() {
									}.getType());
							String result = view.getMSG().getCZJG();
							if (result.equals("108002")) {
								handler.sendEmptyMessage(EXTRA_NODATA);
							}
							if (result.equals("000000")) {

								CommonRespons<Comment2Resp<GetListResponse<DoctorInfoResponse>>> hospitalView;
								hospitalView = gson
										.fromJson(
												content,
												new TypeToken<CommonRespons<Comment2Resp<GetListResponse<DoctorInfoResponse>>>>() {
												}.getType());

								// Page "1" replaces the doctor list and higher pages append to it,
								// as for hospitals.
								if (Integer.valueOf(page) > 1) findDoctorResposes.addAll(hospitalView.getMSG().getCZFH().getPageList());
								else findDoctorResposes = hospitalView.getMSG().getCZFH().getPageList();
								listSize = findHospitalResposes.size();

								handler.sendEmptyMessage(EXTRA_GETDOCTORDATA);
								if (hospitalView.getMSG().getCZFH()
										.getPageList().size() < Integer
										.valueOf(PAGE_SIZE)) {
									pullToRefreshListView
											.setPullLoadEnabled(false);
								} else
									pullToRefreshListView
											.setPullLoadEnabled(true);
								nowPage = Integer.valueOf(page);
							}

						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context, getResources().getString(R.string.msg_err_httperr));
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

						AppContext.ifNet();

					}
				});
	}

	/**
	 * Reload callback from the activity; like a pull down, it restarts the current type at page 1.
	 */
	@Override
	public void onLoad() {

		if (strClickType.equals("01")) {
			initPostHospital(PAGE_START, PAGE_SIZE);

		} else {
			initPostDoctor(PAGE_START, PAGE_SIZE);

		}
		
		
	}
}
