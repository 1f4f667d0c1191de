/*
 * Lets a user join a group offer by entering a nickname and phone number, using project and
 * hospital details the caller passes in as intent extras. initView reads those extras, fills the
 * header views and wires the submit button and the address row. A submit with both fields filled
 * calls toPost, which builds a request body, signs its JSON and posts it as one form field. The
 * reply's result code decides whether the screen closes or stays open for another try.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.request.IWanttoGroupMakesureRequest;
import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;
import com.fentevio.beautiful.respose.RegisterRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.util.Net;
import com.kayak.android.util.DebugUtil;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * <p>Description : 我要参团   </p>
 */
public class IWantGroupActivity extends BaseActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Extra keys callers must use when starting this activity; initView reads each one, and an
	 * extra that is absent comes back as null.
	 */
	public static final String EXTRA_PROJECTID= "extra_projectid";
	public static final String EXTRA_HOSPITAL= "extra_hospital";
	public static final String EXTRA_HOSPITAL_ADDR= "extra_hospital_addr";
	public static final String EXTRA_CATID= "extra_catId";
	public static final String EXTRA_MEITAONAME= "extra_meitaoname";
	public static final String EXTRA_IMAGE= "extra_image";
	private TextView tv_iwant_group_title;
	private TextView tv_iwant_group_hospital;
	private TextView tv_iwant_group_hospital_addr;
	private ImageView iv_iwant_group_img;
	private EditText et_iwant_group_nickname;
	private EditText et_iwant_group_phone;
	private Button btn_iwant_group_submit;
	private String pId;
	private String hospital;
	private String hospitalAddr;
	private String catid;
	private String meitaoname;
	private String image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_iwant_group);
		titleBar.setTitleText("我要参团");
		initView();
	}
	
	public void initView(){
		et_iwant_group_nickname=(EditText) findViewById(R.id.et_iwant_group_nickname);
		et_iwant_group_phone=(EditText) findViewById(R.id.et_iwant_group_phone);
		pId=getIntent().getStringExtra(EXTRA_PROJECTID);
		hospital=getIntent().getStringExtra(EXTRA_HOSPITAL);
		hospitalAddr=getIntent().getStringExtra(EXTRA_HOSPITAL_ADDR);
		catid=getIntent().getStringExtra(EXTRA_CATID);
		image=getIntent().getStringExtra(EXTRA_IMAGE);
		meitaoname=getIntent().getStringExtra(EXTRA_MEITAONAME);
		
		tv_iwant_group_title=(TextView) findViewById(R.id.tv_iwant_group_title);
		tv_iwant_group_title.setText("参团项目："+meitaoname);
		tv_iwant_group_hospital=(TextView) findViewById(R.id.tv_iwant_group_hospital);
		tv_iwant_group_hospital.setText(hospital);
		iv_iwant_group_img = (ImageView) this
				.findViewById(R.id.iv_iwant_group_img);
		// Loads the image only when a non-empty URL was passed, so a missing extra leaves the
		// layout's default image.
		if (image!=null && !image.equals("")) {
			imageLoader.displayImage(image, iv_iwant_group_img,
					ImageLoaderUtil.getCommonImageOptions());
		}
		tv_iwant_group_hospital_addr=(TextView) findViewById(R.id.tv_iwant_group_hospital_addr);
		tv_iwant_group_hospital_addr.setText("医院地址:"+hospitalAddr);
		btn_iwant_group_submit=(Button) findViewById(R.id.btn_iwant_group_submit);
		btn_iwant_group_submit.setOnClickListener(this);
		RelativeLayout rl_iwant_group_hostital_addr=(RelativeLayout) findViewById(R.id.rl_iwant_group_hostital_addr);
		rl_iwant_group_hostital_addr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				// The map screen opens only with a usable address; a null or empty address shows a
				// toast instead.
				if (hospitalAddr!=null && !hospitalAddr.equals("") ) {
					Intent mIntent = new Intent();
					mIntent.putExtra("extra_addrName", hospitalAddr);
					mIntent.setClass(mContext, PolylineActivity.class);
					startActivity(mIntent);
				} else {
					ToastUtil.showToast(mContext, " 获取地址失败！");
				}
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_iwant_group_submit:
			String nickname=et_iwant_group_nickname.getText().toString();
			String phone=et_iwant_group_phone.getText().toString();
			// Only empty strings are rejected, so input made of spaces still goes on to toPost.
			if (nickname.equals("") || phone.equals("")) {
				ToastUtil.showToast(mContext, "信息未填完整！");
			} else {
				toPost();
			}
			break;
		}
	}
	
	/**
	 * Flow: body fields, then a signature over the body's JSON, then a Request wrapping both,
	 * serialised into the "msg" parameter and posted asynchronously.
	 */
	private void toPost() {
		IWanttoGroupMakesureRequest body = new IWanttoGroupMakesureRequest();
		// The user ID goes into the body only when AppConfig holds a non-empty one; otherwise the
		// field is left unset.
		if (!AppConfig.getUserId().equals("")) {
			body.setUserID(AppConfig.getUserId());
		}
		body.setCatId(catid);
		body.setYWMA("1018");
		body.setHospital(hospital);
		body.setGroupId(pId);
		body.setMeitaoName(meitaoname);
		// Reads the fields again at send time, so the values posted are the ones just checked in
		// onClick.
		body.setNickName(et_iwant_group_nickname.getText().toString());
		body.setTelephone(et_iwant_group_phone.getText().toString());
		
		Gson gson = new Gson();
		// 签名 = md5(请求体JSON + 密钥)
		String sign = Key.md516(gson.toJson(body) + "YOUR_SIGN_SECRET");
		// The signature covers the body as serialised just above, so the body must not change
		// after this point or the sign no longer matches it.
		Request<IWanttoGroupMakesureRequest> request = new Request<IWanttoGroupMakesureRequest>(
				sign, body);
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// The whole Request, signature and body, is serialised again and sent as the single
			// form field "msg".
			String jsonInString = gson.toJson(request);
			params.put("msg", jsonInString);
			client.post(AppConfig.getServer() + "/asmApp/app/appInterface.do",params,	new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					// The loading dialog shown here is closed in onFinish, which runs after both
					// success and failure.
					showLoading("正在请求服务器...", true);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
					// new String(byte[]) decodes with the platform default charset.
					String json = new String(responseBody);
					DebugUtil.d("responseBody-->响应结果："+json);
					try {
						// A TypeToken is needed so Gson can rebuild the nested generic types,
						// which a plain Class argument would lose to erasure.
						Type jsonType = new TypeToken<CommonRespons<Comment2Resp<RegisterRespose>>>(){}.getType();
						CommonRespons<Comment2Resp<RegisterRespose>> result = new Gson().fromJson(json, jsonType);
						// Only CZJG "000000" counts as success and closes the screen; any other
						// code leaves the form open so the user can resubmit. A null MSG or bad
						// JSON throws and falls to the catch below.
						if (result.getMSG().getCZJG().equals("000000")) {
							ToastUtil.showToast(mContext,"参团成功！");
							finish();
						} else {
							ToastUtil.showToast(mContext,"参团失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(mContext, "服务器请求失败");
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					error.printStackTrace();
					// The message depends on connectivity: with no network it shows
					// msg_err_httperr, otherwise msg_err_request.
					if (!Net.isNetworkConnected(mContext)) {
						ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_httperr));
					} else {
						ToastUtil.showToast(mContext, getResources().getString(R.string.msg_err_request));
					}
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
}
