/*
 * Shows one hospital's details screen. On creation it posts a signed request for the hospital
 * record; when the reply arrives, the UI handler fills in the name, type, address, an image
 * carousel and an HTML introduction whose images load on a background thread. Below this, a
 * four-page pager holds the introduction plus three pull-to-refresh lists (products, cases,
 * doctors), each filled by its own paged request that follows the same signed-post pattern.
 * Selecting a page moves an animated cursor, recolours the tabs, sets clickType and starts a
 * refresh. The refresh callbacks read clickType to pick the loader, and the loaders hand results
 * to handler, which rebuilds that list's adapter.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.HospitalDDoctorAdapter;
import com.fentevio.beautiful.adapter.HospitalDShowAdapter;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.adapter.TopViewPagerAdapter;
import com.fentevio.beautiful.adapter.ViewPageImageArrayAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.PageReqBody;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.ChangeCaseRequest;
import com.fentevio.beautiful.request.HospitalDetailsRequest;
import com.fentevio.beautiful.request.HospitalInfoRequest;
import com.fentevio.beautiful.request.ProjectListRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.HospitalDetailsResponse;
import com.fentevio.beautiful.respose.HostpitalDShowRespose;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.fentevio.beautiful.http.Key;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 医院详情。
 */
public class HospitalDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	/**
	 * Message codes for handler. EXTRA_UPDATEUI follows a successful details load, and
	 * EXTRA_GETDATA, EXTRA_GETDATA_SHOW and EXTRA_GETDATA_DOCTOR follow a loaded page of products,
	 * cases or doctors. The introduction image pass uses 0x101, which is outside this set.
	 */
	public static final int EXTRA_UPDATEUI = 0x01;
	public static final int EXTRA_NODATA = 0x02;
	public static final int EXTRA_GETDATA = 0x03;
	public static final int EXTRA_GETDATA_SHOW = 0x04;
	public static final int EXTRA_GETDATA_DOCTOR = 0x05;
	public static final int EXTRA_CLICKBUTTOM = 0x06;
	public static final int EXTRA_GETBAANERDATA = 0x09;//轮播图
	private TextView tv_hoapital_details_name,tv_hoapital_details_type,tv_hoapital_details_addr;
	private String hospitalId;
	/**
	 * Pager for the image carousel at the top. It is separate from viewPager further down, which
	 * holds the four content pages; the two names differ only in letter case.
	 */
	private ViewPager viewpager;
	private ViewPageImageArrayAdapter view_Adapter;
	private Resources resources;
	/**
	 * Index of the content page selected last. onPageSelected reads it as the start tab of the
	 * cursor animation before overwriting it.
	 */
	private int currentItem;
	/**
	 * Gap in pixels, computed in initeCursor. The cursor's shift for tab k is k*(2*offSet+bmWidth)
	 * from its start position.
	 */
	private int offSet;
	private ImageView dot;
	private int line_Width;
	/**
	 * Current hospital record. The details reply replaces it as a whole, and the map click, the
	 * phone click and the EXTRA_UPDATEUI branch all read it.
	 */
	private HospitalDetailsResponse hospitalDetailsResponse;
	private Bitmap cursor;
	private Matrix  matrix  =new Matrix();
	private TextView tv_hosptital_details;
	private TextView tv_hosptital_doctor;
	private TextView tv_hosptital_nowmomoth_lowprivce;
	private TextView tv_hosptital_show;
	/**
	 * Product rows behind lv_nowmoth. Page 1 replaces this reference, later pages append to it,
	 * and the item click indexes into it by position.
	 */
	private List<TimeBuyRespose> nowmoth_lowprivceData;
	/**
	 * Case rows behind list_hospital_show, replaced or appended by initChangeCase in the same way
	 * as the product list.
	 */
	private List<HostpitalDShowRespose> hostpitalDShowResposes;
	/**
	 * Doctor rows behind list_hd_doctor, replaced or appended by initPostDoctor.
	 */
	private List<DoctorInfoResponse> doctorInfoResponses;
	private TimeBuyAdapter nowmoth_lowprivceAdapter;
	private PullToRefreshListView pullToRefreshListView_doctor;
	private HospitalDShowAdapter dShowAdapter;
	private HospitalDDoctorAdapter dDoctorAdapter;

	RatingBar diary_details_server;
	
	private List<TimeBuyRespose> mothLowPrivce;
	private PullToRefreshListView pullToRefreshListView_hospital_show;
	
	//导航栏
	private List<View> lists = new ArrayList<View>();
	private LinearLayout ll_hospital_top;
	private  TopViewPagerAdapter adapter;
	
	private ViewPager viewPager;
	private Animation animation;
	private ImageView imageView;
	
	//轮播图
	private ImageView[] dots;
	private LinearLayout viewGroup;
	 /**
	  * Carousel delay in milliseconds. Both the first post and every carousel page change schedule
	  * the runnable this far ahead, so a manual swipe restarts the full 5000 ms wait.
	  */
	 private int autoChangeTime = 5000;
	/**
	 * Assigned in the EXTRA_UPDATEUI branch. Each run asks viewHandler to show the next carousel
	 * image.
	 */
	private Runnable runnable;
	
	private ListView lv_nowmoth;
	private PullToRefreshListView pullToRefreshListView;
	
	private ListView list_hospital_show;
	private ListView list_hd_doctor;
	private TextView tv_hospital_produce;
	 /** 当前点击在哪个layout */
	 private String clickType;
	 /** 当前点击时候在顶部导航栏 */
		private Boolean ifisClickBottom;
		private RatingBar ratingBar_hospital;
		/**
		 * Width in pixels of the cursor bitmap. initeCursor sets it, and every cursor animation
		 * uses it together with offSet.
		 */
		private int bmWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hostital_details2);
		
		// initView sets up all views and listeners, and also starts the details request and the
		// first product refresh.
		initView();
	}
	
	public void initView(){
		RelativeLayout rl_hospital_details_map = (RelativeLayout) findViewById(R.id.rl_hospital_details_map);
		// Opens PolylineActivity with the hospital address as extra_addrName. A null or empty
		// address shows a toast instead of navigating.
		rl_hospital_details_map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String addrName = hospitalDetailsResponse.getAddress();
				if (addrName != null && !addrName.equals("")) {
					Intent mIntent = new Intent();
					mIntent.putExtra("extra_addrName", addrName);
					mIntent.setClass(mContext, PolylineActivity.class);
					startActivity(mIntent);
				} else {
					ToastUtil.showToast(mContext, " 获取地址失败！");
				}
			}
		});
		
		ImageView iv_hospital_phone = (ImageView) findViewById(R.id.iv_hospital_phone);
		iv_hospital_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String phone = hospitalDetailsResponse.getTelphone();
				if (phone !=  null) {
					int length = phone.length();
				}
				// ACTION_DIAL opens the dialer with the number filled in. It does not place the
				// call, so the user still has to confirm.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:"+phone);
				intent.setData(data);
				startActivity(intent);
			}
		});
		
		// Starts on the product list, so the first refresh triggered further down is routed to
		// initPost.
		clickType = "01";
		mothLowPrivce = new ArrayList<TimeBuyRespose>();
		// The hospital id comes from the launching Intent under EXTRA_HOSPITALID and goes into
		// every request this screen makes. It must be read before toPostDetails builds its body.
		hospitalId = getIntent().getStringExtra(EXTRA_HOSPITALID);
		
		// The details request is asynchronous, so the TextViews looked up after this call are in
		// place before its reply reaches handler.
		toPostDetails();
		tv_hoapital_details_name = (TextView) findViewById(R.id.tv_hoapital_details_name);
		tv_hoapital_details_type = (TextView) findViewById(R.id.tv_hoapital_details_type);
		tv_hoapital_details_addr = (TextView) findViewById(R.id.tv_hoapital_details_addr);
		viewpager = (ViewPager) findViewById(R.id.viewpager_hospital_details);
		
		// The carousel listener is attached before any adapter exists. The adapter and dots are
		// built only in the EXTRA_UPDATEUI branch.
		viewpager.setOnPageChangeListener(myOnPageChangeListener);
		// Placeholder record that the map and phone clicks read until the details reply replaces
		// this field.
		hospitalDetailsResponse = new HospitalDetailsResponse();
		
		//悬浮viewTop
		tv_hosptital_details = (TextView) findViewById(R.id.tv_hosptital_details);
		tv_hosptital_doctor = (TextView) findViewById(R.id.tv_hosptital_doctor);
		tv_hosptital_nowmomoth_lowprivce = (TextView) findViewById(R.id.tv_hosptital_nowmomoth_lowprivce);
		tv_hosptital_show = (TextView) findViewById(R.id.tv_hosptital_show);
		
		
		line_Width = tv_hosptital_details.getWidth();
		resources = getResources();
		imageView = (ImageView) findViewById(R.id.cursor_hospital_d);
		
		ratingBar_hospital = (RatingBar)findViewById(R.id.ratingBar_hospital);
		ratingBar_hospital.setRating(4);//设置星星个数
		ratingBar_hospital.setClickable(false);//设置为不可点击
		
		//泡泡
		View v1 = getLayoutInflater().inflate(R.layout.layout_hospital_d_synopsis,null);
		tv_hospital_produce = (TextView) v1.findViewById(R.id.tv_hospital_produce);
		// Pages are added in this order: 0 introduction, 1 products, 2 cases, 3 doctors. The
		// switch in onPageSelected and the tab clicks depend on this order.
		lists.add(v1);
		//今日优惠
		View v2 = getLayoutInflater().inflate(R.layout.layout_hospital_d_nowmoth_lowprivce, null);
		//下拉列表
		pullToRefreshListView = (PullToRefreshListView) v2.findViewById(R.id.list_nowmoth_lowprivce);
		// Pull-down reloads page 1 and pull-up loads the next page. All three lists use this
		// activity as their refresh listener, and it dispatches by clickType.
		pullToRefreshListView.setPullRefreshEnabled(true);
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(this);
		lv_nowmoth = pullToRefreshListView.getRefreshableView();
		
		// 设置item点击监听器
		lv_nowmoth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent();
				// Passes the clicked row's meitao id and an empty parent id to
				// ProductDetailsActivity. The position indexes straight into
				// nowmoth_lowprivceData, from which the adapter is rebuilt after every load.
				mIntent.putExtra("extra_meiTaoID",nowmoth_lowprivceData.get(position).getMeitaoId());
				mIntent.putExtra("extra_parentId", "");

				mIntent.setClass(mContext, ProductDetailsActivity.class);
				startActivity(mIntent);
			}
		});
		nowmoth_lowprivceData = new ArrayList<TimeBuyRespose>();
		
		lists.add(v2);
		//案例展示
		View v3 = getLayoutInflater().inflate(R.layout.layout_hospital_d_show, null);
		pullToRefreshListView_hospital_show = (PullToRefreshListView) v3.findViewById(R.id.list_hospital_show);
		pullToRefreshListView_hospital_show.setPullRefreshEnabled(true);
		pullToRefreshListView_hospital_show.setPullLoadEnabled(true);
		pullToRefreshListView_hospital_show.setOnRefreshListener(this);
		list_hospital_show = pullToRefreshListView_hospital_show.getRefreshableView();
		hostpitalDShowResposes = new ArrayList<HostpitalDShowRespose>();
		
		lists.add(v3);
		
		//医生
		View v4 = getLayoutInflater().inflate(R.layout.layout_hospital_d_doctor,null);
		
		doctorInfoResponses = new ArrayList<DoctorInfoResponse>();
		pullToRefreshListView_doctor = (PullToRefreshListView) v4.findViewById(R.id.list_hd_doctor);
		pullToRefreshListView_doctor.setPullRefreshEnabled(true);
		pullToRefreshListView_doctor.setPullLoadEnabled(true);
		pullToRefreshListView_doctor.setOnRefreshListener(this);
		list_hd_doctor = pullToRefreshListView_doctor.getRefreshableView();
		lists.add(v4);
		
		//刷新第一个
		pullToRefreshListView.doPullRefreshing(true, 0);
		
		// initeCursor needs imageView, found above. It sets offSet and bmWidth before any page
		// change can animate the cursor.
		initeCursor();
		ll_hospital_top = (LinearLayout) findViewById(R.id.ll_hospital_top);
		
        adapter = new TopViewPagerAdapter(lists);
        viewPager = (ViewPager) findViewById(R.id.viewPager_hostpital);
    	viewPager.setAdapter(adapter);
    	viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// Each case builds a TranslateAnimation from the previous tab's offset to this
				// tab's offset, recolours the tabs and refreshes the list on that page. Example
				// with a 1080 px screen and a 60 px cursor: offSet is 140, so moving from page 0
				// to page 2 translates from 0 to 4*140+2*60 = 680 px.
				switch (position) {
				case 0:
					// The floating tab row ll_hospital_top shows only on the introduction page and
					// is hidden on the three list pages. Page 0 leaves clickType unchanged.
					ll_hospital_top.setVisibility(View.VISIBLE);
					if (currentItem == 1) {
						animation = new TranslateAnimation(offSet*2+bmWidth, 0, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(offSet*4+bmWidth*2, 0, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(offSet*6+bmWidth*3, 0, 0, 0);
					} 
					tv_hosptital_details.setTextColor(resources.getColor(R.color.main_color));
					tv_hosptital_doctor.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_nowmomoth_lowprivce.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_show.setTextColor(resources.getColor(R.color.text_qblack));

					
					break;
				case 1:
					ll_hospital_top.setVisibility(View.GONE);
					clickType = "01";
					if (currentItem == 0) {
						animation = new TranslateAnimation(0, offSet*2+bmWidth, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(offSet*4+bmWidth*2, offSet*2+bmWidth, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(offSet*6+bmWidth*3, offSet*2+bmWidth, 0, 0);
					}
					tv_hosptital_details.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_doctor.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_nowmomoth_lowprivce.setTextColor(resources.getColor(R.color.main_color));
					tv_hosptital_show.setTextColor(resources.getColor(R.color.text_qblack));
					// Requests a pull-down refresh of the product list. This reaches
					// onPullDownToRefresh and then initPost with page 1, because clickType is now
					// 01.
					pullToRefreshListView.doPullRefreshing(true, 0);
	
					break;
				case 2:
					ll_hospital_top.setVisibility(View.GONE);
					clickType = "02";
					if (currentItem == 0) {
						animation = new TranslateAnimation(0, offSet*4+bmWidth*2, 0, 0);
					} else if (currentItem == 1) {
						animation = new TranslateAnimation(offSet*2+bmWidth, offSet*4+bmWidth*2, 0, 0);
					} else if (currentItem == 3) {
						animation = new TranslateAnimation(offSet*6+bmWidth*3, offSet*4+bmWidth*2, 0, 0);
					}
					
					tv_hosptital_details.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_doctor.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_nowmomoth_lowprivce.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_show.setTextColor(resources.getColor(R.color.main_color));
					
					
					pullToRefreshListView_hospital_show.doPullRefreshing(true, 0);

					break;
				case 3:
					ll_hospital_top.setVisibility(View.GONE);
					clickType = "03";
					if (currentItem == 0) {
						animation = new TranslateAnimation(0, offSet*6+bmWidth*3, 0, 0);
					} else if (currentItem == 2) {
						animation = new TranslateAnimation(offSet*4+bmWidth*2, offSet*6+bmWidth*3, 0, 0);
					} else if (currentItem == 1) {
						animation = new TranslateAnimation(offSet*2+bmWidth, offSet*6+bmWidth*3, 0, 0);
					}
					tv_hosptital_details.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_doctor.setTextColor(resources.getColor(R.color.main_color));
					tv_hosptital_nowmomoth_lowprivce.setTextColor(resources.getColor(R.color.text_qblack));
					tv_hosptital_show.setTextColor(resources.getColor(R.color.text_qblack));

					
					pullToRefreshListView_doctor.doPullRefreshing(true, 0);
					break;
				}
				// currentItem is updated only after the animation's start point has been chosen
				// from its old value.
				currentItem = position;
				animation.setDuration(150);
				// setFillAfter keeps the cursor at the end of its translation. Each new animation
				// starts from an absolute tab offset, not from wherever the cursor is drawn now.
				animation.setFillAfter(true);
				imageView.startAnimation(animation);
			}
			
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
    	// This tab click only changes the pager page; the page listener above then recolours the
    	// tabs and moves the cursor.
    	tv_hosptital_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击泡泡
				viewPager.setCurrentItem(0);
			}
		});
    	// Besides switching pages, this tab click sets clickType, hides the tab row and requests a
    	// refresh itself. onPageSelected runs the same steps when the page actually changes.
    	tv_hosptital_nowmomoth_lowprivce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击产品列表
				viewPager.setCurrentItem(1);
				clickType = "01";
				ll_hospital_top.setVisibility(View.GONE);
				pullToRefreshListView.doPullRefreshing(true, 0);
			}
		});
    	
    	tv_hosptital_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击案例展示
				viewPager.setCurrentItem(2);
				clickType = "02";
				ll_hospital_top.setVisibility(View.GONE);
				pullToRefreshListView_hospital_show.doPullRefreshing(true, 0);
				
			}
		});
    	
    	tv_hosptital_doctor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击医生
				clickType = "03";
				viewPager.setCurrentItem(3);
				ll_hospital_top.setVisibility(View.GONE);
				pullToRefreshListView_doctor.doPullRefreshing(true, 0);
				
			}
		});
        	
	}
	
	
	/**
	 * Builds one 25x25 px dot per carousel image with a 10 px right margin, tags each dot with its
	 * index so onClick can jump to that image, and marks only the first dot as current. It must
	 * run after view_Adapter has its images, because it appends to viewGroup without clearing it.
	 */
	private void initDot() { 
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup_hospital_details);  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25); 
        params.setMargins(0, 0, 10, 0); 
        dots = new ImageView[view_Adapter.getCount()];  
        for (int i = 0; i < view_Adapter.getCount(); i++) {  
        	dot = new ImageView(this);  
        	dot.setLayoutParams(params);  
        	dots[i] = dot;  
        	dots[i].setTag(i);  
        	dots[i].setOnClickListener(onClick);  
  
            if (i == 0) {  
            	dots[i].setBackgroundResource(R.drawable.dotc);  
            } else {  
            	dots[i].setBackgroundResource(R.drawable.dotn); 
            }  
            viewGroup.addView(dots[i]);  
        }  
    }  
	
	/**
	 * On every carousel page change, the dots are updated and the auto-advance timer restarts. The
	 * next automatic move therefore comes autoChangeTime after the last change, whether that
	 * change was a swipe, a dot tap or the timer itself.
	 */
	ViewPager.OnPageChangeListener myOnPageChangeListener =new ViewPager.OnPageChangeListener() {  
        public void onPageSelected(int position) {  
            setCurDot(position);  
            viewHandler.removeCallbacks(runnable);  
            viewHandler.postDelayed(runnable, autoChangeTime);  
        }  
  
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
  
        }  
  
        public void onPageScrollStateChanged(int state) {  
  
        }  
    };  
    
    View.OnClickListener onClick =new View.OnClickListener() {  
        public void onClick(View v) {  
            // The tag set in initDot is the dot's index.
            int position = (Integer) v.getTag();  
            setCurView(position);  
        }  
    };
    
    /**
     * Ignores indexes outside the adapter's range, so a stray message or tag cannot move the pager
     * past its pages.
     */
    private void setCurView(int position) {  
        if (position < 0 || position >= view_Adapter.getCount()) { 
            return;  
        }  
        viewpager.setCurrentItem(position);  
    }  

    /**
     * Only the dot at positon gets the current drawable; every other dot is reset.
     */
    private void setCurDot(int positon) {  
        for (int i = 0; i < dots.length; i++) {  
            if (positon == i) {  
            	dots[i].setBackgroundResource(R.drawable.dotc);  
            } else {  
            	dots[i].setBackgroundResource(R.drawable.dotn);  
            }  
        }  
    }  
	
    /**
     * Drives the carousel. A message's what field is the index of the image to show; the runnable
     * built in handler posts these messages, and onDestroy clears the queue.
     */
    @SuppressLint("HandlerLeak")  
    private final Handler viewHandler = new Handler() {  

    @Override  
        public void handleMessage(android.os.Message msg) {  
        super.handleMessage(msg);  
        setCurView(msg.what);  
        }  
    };  
    
    /**
     * Positions the tab cursor. The space left after four cursor widths is split into six gaps,
     * and the image matrix shifts the cursor one gap to the right. Example: a 1080 px screen with
     * a 60 px bitmap gives (1080 - 240) / 6 = 140 px, so the cursor starts at x = 140. Integer
     * division drops any remainder.
     */
    private void initeCursor() {
		cursor = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);  
		bmWidth = cursor.getWidth();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		
		offSet = (screenWidth - bmWidth * 4) / (4 * 1+2);//设置图片间的间隔
		matrix.setTranslate(offSet, 0);
		imageView.setImageMatrix(matrix);
		currentItem = 0;
	}
	
	/**
	 * Sends the details request. When the reply's CZJG matches the code checked below, it stores
	 * CZFH and posts EXTRA_UPDATEUI; otherwise it toasts the server's CZMS text. A loading
	 * indicator is shown from onStart until onFinish.
	 */
	private void toPostDetails() {
		HospitalDetailsRequest body = new HospitalDetailsRequest();
		body.setYWMA("1023");
		body.setAreaId(AppConfig.getAddrCode());
		body.setHospital(hospitalId);
		body.setUserID(AppConfig.getUserId());

		// The signature is Key.md516 applied to the body JSON followed by a fixed suffix. The body
		// is then wrapped together with that signature, serialised again, and sent as the form
		// field msg; the list loaders below build their requests the same way.
		String jsonString = new Gson().toJson(body);
		String signature = Key.md516(jsonString + "YOUR_SIGN_KEY");
		Request<HospitalDetailsRequest> request = new Request<HospitalDetailsRequest>(
				signature, body);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			jsonString = new Gson().toJson(request);
			params.put("msg", jsonString);

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					showLoading("正在请求服务器...", true);

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);
					DebugUtil.d("responseBody-->响应结果：" + result);
					try {
						// Parses the reply as CommonRespons wrapping Comment2Resp, whose CZFH
						// holds the record. Any parse error or missing field falls into the catch,
						// which only prints a trace and leaves the screen unchanged.
						CommonRespons<Comment2Resp<HospitalDetailsResponse>> response = new Gson()
								.fromJson(
										result,
										new TypeToken<CommonRespons<Comment2Resp<HospitalDetailsResponse>>>() {
										}.getType());

						if (response.getMSG().getCZJG()
								.equals("000000")) {

							hospitalDetailsResponse = response.getMSG()
									.getCZFH();

							handler.sendEmptyMessage(EXTRA_UPDATEUI);

						} else {
							ToastUtil.showToast(mContext, response.getMSG()
									.getCZMS());
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					error.printStackTrace();
					// On a transport failure the code prints the error and calls AppContext.ifNet;
					// it makes no retry.
					AppContext.ifNet();

				}

				@Override
				public void onFinish() {

					super.onFinish();
					dismissLoading();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shared dispatcher for all loaders. EXTRA_UPDATEUI builds the carousel and the text fields,
	 * 0x101 installs the introduction with its images, and the three list codes rebuild their
	 * adapters.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){
		
		// Keeps the introduction HTML so the background image pass can parse it a second time.
		private String strproduce;

		public void handleMessage(android.os.Message msg) {
		
			switch (msg.what) {
			case EXTRA_UPDATEUI:
				//轮播图
				view_Adapter = new ViewPageImageArrayAdapter(mContext);
				// initDot reads view_Adapter's count, so the images must be handed to the adapter
				// first. The runnable is created only after both steps.
				view_Adapter.change(hospitalDetailsResponse.getImgArray());
				viewpager.setAdapter(view_Adapter);
				initDot();
				runnable = new Runnable() {  
				    public void run() {  
				          // Wraps to the first image after the last one. With 3 images, current
				          // index 2 gives 3, which is reset to 0.
				          int index = viewpager.getCurrentItem()+1;  
				          if (index >= view_Adapter.getCount()) {  
				                index = 0;  
				        } 
				        viewHandler.sendEmptyMessage(index);       
				    } 
				};  
	        viewHandler.postDelayed(runnable, autoChangeTime); 
	        
				strproduce = hospitalDetailsResponse.getIntroduction();
				tv_hoapital_details_name.setText(hospitalDetailsResponse.getTitle());
				tv_hoapital_details_type.setText(hospitalDetailsResponse.getHospitalNe());
				tv_hoapital_details_addr.setText(hospitalDetailsResponse.getAddress());
				// Shows the introduction at once as text without images. The thread below replaces
				// it once the images have been fetched.
				tv_hospital_produce.setText(Html.fromHtml(strproduce));
				
				// 在后台线程加载简介中的图片，完成后以0x101消息回传
				Thread t = new Thread(new Runnable() {
					
					// The Message is obtained when the Runnable is created and sent once, at the
					// end of run.
					Message msg = Message.obtain();
					public void run() {
						Html.ImageGetter imgGetter = new Html.ImageGetter() {
				            @Override
				            public Drawable getDrawable(String source) {

				                Drawable drawable = null;

				                // Each image is stretched to the display width and made 300 px
				                // taller than its own height. A malformed URL or a read error
				                // leaves that image null.
				                WindowManager wm = getWindowManager();  
				                   int width = wm.getDefaultDisplay().getWidth(); 

				                URL url;
				                try {
				                    url = new URL(source); 

				                    drawable = Drawable.createFromStream(url.openStream(), null);  //获取网路图片
				                    if (drawable != null) drawable.setBounds(0,0, width,drawable.getIntrinsicHeight()+300);
				                } catch (MalformedURLException e) {
				                    e.printStackTrace();
				                } catch (IOException e) {
				                    e.printStackTrace();
				                }
				                return drawable;
				            }
				        };

				        CharSequence introduction =Html.fromHtml(strproduce, imgGetter, null);
				        msg.what = 0x101;
				        msg.obj = introduction ;
				        // Html.fromHtml runs here, off the main thread, because the ImageGetter
				        // opens network streams. Only the finished text goes back through handler
				        // to be set on the TextView.
				        handler.sendMessage(msg);
				    }
				});
				 t.start();
				break;
			case 0x101:
				// ScrollingMovementMethod lets a long introduction scroll inside its TextView.
				tv_hospital_produce.setText((CharSequence)msg.obj);
				tv_hospital_produce.setMovementMethod(ScrollingMovementMethod.getInstance());
				break;
			case EXTRA_GETDATA:
				
				// Builds a new adapter from the current list every time, so both a page-1
				// replacement and appended pages appear.
				nowmoth_lowprivceAdapter = new TimeBuyAdapter(HospitalDetailsActivity.this, nowmoth_lowprivceData);
				lv_nowmoth.setAdapter(nowmoth_lowprivceAdapter);
			
				break;
			case EXTRA_GETDATA_SHOW:
				dShowAdapter = new HospitalDShowAdapter(mContext, hostpitalDShowResposes);
				list_hospital_show.setAdapter(dShowAdapter);
				break;
			case EXTRA_GETDATA_DOCTOR:
				dDoctorAdapter = new HospitalDDoctorAdapter(mContext, doctorInfoResponses);
				list_hd_doctor.setAdapter(dDoctorAdapter);
				break;
				
			}
		}
	};
	

	
	/**
	 * Page numbers and page size are sent as strings. PAGE_SIZE is also the threshold below which
	 * no further page is offered.
	 */
	private final static String PAGE_START = "1";
	private final static String PAGE_SIZE = "10";
	/**
	 * Last page loaded successfully, shared by all three list loaders. Each success overwrites it,
	 * and pull-up asks for nowPage + 1.
	 */
	int nowPage = 1;
	
	/**
	 * Loads one page of the hospital's product list. The reply is parsed twice: first loosely to
	 * read the result code, then fully typed to get the page list from GetListResponse.
	 */
	public void initPost(final String page, String pagesize) {

		ProjectListRequest body = new ProjectListRequest(page, pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1011");
		body.setHospital(hospitalId);

		String jsonString = new Gson().toJson(body);
		String signature = Key.md516(jsonString + "YOUR_SIGN_KEY");

		Request<PageReqBody> request = new Request<PageReqBody>(signature, body);

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		jsonString = new Gson().toJson(request);
		params.put("msg", jsonString);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果：" + result);
				try {
					@SuppressWarnings("rawtypes")
					CommonRespons<Comment2Resp> response = new Gson()
							.fromJson(
									result,
									new TypeToken<CommonRespons<Comment2Resp>>() {
									}.getType());
					String czjg = response.getMSG().getCZJG();						

					if (czjg.equals("000000")) {

						CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>> response0 = new Gson()
								.fromJson(
										result,
										new TypeToken<CommonRespons<Comment2Resp<GetListResponse<TimeBuyRespose>>>>() {
										}.getType());

						// Page 1 replaces the list reference and later pages append to it, so a
						// pull-down drops any rows appended earlier.
						if (Integer.valueOf(page) > 1) nowmoth_lowprivceData.addAll(response0.getMSG().getCZFH().getPageList()); else nowmoth_lowprivceData = response0.getMSG().getCZFH().getPageList();	
						
						handler.sendEmptyMessage(EXTRA_GETDATA);

						// A short page ends paging. With PAGE_SIZE 10, a page of 7 rows disables
						// pull-up; a full page of 10 keeps it on, even if no more rows exist.
						if (response0.getMSG().getCZFH().getPageList().size() < Integer.valueOf(PAGE_SIZE)){
							pullToRefreshListView.setPullLoadEnabled(false); 
						}
						else{
							pullToRefreshListView.setPullLoadEnabled(true); 
						}

						// nowPage moves only on success, so a failed pull-up asks for the same
						// page again next time.
						nowPage = Integer.valueOf(page);
						
					} else {
						ToastUtil.showToast(mContext, response.getMSG().getCZMS());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}


			@Override
			public void onFinish() {
				super.onFinish();
				
				// onFinish runs after either success or failure, so both refresh indicators on the
				// product list are reset in every case.
				pullToRefreshListView.onPullDownRefreshComplete();
				pullToRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
				
			}

		});

	}
	
	/**
	 * Follows the same flow as initPost for the case list. It also adds the area code to the
	 * request, fills hostpitalDShowResposes and resets the case list's indicators.
	 */
	public void initChangeCase(final String page, String pagesize) {

		ChangeCaseRequest body = new ChangeCaseRequest(page,pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1024");
		body.setAreaId(AppConfig.getAddrCode());
		body.setHospital(hospitalId);
		String jsonString = new Gson().toJson(body);
		String signature = Key.md516(jsonString + "YOUR_SIGN_KEY");

		Request<ChangeCaseRequest> request = new Request<ChangeCaseRequest>(signature, body);

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		jsonString = new Gson().toJson(request);
		params.put("msg", jsonString);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果：" + result);
				try {
					@SuppressWarnings("rawtypes")
					CommonRespons<Comment2Resp> response = new Gson()
							.fromJson(
									result,
									new TypeToken<CommonRespons<Comment2Resp>>() {
									}.getType());
					String czjg = response.getMSG().getCZJG();					

					if (czjg.equals("000000")) {

						CommonRespons<Comment2Resp<GetListResponse<HostpitalDShowRespose>>> response0 = new Gson()
								.fromJson(
										result,
										new TypeToken<CommonRespons<Comment2Resp<GetListResponse<HostpitalDShowRespose>>>>() {
										}.getType());

						if (Integer.valueOf(page) > 1) hostpitalDShowResposes.addAll(response0.getMSG().getCZFH().getPageList()); else hostpitalDShowResposes = response0.getMSG().getCZFH().getPageList();

						handler.sendEmptyMessage(EXTRA_GETDATA_SHOW);
						
						if (response0.getMSG().getCZFH().getPageList().size() < Integer
								.valueOf(PAGE_SIZE)) {
							pullToRefreshListView_hospital_show
									.setPullLoadEnabled(false);
						} else {
							pullToRefreshListView_hospital_show.setPullLoadEnabled(true);
						}

						nowPage = Integer.valueOf(page);
						
					} else {

						ToastUtil
								.showToast(mContext, response.getMSG().getCZMS());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pullToRefreshListView_hospital_show.onPullDownRefreshComplete();
				pullToRefreshListView_hospital_show.onPullUpRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
				
			}

		});

	}
	
	/**
	 * Follows the same flow for the doctor list, and the request also carries empty CZMA and
	 * HospitalNe values. Unlike the other two loaders, it shows no toast when the reply has a
	 * different result code.
	 */
	public void initPostDoctor(final String page, String pagesize) {
		HospitalInfoRequest body = new HospitalInfoRequest(page, pagesize);
		body.setUserID(AppConfig.getUserId());
		body.setYWMA("1022");
		body.setCZMA("");
		body.setAreaId(AppConfig.getAddrCode());						
		body.setHospitalNe("");
		body.setHospital(hospitalId);
		String jsonString = new Gson().toJson(body);
		String signature = Key.md516(jsonString + "YOUR_SIGN_KEY");

		Request<PageReqBody> request = new Request<PageReqBody>(signature, body); 

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		jsonString = new Gson().toJson(request);
		params.put("msg", jsonString);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {

			

			private int aa;

			@Override
			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				DebugUtil.d("responseBody-->响应结果：" + result);
				try {
					@SuppressWarnings("rawtypes")
					CommonRespons<Comment2Resp> response = new Gson()
							.fromJson(
									result,
									new TypeToken<CommonRespons<Comment2Resp>>() {
									}.getType());
					String czjg = response.getMSG().getCZJG();					

					if (czjg.equals("000000")) {

						CommonRespons<Comment2Resp<GetListResponse<DoctorInfoResponse>>> response3 = new Gson()
								.fromJson(
										result,
										new TypeToken<CommonRespons<Comment2Resp<GetListResponse<DoctorInfoResponse>>>>() {
										}.getType());

						if (Integer.valueOf(page) > 1) doctorInfoResponses.addAll(response3.getMSG().getCZFH().getPageList()); else doctorInfoResponses = response3.getMSG().getCZFH().getPageList();
						handler.sendEmptyMessage(EXTRA_GETDATA_DOCTOR);
							
						
						if (response3.getMSG().getCZFH().getPageList().size() < Integer
								.valueOf(PAGE_SIZE)) {
							pullToRefreshListView_doctor
									.setPullLoadEnabled(false);
						} else {
							pullToRefreshListView_doctor.setPullLoadEnabled(true);
						}

						nowPage = Integer.valueOf(page);
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
					
				pullToRefreshListView_doctor.onPullDownRefreshComplete();
				pullToRefreshListView_doctor.onPullUpRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace();
				AppContext.ifNet();
				
			}

		});

	}

	
	//下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always loads PAGE_START for the list that matches clickType. With the values
		// 01, 02 and 03 set in this class, only one of these checks can match.
		if (clickType.equals("01")) {
			initPost(PAGE_START, PAGE_SIZE);
		} 
		if ((clickType.equals("02"))) {
			initChangeCase(PAGE_START, PAGE_SIZE);
		}
		if ((clickType.equals("03"))) {
			initPostDoctor(PAGE_START, PAGE_SIZE);
		}
	}
	// 上拉加载
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up requests nowPage + 1, so after page 2 loads the next pull-up asks for page 3.
		// Any clickType other than 01 or 02 goes to the doctor loader.
		if (clickType.equals("01")) {
			initPost(String.valueOf(nowPage + 1), PAGE_SIZE);
		}
		else if ((clickType.equals("02"))) {
			initChangeCase(String.valueOf(nowPage + 1), PAGE_SIZE);
		}else
		{
			initPostDoctor(String.valueOf(nowPage + 1), PAGE_SIZE);
		}
	}
	

	@Override
	protected void onDestroy() {
		// Removing all of viewHandler's callbacks and messages stops the carousel runnable from
		// posting again after the activity is gone.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Intent extra key under which callers pass the hospital id that initView reads.
	 */
	public final static String EXTRA_HOSPITALID = "extra_hospitalId";
}
