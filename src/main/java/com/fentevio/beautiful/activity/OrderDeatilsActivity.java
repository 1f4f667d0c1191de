/*
 * Shows one order's details. onCreate reads the order id from the launching intent, binds the text
 * views, then posts a signed JSON request to the server. The async response callback parses the
 * reply, stores the details in the shared detailsResponse field and sends an update message. The
 * handler then copies each detail into its view. initView must run before toPost so the views
 * exist when that message arrives, and a loading indicator covers the request from start to
 * finish.
 */
package com.fentevio.beautiful.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.OrderDetailsRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.OrderDetailsResponse;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.util.Net;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 文件描述：订单详情
 */
public class OrderDeatilsActivity extends BaseActivity {
	/**
	 * Replaced as a whole by the parsed server reply before the update message is sent; the
	 * handler reads its values only from this field.
	 */
	private OrderDetailsResponse detailsResponse;// 订单详情类
	private TextView tv_order_details_hospitaladdr;// 医院地址
	private TextView tv_order_details_actually_moeny;// 实付金额
	private TextView tv_order_details_againmoeny;// 待付金额
	private TextView tv_order_details_hospitalname;// 医院名称
	private TextView tv_order_details_id;// 订单ID
	private TextView tv_order_details_moeny;// 订单总额
	private TextView tv_order_details_payway;// 支付方式
	private TextView tv_order_details_statue;// 订单状态
	private TextView tv_order_details_time;// 下单时间
	private TextView tv_order_details_title;// 订单标题

	/**
	 * Intent extra key under which the caller passes the order id; it is read once in onCreate.
	 */
	public final static String EXTRA_ORDERID = "extra_orderId";// 订单号
	private String orderId;

	/**
	 * The only message code the handler acts on; any other what value falls to default and changes
	 * nothing.
	 */
	public final static int EXTRA_UPDATE = 1;// 更新

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXTRA_UPDATE:// 更新数据
				// Labels are joined to values with two spaces, and the three price views get a
				// yuan sign prefix.
				tv_order_details_hospitaladdr.setText("医院地址："+ "  "
						+ detailsResponse.getAddress());
				tv_order_details_againmoeny.setText("￥"
						+ detailsResponse.getToPayPrice());
				tv_order_details_actually_moeny.setText("￥"
						+ detailsResponse.getMoney());
				tv_order_details_hospitalname.setText(detailsResponse
						.getHospitalName());
				tv_order_details_moeny.setText("￥"
						+ detailsResponse.getMarkePrice());
				tv_order_details_statue.setText("订单状态："+"  "
						+ detailsResponse.getStatus());
				tv_order_details_payway.setText(detailsResponse.getPayMent());
				tv_order_details_time.setText("下单时间："+"  "
						+ detailsResponse.getAddtime());
				tv_order_details_title.setText(detailsResponse.getTitle());
				tv_order_details_id.setText("订单号："+"  "
						+ detailsResponse.getOrderId());

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_order_details);
		titleBar.setTitleText("订单详情");
		// If the caller did not put this extra, getStringExtra gives null, and that null goes into
		// the request unchanged.
		orderId = getIntent().getStringExtra(EXTRA_ORDERID);
		initView();
		toPost();
	};

	public void initView() {
		// Gives the field a non-null object before any reply has arrived.
		detailsResponse = new OrderDetailsResponse();
		tv_order_details_hospitaladdr = (TextView) findViewById(R.id.tv_order_details_hospitaladdr);
		tv_order_details_actually_moeny = (TextView) findViewById(R.id.tv_order_details_actually_moeny);
		tv_order_details_againmoeny = (TextView) findViewById(R.id.tv_order_details_againmoeny);
		tv_order_details_hospitalname = (TextView) findViewById(R.id.tv_order_details_hospitalname);
		tv_order_details_id = (TextView) findViewById(R.id.tv_order_details_id);
		tv_order_details_moeny = (TextView) findViewById(R.id.tv_order_details_moeny);
		tv_order_details_payway = (TextView) findViewById(R.id.tv_order_details_payway);
		tv_order_details_statue = (TextView) findViewById(R.id.tv_order_details_statue);
		tv_order_details_time = (TextView) findViewById(R.id.tv_order_details_time);
		tv_order_details_title = (TextView) findViewById(R.id.tv_order_details_title);

	}

	private void toPost() {
		OrderDetailsRequest request = new OrderDetailsRequest();
		// All three fields are set before serialization, so each of them is covered by the
		// signature computed below.
		request.setYWMA("1031");
		request.setAreaId(AppConfig.getAddrCode());
		request.setOrderId(orderId);

		String msg = new Gson().toJson(request);
		// 签名：请求体 JSON 加盐后取 md5
		String sign = Key.md516(msg + "SIGN_SALT_PLACEHOLDER");

		// Wraps the signature with the request; the wrapper is serialized again and sent as the
		// single form field msg.
		Request<OrderDetailsRequest> responses = new Request<OrderDetailsRequest>(
				sign, request);

		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String json = new Gson().toJson(responses);
			params.put("msg", json);

			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do", params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoading("正在请求服务器...", true);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// Bytes are decoded with the platform default charset.
					String resultjson = new String(responseBody);
					DebugUtil.d("responseBody-->响应结果：" + resultjson);

					try {

						Gson gson = new Gson();
						CommonRespons<Comment2Resp<OrderDetailsResponse>> response = gson
								.fromJson(
										resultjson,
										new TypeToken<CommonRespons<Comment2Resp<OrderDetailsResponse>>>() {
										}.getType());
						// Only a reply whose CZJG equals this literal code replaces
						// detailsResponse and triggers the view update. A parse error or a null
						// nested object throws into the catch below and shows a failure toast
						// instead.
						if (response.getMSG().getCZJG().equals("000000")) {
							detailsResponse = response.getMSG().getCZFH();
							// View updates are routed through the handler instead of setting the
							// text views here.
							handler.sendEmptyMessage(EXTRA_UPDATE);
						}

					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "服务器请求失败");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					error.printStackTrace();
					// Checks connectivity to choose between the network-error message and the
					// request-error message.
					if (!Net.isNetworkConnected(OrderDeatilsActivity.this.mContext)) {
						ToastUtil.showToast(
								mContext,
								getResources().getString(
										R.string.msg_err_httperr));
					} else {
						ToastUtil.showToast(
								mContext,
								getResources().getString(
										R.string.msg_err_request));
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish runs after both success and failure, so the loading indicator from
					// onStart is always dismissed.
					dismissLoading();

				}
			});
		} catch (Exception e) {
			// Exceptions while building or posting the request are only logged, with no message to
			// the user.
			e.printStackTrace();
		}

	}
}
