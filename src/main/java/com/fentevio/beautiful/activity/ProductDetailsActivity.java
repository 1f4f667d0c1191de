/*
 * Shows one product's details. At start it requests a pull-down refresh, which posts a signed JSON
 * request to the server, stores the parsed ProductDetailsResponse and hands it to a Handler. The
 * Handler fills the text views on the main thread. It then renders the HTML description on a
 * worker thread, where inline images are downloaded, and a second message carries the result back
 * to the content view. The buy, deposit and group-buy taps pass fields of the loaded response to
 * the next activity, and the collection icon posts a separate signed request. detailsResponse is
 * the shared state: it starts as an empty object and each successful load replaces it.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.TimeBuyAdapter;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.ProductDetailsRequest;
import com.fentevio.beautiful.request.UpdateCollectionRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.ProductDetailsResponse;
import com.fentevio.beautiful.respose.TimeBuyRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.view.CustomDigitalClock;
import com.fentevio.beautiful.view.InScrollListView;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.sourceforge.simcpux.OrderMakesureActivity;

import org.apache.http.Header;

/**
 * Acts as its own pull-to-refresh listener, and only the pull-down direction does any work.
 */
public class ProductDetailsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	/**
	 * Also the Handler message code meaning fresh details are in detailsResponse; the rendered
	 * HTML comes back under EXTRA_GETDATA + 0x100, which is 0x101.
	 */
	public static final int EXTRA_GETDATA = 0x01;
	/**
	 * Intent extra keys read once in initView. Both values go unchanged into every details
	 * request, and meitaoId is also the id sent when collecting.
	 */
	public static final String EXTRA_MEITAOID = "extra_meiTaoID";
	public static final String EXTRA_PARENTID = "extra_parentId";

	PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	View contentView;
	private TextView tv_product_preprivce, tv_product_title,
			tv_product_hospital_privce, tv_product_hospital_name,
			tv_pdetails_content, tv_product_lowprivce;
	private TextView tv_pdetails_oprate_xgwcsj, tv_pdetails_oprate_hfgc,
			tv_pdetails_oprate_iszy, tv_pdetails_oprate_mzway,
			tv_pdetails_oprate_time, tv_pdetails_oprate_server,
			tv_pdetails_oprate_ywbh, tv_product_details_line_buy;
	private ImageView iv_product_details_collection, iv_product_details_back,
			iv_product_details;
	private Button btn_product_details_paysome_money;
	private InScrollListView list_p_details_aboutp;
	private List<View> lists = new ArrayList<View>();

	private Matrix matrix = new Matrix();

	private int offSet;
	private int currentItem;
	private Animation animation;
	private int bmWidth;
	private String aa;
	private String meitaoId, parentId;// 美淘id,parentid
	private Resources resources;
	private List<TimeBuyRespose> timeBuyRespose;
	private TimeBuyAdapter timeBuyAdapter;
	private ProductDetailsResponse detailsResponse; // 产品详情数据

	Random random = new Random();
	ImageLoader imageLoader = ImageLoader.getInstance();

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EXTRA_GETDATA:
				WindowManager wm = ProductDetailsActivity.this
						.getWindowManager();
				// Screen width in pixels, kept final so the image getter on the worker thread can
				// size each inline image to the full width.
				final int width = wm.getDefaultDisplay().getWidth();
				tv_product_hospital_name
						.setText(detailsResponse.getHospitalName());
				tv_product_hospital_privce
						.setText(detailsResponse.getMeitaoPrice());
				// The market price is shown with a currency sign and struck through, while the
				// discounted price goes to the hospital price view without a sign.
				tv_product_preprivce.setText("￥"
						+ detailsResponse.getMarkePrice());
				tv_product_preprivce.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				tv_product_title.setText(detailsResponse.getTitle());
				tv_pdetails_oprate_hfgc.setText(detailsResponse.getHfgc());
				tv_pdetails_oprate_iszy.setText(detailsResponse.getZyf());
				tv_pdetails_oprate_mzway.setText(detailsResponse.getMjfs());
				tv_pdetails_oprate_server.setText(detailsResponse
						.getHospitalName());
				tv_pdetails_oprate_time.setText(detailsResponse.getSssj());
				tv_pdetails_oprate_xgwcsj.setText(detailsResponse.getXgwcsj());
				tv_pdetails_oprate_ywbh.setText(detailsResponse.getYwbh());
				tv_product_lowprivce.setText("立减￥"
						+ detailsResponse.getSubtractPrice());

				// The header image is requested only when the URL is non-null and non-empty;
				// otherwise the view keeps whatever it already showed.
				if (detailsResponse.getIndexjpg() != null
						&& !detailsResponse.getIndexjpg().equals("")) {
					imageLoader.displayImage(detailsResponse.getIndexjpg(),
							iv_product_details,
							ImageLoaderUtil.getCommonImageOptions());
				}
				// Html.fromHtml calls the image getter synchronously for each img tag, and the
				// getter opens a network stream, so the whole parse runs off the main thread.
				Thread t = new Thread(new Runnable() {
					// The message is obtained when the Runnable is built and sent once, at the end
					// of run.
					Message msg = Message.obtain();

					@Override
					public void run() {
						Html.ImageGetter imageGetter = new Html.ImageGetter() {

							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable = null;
								URL url;
								try {
									// Each image is decoded straight from its URL. Its bounds are
									// the full screen width by its intrinsic height plus 500 px,
									// so a 300-px-tall image takes 800 px of height whatever its
									// own width.
									url = new URL(source);
									drawable = Drawable.createFromStream(
											url.openStream(), null); // 获取网路图片
									if (drawable != null)// 无法解码的图片由Html显示默认图
										drawable.setBounds(0, 0, width,
												drawable.getIntrinsicHeight() + 500);
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								return drawable;
							}
						};

						// The description is parsed with no tag handler, and the finished
						// CharSequence is the only payload sent back.
						CharSequence content = Html.fromHtml(detailsResponse
								.getContent(), imageGetter, null);
						msg.what = EXTRA_GETDATA + 0x100;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
				t.start();
				break;
			// Back on the main thread after the worker finishes. A later refresh starts another
			// worker, and whichever worker finishes last sets the text.
			case EXTRA_GETDATA + 0x100:
				tv_pdetails_content.setText((CharSequence) msg.obj);
				tv_pdetails_content.setMovementMethod(ScrollingMovementMethod
						.getInstance());// 滚动
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		// An empty response object is in place before any view can be tapped, so onClick reads
		// empty fields rather than a null reference until the first load succeeds.
		detailsResponse = new ProductDetailsResponse();
		initView();
		// initTime runs after initView, which has already asked for the first refresh.
		initTime();
	}

	/**
	 * The two intent ids are read first because the refresh issued at the end builds its request
	 * from them. The body layout is then inflated into the pull-to-refresh scroll view, and its
	 * widgets are looked up through contentView rather than the activity.
	 */
	public void initView() {
		meitaoId = getIntent().getStringExtra(EXTRA_MEITAOID);
		parentId = getIntent().getStringExtra(EXTRA_PARENTID);

		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView_pdetails);
		pullToRefreshScrollView.setPullRefreshEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(this);

		scrollView = pullToRefreshScrollView.getRefreshableView();
		// The body is inflated on its own and added as the scroll view's child, so its widgets
		// must be found through contentView, not findViewById on the activity.
		contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_product_details_body, null);
		scrollView.addView(contentView);
		iv_product_details_collection = (ImageView) findViewById(R.id.iv_product_details_collection);
		iv_product_details_collection.setOnClickListener(this);
		tv_pdetails_oprate_xgwcsj = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_xgwcsj);
		tv_pdetails_oprate_hfgc = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_hfgc);
		tv_pdetails_oprate_iszy = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_iszy);
		tv_pdetails_oprate_mzway = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_mzway);
		tv_pdetails_oprate_time = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_time);
		tv_pdetails_oprate_server = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_server);
		tv_pdetails_oprate_ywbh = (TextView) contentView
				.findViewById(R.id.tv_pdetails_oprate_ywbh);
		LinearLayout ll_product_details_chat = (LinearLayout) contentView
				.findViewById(R.id.ll_product_details_chat);
		ll_product_details_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AppContext().getChat();
			}
		});
		btn_product_details_paysome_money = (Button) contentView
				.findViewById(R.id.btn_product_details_paysome_money);
		btn_product_details_paysome_money.setOnClickListener(this);

		// This replaces the listener set earlier, since a view holds one click listener. A tap on
		// the collection icon therefore goes to toAddCollection, not onClick.
		iv_product_details_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toAddCollection(meitaoId);
			}
		});

		iv_product_details_back = (ImageView) findViewById(R.id.iv_product_details_back);
		iv_product_details_back.setOnClickListener(this);
		tv_product_details_line_buy = (TextView) contentView
				.findViewById(R.id.tv_product_details_line_buy);
		tv_product_details_line_buy.setOnClickListener(this);
		contentView.findViewById(R.id.iv_index_team_shopping1).setOnClickListener(this);
		tv_product_preprivce = (TextView) contentView
				.findViewById(R.id.tv_product_preprivce);
		iv_product_details = (ImageView) contentView
				.findViewById(R.id.iv_product_details);
		tv_product_hospital_privce = (TextView) contentView
				.findViewById(R.id.tv_product_privce);
		tv_product_hospital_name = (TextView) contentView
				.findViewById(R.id.tv_product_hospital_name);
		tv_product_title = (TextView) contentView
				.findViewById(R.id.tv_product_title);
		tv_product_lowprivce = (TextView) contentView
				.findViewById(R.id.tv_product_lowprivce);

		tv_pdetails_content = (TextView) contentView
				.findViewById(R.id.tv_pdetails_content);
		resources = getResources();

		list_p_details_aboutp = (InScrollListView) contentView
				.findViewById(R.id.list_p_details_aboutp);
		timeBuyRespose = new ArrayList<TimeBuyRespose>();
		timeBuyAdapter = new TimeBuyAdapter(this, timeBuyRespose);
		// The adapter is bound to timeBuyRespose here, and that list starts empty.
		list_p_details_aboutp.setAdapter(timeBuyAdapter);
		initeCursor();
		// Issued last, after every view and the listener are in place, so the first load starts
		// without a gesture. This activity is the registered listener, so the pull-down is handled
		// by onPullDownToRefresh.
		pullToRefreshScrollView.doPullRefreshing(true, 0);
	}

	public void initTime() {// 限时抢购设置剩余时间
		CustomDigitalClock remainTime = (CustomDigitalClock) findViewById(R.id.time_product_details);
		// The countdown end is random each time the screen opens; it is not taken from the product
		// data.
		remainTime.setEndTime(getRandomTime());
		remainTime
				.setClockListener(new CustomDigitalClock.ClockListener() {
					@Override
					public void timeEnd() {
					}

					@Override
					public void remainFiveMinutes() {
					}
				});

	}

	/** 获取随机时间 */
	private long getRandomTime() {
		long curTime = System.currentTimeMillis();
		long[] times = new long[] { 500, 200, 640, 120, 300, 450, 100, 1000,
				1540, 2500 };
		// nextInt(9) yields 0 to 8. For example, index 2 picks 640, so the countdown ends 640 000
		// ms, about ten and a half minutes, from now.
		int i = random.nextInt(9);
		return curTime + times[i] * 1000;
	}

	private void initeCursor() {// 定义动画图片（横线）位置
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// With bmWidth at its default of 0, offSet is one sixth of the screen width, for example
		// 180 on a 1080-px display.
		offSet = (dm.widthPixels - bmWidth * 3) / 6;
		matrix.setTranslate(offSet, 0);

		currentItem = 0;

	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first. The switch below then acts only on the four ids it
		// names.
		super.onClick(v);
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.iv_product_details_back:
			finish();
			break;
		// Full-price order, type "01". Every product value comes from the last loaded
		// detailsResponse, while the deposit amount, pay way, status, quantity and score are fixed
		// literals.
		case R.id.tv_product_details_line_buy:
			mIntent.putExtra("extra_ordermakesureallMoney", detailsResponse.getMeitaoPrice());
			mIntent.putExtra("extra_ordermakesureId", String.valueOf(detailsResponse.getMeitaoId()));
			mIntent.putExtra("extra_ordermakesureImsge",
					detailsResponse.getIndexjpg());
			mIntent.putExtra("extra_ordermakesureType", "01");
			mIntent.putExtra("extra_ordermakesureTitle", detailsResponse.getTitle());
			mIntent.putExtra("extra_ordermakesureSomeMoney", "200");
			mIntent.putExtra("extra_ordermakesurePayWay", "支付宝支付");
			mIntent.putExtra("extra_ordermakesureStatue", "01");
			mIntent.putExtra("extra_ordermakesurehospitalid", detailsResponse.getHospital());
			mIntent.putExtra("extra_ordermakesuresubtractPrice", detailsResponse.getSubtractPrice());
			mIntent.putExtra("extra_ordermakesurenum", "1");
			mIntent.putExtra("extra_ordermakesure_scoremoney", "0");
			mIntent.setClass(ProductDetailsActivity.this,
					OrderMakesureActivity.class);
			startActivity(mIntent);
			break;
		case R.id.iv_index_team_shopping1:// 参团
			// The group-buy screen gets the numeric ids as strings via String.valueOf, plus the
			// hospital, address, title and image of the current product.
			mIntent.putExtra(IWantGroupActivity.EXTRA_PROJECTID, String.valueOf(detailsResponse.getMeitaoId()));
			mIntent.putExtra(IWantGroupActivity.EXTRA_HOSPITAL, detailsResponse.getHospitalName());
			mIntent.putExtra(IWantGroupActivity.EXTRA_HOSPITAL_ADDR, detailsResponse.getHospitalAddress());
			mIntent.putExtra(IWantGroupActivity.EXTRA_CATID, String.valueOf(detailsResponse.getCatId()));
			mIntent.putExtra(IWantGroupActivity.EXTRA_MEITAONAME, detailsResponse.getTitle());
			mIntent.putExtra(IWantGroupActivity.EXTRA_IMAGE, detailsResponse.getIndexjpg());
			mIntent.setClass(ProductDetailsActivity.this, IWantGroupActivity.class);
			startActivity(mIntent);
			break;
		// Deposit order: the same extras as the line-buy case, except that the type is "02".
		case R.id.btn_product_details_paysome_money:
			mIntent.putExtra("extra_ordermakesureallMoney", detailsResponse.getMeitaoPrice());
			mIntent.putExtra("extra_ordermakesureId", String.valueOf(detailsResponse.getMeitaoId()));
			mIntent.putExtra("extra_ordermakesureImsge",
					detailsResponse.getIndexjpg());
			mIntent.putExtra("extra_ordermakesureType", "02");
			mIntent.putExtra("extra_ordermakesureTitle", detailsResponse.getTitle());
			mIntent.putExtra("extra_ordermakesureSomeMoney", "200");
			mIntent.putExtra("extra_ordermakesurePayWay", "支付宝支付");
			mIntent.putExtra("extra_ordermakesureStatue", "01");
			mIntent.putExtra("extra_ordermakesurehospitalid", detailsResponse.getHospital());
			mIntent.putExtra("extra_ordermakesuresubtractPrice", detailsResponse.getSubtractPrice());
			mIntent.putExtra("extra_ordermakesure_scoremoney", "0");
			mIntent.putExtra("extra_ordermakesurenum", "1");
			mIntent.setClass(ProductDetailsActivity.this,
					OrderMakesureActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	/**
	 * 收藏商品
	 * 
	 * @param commodityID
	 *            商品id
	 */
	public void toAddCollection(String commodityID) {
		// Every request field must be set before serialization, because the signature is computed
		// over that exact JSON string.
		UpdateCollectionRequest updateCollectionRequest = new UpdateCollectionRequest();
		updateCollectionRequest.setUserID(AppConfig.getUserId());
		updateCollectionRequest.setYWMA("1007");
		updateCollectionRequest.setCommodityID(commodityID);
		updateCollectionRequest.setCZMA("01");
		String request1 = new Gson().toJson(updateCollectionRequest);
		// The signature is md516 of the inner JSON followed by a fixed suffix. The request object
		// and the sign are then wrapped in Request and serialized a second time as the form value
		// msg.
		String sign = Key.md516(request1 + "YOUR_SIGN_SALT");
		Request<UpdateCollectionRequest> request = new Request<UpdateCollectionRequest>(
				sign, updateCollectionRequest);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		String string = new Gson().toJson(request);
		params.put("msg", string);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String responseString = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + responseString);
						try {

							CommonRespons<Comment2Resp> commonRespons = new Gson()
									.fromJson(
											responseString,
											new TypeToken<CommonRespons<Comment2Resp>>() {
											}.getType());
							// Only a CZJG of "000000" counts as success. Any other code shows the
							// server's CZMS text, and a parse error or missing MSG lands in the
							// catch and calls AppContext.ifNet.
							if (commonRespons.getMSG().getCZJG()
									.equals("000000")) {
								ToastUtil.showToast(mContext, "收藏成功！");
							} else {
								ToastUtil.showToast(mContext, commonRespons
										.getMSG().getCZMS());
							}
						} catch (Exception e) {
							e.printStackTrace();
							AppContext.ifNet();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Transport failures are logged and reported through AppContext.ifNet,
						// with no retry.
						error.printStackTrace();
						AppContext.ifNet();
					}

				});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Every pull-down, including the one started from initView, reloads the full details.
		togetdetails();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	/**
	 * Builds, signs and wraps the details request the same way as toAddCollection, but with code
	 * 1014 and both intent ids instead of a collection code.
	 */
	public void togetdetails() {
		ProductDetailsRequest productDetailsRequest = new ProductDetailsRequest();
		productDetailsRequest.setUserID(AppConfig.getUserId());
		productDetailsRequest.setYWMA("1014");
		productDetailsRequest.setMeitaoId(meitaoId);
		productDetailsRequest.setParentId(parentId);
		String request1 = new Gson().toJson(productDetailsRequest);
		String sign = Key.md516(request1 + "YOUR_SIGN_SALT");
		Request<ProductDetailsRequest> request = new Request<ProductDetailsRequest>(
				sign, productDetailsRequest);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String string = new Gson().toJson(request);
		params.put("msg", string);
		client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String responseString = new String(responseBody);
						DebugUtil.d("responseBody-->响应结果：" + responseString);
						try {
							CommonRespons<Comment2Resp<ProductDetailsResponse>> commonRespons = new Gson()
									.fromJson(
											responseString,
											new TypeToken<CommonRespons<Comment2Resp<ProductDetailsResponse>>>() {
											}.getType());
							// On success, detailsResponse is replaced before the message is sent,
							// so the handler reads the new data. Any other code leaves the old
							// data on screen and sends no message.
							if (commonRespons.getMSG().getCZJG()
									.equals("000000")) {
								detailsResponse = commonRespons.getMSG()
										.getCZFH();
								handler.sendEmptyMessage(EXTRA_GETDATA);
							}

						} catch (Exception e) {
							e.printStackTrace();
							AppContext.ifNet();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish follows both success and failure, so the refresh header is
						// closed and the loading indicator dismissed either way. Both directions
						// are completed even though only pull-down starts a load.
						pullToRefreshScrollView.onPullDownRefreshComplete();
						pullToRefreshScrollView.onPullUpRefreshComplete();
						dismissLoading();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						error.printStackTrace();
						AppContext.ifNet();
					}

				});

	}
}
