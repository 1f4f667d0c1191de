/*
 * Builds the circle screen: a timed banner carousel, a paged grid of the user's own circles and a
 * pull-to-refresh list of recommended circles. initPost, toImages and toOprateCircle each
 * serialize a request body with Gson, sign the body JSON with Key.md516, post it as the form field
 * msg, and pass results to the UI through handler or myHandler using the EXTRA_ message codes. The
 * operation code czma picks the target list: "01" fills addviseResposes and "02" fills
 * circleMyResposes and total. A follow broadcast sends toOprateCircle, and its success reloads
 * both lists.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.AppAdapter;
import com.fentevio.beautiful.adapter.CircleAddviseAdapter;
import com.fentevio.beautiful.adapter.ViewPageCircleAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.global.BroadcastController;
import com.fentevio.beautiful.horizaltalgridview.PageControlView;
import com.fentevio.beautiful.horizaltalgridview.ScrollLayout;
import com.fentevio.beautiful.http.BaseReqBody;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.GetCommonListRequest;
import com.fentevio.beautiful.request.OprateDiaryReponse;
import com.fentevio.beautiful.request.OprateDiaryRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.GetListResponse;
import com.fentevio.beautiful.respose.ImageBannerCircleResponse;
import com.fentevio.beautiful.respose.MyCircleResponse;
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
 * 殖宜圈
 * 
 */
public class CircleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>  {
	/**
	 * Holds the activity itself; the adapters and the ToastUtil calls in the network callbacks use
	 * it as their Context.
	 */
	private Context mContext;

	 private static final String PAGE_START = "1";
	    /**
	     * Each recommended page's size is compared with this: a page shorter than it turns pull-up
	     * loading off.
	     */
	    private static final String PAGE_SIZE = "10";
	private ViewPager viewpager;
	private ImageView dot; //原点
	/**
	 * handler takes NODATA, GETDADVISECIRCLEATA, GETBAANERDATA and ADDMYCIRCLE; only myHandler
	 * reacts to GETDMYCIRCLEATA.
	 */
	public static final int EXTRA_NODATA = 0x02;//未登录
	public static final int EXTRA_GETDADVISECIRCLEATA=0x03;//获取圈子动态
	public static final int EXTRA_GETDMYCIRCLEATA=0x05;//获取我的圈子动态
	public static final int EXTRA_GETBAANERDATA=0x06;//获取数据
	public static final int EXTRA_ADDMYCIRCLE=0x07;
	private LinearLayout viewGroup;
	/**
	 * One dot per banner page; a dot's array index and its tag both equal the page index it
	 * selects.
	 */
	private ImageView[] dots;
	private ViewPageCircleAdapter adapter;
	/**
	 * Created only when banner data arrives; each run moves the pager one page forward and wraps
	 * to the first page.
	 */
	private Runnable runnable; //定时器
	/**
	 * Delay in milliseconds between automatic banner moves.
	 */
	private int autoChangeTime=5000;//定时器切换时间
	public int n = 0;
	
	/**
	 * One GridView per group of four own circles, rebuilt on every own-circle load.
	 */
	private GridView[] gvs;//滚动的
	private PageControlView pageControl;
	private ScrollLayout mScrollLayout;
	
	private InScrollListView lv_circle_addvise;
	/**
	 * Each response for page 1 replaces these list references rather than filling them, so
	 * adapters are recreated to see the new lists.
	 */
	private List<MyCircleResponse> circleMyResposes;
	private List<MyCircleResponse> addviseResposes;
	private List<ImageBannerCircleResponse> bannerResponses;
	private CircleAddviseAdapter addviseAdapter;
	
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollView scrollView;
	private View contentView;
	private RelativeLayout myView;
	private TextView tv_circle_my_total;
	/**
	 * Records the last operation code sent; the response callbacks read their own final czma
	 * parameter, not this field.
	 */
	private String czma;
	/**
	 * Server total count as a string, shown in parentheses beside the own-circle title.
	 */
	private String total;
	/** app单页多少个 */
	private static final float APP_PAGE_SIZE = 4.0f;
	/** 点击ListView URL子项 删除的位置 ,用来判断是关注还是取消关注*/
	private int clickPoi;
	/**
	 * Intent extra keys read by circlePrivseReceiver: EXTRA_PRIVSE carries an index into
	 * addviseResposes and EXTRA_OPRATE an operation type, of which only "02" sends a request.
	 */
	public static final String EXTRA_PRIVSE="extra_circle_privse";
	public static final String EXTRA_OPRATE="extra_circle_oprate";
	/**
	 * Assigned at the end of initView, after the first own-circle request is sent; the response
	 * callback runs later on the main thread, once onCreate has returned.
	 */
	public MyHandler myHandler;
	
	private ImageView iv_serach_circle;
	private ImageView iv_circle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_circle);
		// Created before initView so it already exists when myHandler first builds the own-circle
		// grid.
		dataLoad=new DataLoading(); 
		initView();
	}

	@SuppressLint("CutPasteId")
	public void initView(){
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		BroadcastController.register_OprateCircleBroadcastReceiver(mContext, circlePrivseReceiver);
		bannerResponses=new ArrayList<ImageBannerCircleResponse>();
		// Starts the banner request first; the pager is filled only when its response posts
		// EXTRA_GETBAANERDATA.
		toImages();
		
		iv_serach_circle=(ImageView) findViewById(R.id.iv_serach_circle);
		// Both header icons route to onClick below, which dispatches on the view id.
		iv_serach_circle.setOnClickListener(this);
		
		iv_circle=(ImageView) findViewById(R.id.iv_back_circle);
		iv_circle.setOnClickListener(this);
		
		circleMyResposes=new ArrayList<MyCircleResponse>();
		addviseResposes=new ArrayList<MyCircleResponse>();
		pullToRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView_circle);
		//设置下拉可以刷新
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		//下拉刷新放下监听
		pullToRefreshScrollView.setOnRefreshListener(this);
		
		// The inner scroll view of the pull-to-refresh wrapper; the inflated body is placed inside
		// it so the whole body scrolls and refreshes together.
		scrollView=pullToRefreshScrollView.getRefreshableView();//实际scrollView  带加载
		
		contentView=LayoutInflater.from(this).inflate(R.layout.activity_circle_body, null);
		lv_circle_addvise=(InScrollListView) contentView.findViewById(R.id.lv_circle_addvise);
		
		mScrollLayout=(ScrollLayout) contentView.findViewById(R.id.ScrollLayoutTest);
		tv_circle_my_total=(TextView) contentView.findViewById(R.id.tv_circle_my_total);
		// All later views are found on contentView, not on the activity layout, because they live
		// in this separately inflated body.
		scrollView.addView(contentView);
		viewpager=(ViewPager) contentView.findViewById(R.id.viewpager_circle);
		viewpager.setOnPageChangeListener(myOnPageChangeListener);
		//设置第一次自动刷新
		pullToRefreshScrollView.doPullRefreshing(true, 0);
		myView=(RelativeLayout) contentView.findViewById(R.id.myView);
		// A non-empty user id counts as logged in; only then is the own-circle section requested,
		// with page size "9"; otherwise it is hidden at once.
		if(AppConfig.getUserId().length()>0){//用户已登录,请求数据
		czma="02";
		initPost("1", "9", "02");
		}else{
			myView.setVisibility(View.GONE);
		}
		//列表点击点击
		lv_circle_addvise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent=new Intent();
				// position indexes addviseResposes directly, which matches because the adapter is
				// rebuilt on that same list after every load.
				mIntent.putExtra("extra_bbsId", addviseResposes.get(position).getBbsId());
				mIntent.putExtra("extra_isRecommend", addviseResposes.get(position).getBbsTypeId());
				mIntent.putExtra("extra_image", addviseResposes.get(position).getImage());
				mIntent.putExtra("extra_title", addviseResposes.get(position).getTitle());
				mIntent.putExtra("extra_pople", addviseResposes.get(position).getNumberPeople());
				mIntent.putExtra("extra_isadd", addviseResposes.get(position).getIsJoined());
				mIntent.setClass(CircleActivity.this, CircleDetailsActivity.class);
				startActivity(mIntent);
				
			}
		});
		//初始化我的圈子
		myHandler=new MyHandler(this,1);
	}
	
	
	/**
	 * 测试数据
	 */
	private List<Integer> getList() {
		List<Integer> list=new ArrayList<Integer>();
		list.add(R.drawable.pic_lunbotu);
		list.add(R.drawable.pic_lunbotu);
		list.add(R.drawable.pic_lunbotu);
		return list;
	}
    
    /**
     * 初始化原点
     * @param view
     */
	private void  initDot(View view){
		
		// Each dot is 25x25 pixels with a 10-pixel right gap; the first starts selected to match
		// the pager's initial page.
		viewGroup=(LinearLayout) view.findViewById(R.id.viewGroup_circle);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(25, 25);
		
		layoutParams.setMargins(0, 0, 10, 0);
		dots=new ImageView[adapter.getCount()];
		for (int i = 0; i < adapter.getCount(); i++) {
	           dot=new ImageView(CircleActivity.this);
	           dot.setLayoutParams(layoutParams);
	           dots[i]=dot;
	           dots[i].setTag(i);
	           // A dot click reads its tag and moves the pager to that page.
	           dots[i].setOnClickListener(onClick);
	           if(i==0){
	        	dots[i].setBackgroundResource(R.drawable.dotc); //默认第一个原点是点第
	           }else{
		       dots[i].setBackgroundResource(R.drawable.dotn);
	           }
			viewGroup.addView(dots[i]);
		}
	}
	
		/**
		 * 设置当前页
		 * @param position
		 */
		private void setCurView(int position){
			// Positions outside the checked range return without moving the pager.
			if(position<0||position>adapter.getCount()){
			return ; 
			}
			viewpager.setCurrentItem(position);
		}
		/**
		 * 设置当前的原点
		 * @param position
		 */
		private void setCurDot(int position){
			// Exactly one dot gets the selected drawable; every other dot is reset.
			for (int i = 0; i < dots.length; i++) {
				if(position==i){
				dots[i].setBackgroundResource(R.drawable.dotc); 	
				}else{
				dots[i].setBackgroundResource(R.drawable.dotn);	
				}
			}
		}
		/**
		 * 下拉刷新监听
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			//刷新
			czma="01";
			//请求跟新数据
			initPost("1", "10", "01");
		}
		//页数
		int nowPage=1;
		/**
		 * 加载监听
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			//加载更多
			czma="01";
			//请求加载数据
			initPost(String.valueOf(nowPage+1), "10", "01");
		}
	    
	    /**
	     * Together with the runnable this forms the carousel loop: runnable, then viewHandler
	     * message, then setCurView, then page change, then this listener re-posting the runnable.
	     */
	    ViewPager.OnPageChangeListener myOnPageChangeListener= new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setCurDot(position); //设置原点
				// Removing the pending callback first keeps manual swipes and timer moves from
				// stacking two timers; every selection restarts the 5-second wait.
				viewHandler.removeCallbacks(runnable);
				viewHandler.postDelayed(runnable, autoChangeTime);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}
		};
		
	    View.OnClickListener onClick=new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The tag was set to the dot's index in initDot.
				int pos=(Integer) view.getTag(); //获取设置的原点位置
				
				setCurView(pos); //设置位置
			}
	    
		};
		
		
		@SuppressLint("HandlerLeak")
		private final Handler viewHandler=new Handler(){
			public void handleMessage(Message msg) { //定时器
				super.handleMessage(msg);
				// With a single banner page the runnable computes 0 -> 1 -> wraps to 0, the same
				// page, so no page-selected event fires and the loop stops.
				setCurView(msg.what);
			};
		};
		

	@SuppressLint("HandlerLeak")
	Handler handler =  new Handler() {	
		public void handleMessage(Message msg) {	
			switch (msg.what) {			
			case EXTRA_NODATA:
				//未登录
				myView.setVisibility(View.GONE);
				break;
			case EXTRA_GETDADVISECIRCLEATA:
				//圈子动态
				addviseAdapter=new CircleAddviseAdapter(mContext,addviseResposes);
				lv_circle_addvise.setAdapter(addviseAdapter);
				break;
			case EXTRA_GETBAANERDATA:
				//初始化 viewpager 
				adapter=new ViewPageCircleAdapter(mContext);
				adapter.change(bannerResponses);
				viewpager.setAdapter(adapter);
				initDot(contentView); // 初始化原点, 位置
				//设置定时器时间控制 viewpager 切换
				runnable =new Runnable() {
					
					@Override
					public void run() {
						int currentItem=viewpager.getCurrentItem();
						currentItem++;
						if(currentItem>=adapter.getCount()){
							currentItem=0;
						}
						viewHandler.sendEmptyMessage(currentItem);
						
					}
				};
				// Starts the first countdown; later ones are posted by onPageSelected.
				viewHandler.postDelayed(runnable, autoChangeTime); //定时器自动切换
				break;
			case EXTRA_ADDMYCIRCLE:
				//添加我的圈子
				czma="02";
				// Reloads the own-circle grid after a follow, then refreshes the recommended list
				// as well.
				initPost("1", "10", "02");
				//设置第一次自动刷新
				pullToRefreshScrollView.doPullRefreshing(true, 0);
				break;

			default:
				break;
			}
		}
	}; 

	   /**
	    * 请求圈子列表
	    * @param pageNum
	    * @param pageSize
	    * @param czma
	    */
	    public void initPost(String pageNum,String pageSize,final String czma) {
	    	
	    	//请求参数
	        GetCommonListRequest body = new GetCommonListRequest(pageNum,pageSize);
	        body.setYWMA("1043");
	        // The operation code is sent to the server and also decides, in the callbacks, which
	        // list the result fills.
	        body.setCZMA(czma);
	        body.setUserID(AppConfig.getUserId());
	        body.setAreaId(AppConfig.getAddrCode());
	        String bodyJsonStr = new Gson().toJson(body);
	        // The signature covers the exact body JSON, so the body must not change after this
	        // line; it is serialized again inside the request wrapper.
	        String signature = Key.md516(bodyJsonStr+"YOUR_SIGN_SALT");
	        Request<GetCommonListRequest> request = new Request<GetCommonListRequest>(signature, body);
	        AsyncHttpClient client = new AsyncHttpClient();
	        RequestParams params = new RequestParams();
	        String appNewsJson = new Gson().toJson(request);
	        params.put("msg", appNewsJson);
	        client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
	            @Override
	            public void onStart() {
	            super.onStart();
	            }
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	            // Decodes the bytes with the platform default charset.
	            String response = new String(responseBody);
	            DebugUtil.d("responseBody-->"+"响应结果："+response);
	            try {
	                Gson gson = new Gson();
	                // First parse reads only the result code; the body is parsed again with the
	                // concrete list type once the code is "000000".
	                CommonRespons<Comment2Resp> error_get = gson.fromJson(response, new TypeToken<CommonRespons<Comment2Resp>>() {}.getType());
	                //1.1   --没有登录  --》1431001
	                String czjg = error_get.getMSG().getCZJG();
	                
	                // This code hides the own-circle section only for own-circle requests; for
	                // recommended requests it is ignored.
	                if (czjg.equals("1431001")&&czma.equals("02")) {
	                	//	未登录
						handler.sendEmptyMessage(EXTRA_NODATA);
	    				}
	           
	                   //2.2成功
	                if (czjg.equals("000000")) {
	                	CommonRespons<Comment2Resp<GetListResponse<MyCircleResponse>>> error = gson.fromJson(response, new TypeToken<CommonRespons<Comment2Resp<GetListResponse<MyCircleResponse>>>>() {}.getType());
	                	
	                	if(czma.equals("01")){
	                		// Pages above 1 append, page 1 replaces: loading page 2 with 10 items
	                		// onto 10 shown gives 20.
	                		if(Integer.valueOf(pageNum)>1) addviseResposes.addAll(error.getMSG().getCZFH().getPageList()); else addviseResposes=error.getMSG().getCZFH().getPageList();
	                		handler.sendEmptyMessage(EXTRA_GETDADVISECIRCLEATA);
	                		// Example: 7 items returned is fewer than 10, so no further page is
	                		// assumed and pull-up loading is disabled.
	                		if(error.getMSG().getCZFH().getPageList().size()<Integer.valueOf(PAGE_SIZE)){
	                			pullToRefreshScrollView.setPullLoadEnabled(false);
	                		}else{
	                			pullToRefreshScrollView.setPullLoadEnabled(true);
	                		}
	                		// Updated only after a successful parse, so a failed pull-up asks for
	                		// the same page again next time.
	                		nowPage=Integer.valueOf(pageNum);
	                		
	                	}else{
		                	// Own circles are always replaced, never appended, and the grid is
		                	// rebuilt from scratch by myHandler.
		                	circleMyResposes=error.getMSG().getCZFH().getPageList();
		                	total =error.getMSG().getCZFH().getTotalCount();
		                    //通知获取我的圈子
		                	myHandler.sendEmptyMessage(EXTRA_GETDMYCIRCLEATA);
		                	
	                	}
					
	                }
	
	            } catch (Exception e) {
	                e.printStackTrace();
	                // Any parse failure or missing field lands here and shows the generic network
	                // error text.
	                ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_httperr));  
	            }
	            }
	            @Override
	            public void onFinish() {
	            	
	            super.onFinish();
	            // Only "01" requests are tied to the refresh widget, so only they end its
	            // indicators; both ends are reset since either direction may be active.
	            if(czma.equals("01")){
                	pullToRefreshScrollView.onPullDownRefreshComplete();
        			pullToRefreshScrollView.onPullUpRefreshComplete();
                }
	            
	            }
	            @Override
	            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	            error.printStackTrace();
	            // Transport failures go to AppContext.ifNet rather than a toast.
	            AppContext.ifNet();
	            }
	       });
	   }
	    /**
		    * 　banner图片
		    */
		    private void toImages() {
		
		    	// The banner request body carries only a business code, without user or area
		    	// fields.
		    	BaseReqBody body=new BaseReqBody();
		    	body.setYWMA("1054");
		    	String bodyJsonStr = new Gson().toJson(body);
		        String signature = Key.md516(bodyJsonStr+"YOUR_SIGN_SALT");
		        Request<BaseReqBody> request = new Request<BaseReqBody>(signature, body);
		
		        try {
		            AsyncHttpClient client = new AsyncHttpClient();
		            RequestParams params = new RequestParams();
		
		            String appNewsJson = new Gson().toJson(request);
		
		            params.put("msg", appNewsJson);
		
		            client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
		
		                @Override
		                public void onStart() {
		                    super.onStart();
		                }
		
		                @Override
		                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		                    String response = new String(responseBody);
		                    DebugUtil.d("responseBody-->"+"响应结果："+response);
		                    try {
		                    	 Gson gson = new Gson();
		                    
		                        CommonRespons<Comment2Resp> error_get = gson.fromJson(response, new TypeToken<CommonRespons<Comment2Resp>>() {}.getType());
		                        String czjg_error = error_get.getMSG().getCZJG();
		                        if (czjg_error.equals("000000")) {
		                        	 CommonRespons<Comment2Resp<GetListResponse<ImageBannerCircleResponse>>> error = gson.fromJson(response, new TypeToken<CommonRespons<Comment2Resp<GetListResponse<ImageBannerCircleResponse>>>>() {}.getType());
		                        	 // Replaces the banner list, then lets handler build the pager
		                        	 // and dots on the main thread.
		                        	 bannerResponses=error.getMSG().getCZFH().getPageList();
		                        	    handler.sendEmptyMessage(EXTRA_GETBAANERDATA);// 设置viewpager数据
		                        }else{
		                        	//提示错误信息
		                        	ToastUtil.showToast(mContext, error_get.getMSG().getCZMS());
		                        }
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
		                    super.onFinish();
		                    
		                }
		            });
		        } catch (Exception e) {
		            // Catches errors thrown while building or sending the request, not those
		            // inside the callbacks.
		            e.printStackTrace();
		        }
	}
	    
    private DataLoading dataLoad;

    @Override
    public void onClick(View v) {
    	// The base class handles the click first, then the header icons are dispatched here.
    	super.onClick(v);
    	 switch (v.getId()) {
    	
		case R.id.iv_back_circle:
			this.finish();
			break;
			
		case R.id.iv_serach_circle:
			Intent mIntent=new Intent();
			// Tells the search screen which kind of search to run.
			mIntent.putExtra("extra_serachtype", "04");
			mIntent.setClass(mContext, SerachActivity.class);
			startActivity(mIntent);
			break;
		
		}
    }
    /**
     * Records the scroll layout's page count and registers a screen-change listener whose body
     * does nothing.
     */
    class DataLoading {
    	
        private int count;

        /**
         * 为滚动布局绑定视图
         * @param scrollViewGroup
         */
        public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
            count = scrollViewGroup.getChildCount();
            scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() { //监听滚动方法

				@Override
				public void onScreenChange(int currentIndex) {
					
				}
            }); 
          
        }
    
	
    }
    /**
     * A non-static inner class, so it reads activity fields such as myView and total directly; its
     * own mContext field shadows the activity's.
     */
    class MyHandler extends Handler {
		private int currIndex;
		private CircleActivity mContext;
		private int pageNo;

		public MyHandler(Context context, int currentPage) {
			// The cast fails with ClassCastException if anything other than a CircleActivity is
			// passed.
			this.mContext = (CircleActivity) context;
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EXTRA_GETDMYCIRCLEATA:
				//我的圈子
				myView.setVisibility(View.VISIBLE);
				// Example: a total of "7" displays as "(7)".
				tv_circle_my_total.setText(("("+total)+")");
				
				  //每4个一组，装载GridView  
            //一共有多少组  
            pageNo = (int) Math.ceil(circleMyResposes.size() / APP_PAGE_SIZE);  
			
            gvs = new GridView[pageNo];  
            // Old pages are removed so a reload does not append duplicate grids.
            if(mScrollLayout.getChildCount()>0){
            mScrollLayout.removeAllViews();
            }
            for(int i = 0; i < pageNo; i++)  
            {  
                currIndex = i;  
                // Every page adapter gets the whole list plus its page index i.
                AppAdapter data = new AppAdapter(mContext, circleMyResposes, i);  
                GridView appPage = new GridView(mContext);  
                appPage.setAdapter(data);
                appPage.setNumColumns(2);
                appPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
            			// position counts only within this page's grid, so the clicked item is
            			// looked up in the full list to get its real index.
            			int poi=circleMyResposes.indexOf(parent.getItemAtPosition(position));
						Intent mIntent=new Intent();
        				mIntent.putExtra("extra_bbsId", circleMyResposes.get(poi).getBbsId());
        				mIntent.putExtra("extra_isRecommend", circleMyResposes.get(poi).getBbsTypeId());
        				mIntent.putExtra("extra_image", circleMyResposes.get(poi).getImage());
        				mIntent.putExtra("extra_title", circleMyResposes.get(poi).getTitle());
        				mIntent.putExtra("extra_pople", circleMyResposes.get(poi).getNumberPeople());
        				mIntent.putExtra("extra_isadd", circleMyResposes.get(poi).getIsJoined());
        				mIntent.setClass(CircleActivity.this, CircleDetailsActivity.class);
        				startActivity(mIntent);
						
					}
        		});
                
                mScrollLayout.addView(appPage);  
              }  
           //初始化View
			
            pageControl = (PageControlView) contentView.findViewById(R.id.pageControl);  
            //让指示器关联滚动的gridviewgroup
            pageControl.bindScrollViewGroup(mScrollLayout);  
            //初始化数据加载视图，调用DataLoading类，大框架基本一样  
            dataLoad.bindScrollViewGroup(mScrollLayout);  
				break;
				
			default:
				break;
			}
		}
	}
    	/**
    	 * 广播接受者
    	 */
    	private BroadcastReceiver circlePrivseReceiver=new BroadcastReceiver() {
    		
    		@Override
    		public void onReceive(Context context, Intent intent) {
    			// Any other action reaches this receiver without effect.
    			if (intent.getAction().equals("com.fentevio.beautiful.ACTION_MYCIRCLEPRIVSE")){
    				clickPoi = intent.getIntExtra(EXTRA_PRIVSE,0);
    	    		String oprateType=intent.getStringExtra(EXTRA_OPRATE);
    	    		//查询到 bbsid 发送关注请求
					String bbsId=addviseResposes.get(clickPoi).getBbsId();
					if(oprateType.equals("02")){
					//关注
                    	 toOprateCircle("01", bbsId, "");
    				}
					
    			}
    		}
    	};
    
		@Override
		public void onDestroy() {
			// Unregistering here matches the register call in initView.
			BroadcastController.unregisterReceiver(mContext, circlePrivseReceiver);
			// Drops pending carousel callbacks so the runnable cannot move the pager after the
			// activity is gone.
			viewHandler.removeCallbacksAndMessages(null);
			super.onDestroy();
			
		}
    	
    	/**
    	 * 关注圈子
    	 */
    	public void toOprateCircle(String valuecz,String bid,String postId){
	    	OprateDiaryRequest body=new OprateDiaryRequest();
	    	// The operation code, circle id and post id all go into the signed body along with the
	    	// user id.
	    	body.setYWMA("1049");
	    	body.setCZMA(valuecz);
	    	body.setBbsId(bid);
	    	body.setPostId(postId);
	        body.setUserID(AppConfig.getUserId());
	   
	    	String bodyJsonStr = new Gson().toJson(body);
	        String signature = Key.md516(bodyJsonStr+"YOUR_SIGN_SALT");
	        Request<OprateDiaryRequest> request = new Request<OprateDiaryRequest>(signature, body);
	
	        try {
	            AsyncHttpClient client = new AsyncHttpClient();
	            RequestParams params = new RequestParams();
	
	            String appNewsJson = new Gson().toJson(request);
	
	            params.put("msg", appNewsJson);
	
	            client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
	
	                @Override
	                public void onStart() {
	                    super.onStart();
	                }
	
	                @Override
	                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	                    String result = new String(responseBody);
	                    DebugUtil.d("responseBody-->"+"响应结果："+result);
	                    try {
	                    	Gson mGson=new Gson();
	                        CommonRespons<Comment2Resp<OprateDiaryReponse>> response = mGson.fromJson(result,new TypeToken<CommonRespons<Comment2Resp<OprateDiaryReponse>>>() {}.getType());
	                        //2、成功
	                        String czjg=response.getMSG().getCZJG();
	                        // On success, posts EXTRA_ADDMYCIRCLE so handler reloads both lists.
	                        if(czjg.equals("000000")){
	                        	//关注成功
	                        	ToastUtil.showToast(mContext, "关注成功！");
	                        //初始化自己的圈子
	                        	handler.sendEmptyMessage(EXTRA_ADDMYCIRCLE);
	                        }
	                        
	                        // This code shows the server's message; result codes other than this
	                        // and "000000" pass silently.
	                        if(czjg.equals("1491002")){
	                        	//该用户已关注
	                        	ToastUtil.showToast(mContext, response.getMSG().getCZMS());
	                        }

	                    } catch (Exception e) {
	                        // Parse errors here are only printed; the user sees nothing.
	                        e.printStackTrace();
	                    }
	
	                }
	
	                @Override
	                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	                    error.printStackTrace();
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
