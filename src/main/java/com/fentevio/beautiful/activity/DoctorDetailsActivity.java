/*
 * Loads one doctor's details with request 1025, using the doctor id from the starting intent,
 * fills in name, position and introduction, and keeps the reply in doctor. Sharing reads that
 * stored reply, so the share button does nothing until the load has succeeded.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.http.Key;
import com.fentevio.beautiful.http.MyHttpClient;
import com.fentevio.beautiful.http.Request;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.HospitalDetailsRequest;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.util.UmengUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 医生详情：姓名、职位、介绍，可分享
 */
public class DoctorDetailsActivity extends BaseActivity {

	/**
	 * Null until 1025 succeeds; the share button checks it.
	 */
	private DoctorInfoResponse doctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor);
		findViewById(R.id.backButton_doctor_details).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		toPostDetails(getIntent().getStringExtra("extra_doctorId"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton_doctor_details:
			finish();
			break;
		case R.id.iv_share:
			// The share text joins position and introduction with a colon, and the link is the
			// server address.
			if (doctor != null) {
				UmengUtil umengUtil = new UmengUtil();
				umengUtil.addCustomPlatforms(this);
				umengUtil.setShareContent(doctor.getTitle(), doctor.getPosition() + "：" + doctor.getIntroduction(),
						AppConfig.getServer(), null);
				umengUtil.postShare(this);
			}
			break;
		}
	}

	/** 1025 医生详情 */
	private void toPostDetails(String doctorId) {
		HospitalDetailsRequest body = new HospitalDetailsRequest();
		body.setYWMA("1025");
		body.setDoctorId(doctorId);
		// Set before hashing, so the signature over the body JSON plus a fixed suffix covers the
		// user id.
		body.setUserID(AppConfig.getUserId());
		Request<HospitalDetailsRequest> request = new Request<HospitalDetailsRequest>(
				Key.md516(new Gson().toJson(body) + "YOUR_SIGN_KEY"), body);
		new MyHttpClient().post(request, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Response<DoctorInfoResponse> response = new Gson().fromJson(result,
						new TypeToken<Response<DoctorInfoResponse>>() {}.getType());
				if (response.isSuccess()) {
					doctor = response.getMSG().getCZFH();
					((TextView) findViewById(R.id.btn_doctor_details_name)).setText(doctor.getTitle());
					((TextView) findViewById(R.id.tv_doctor_details_position)).setText(doctor.getPosition());
					((TextView) findViewById(R.id.tv_doctor_details_intrduction)).setText(doctor.getIntroduction());
				} else {
					// On a refusal the views keep their layout text and doctor stays null, so
					// sharing stays off.
					ToastUtil.showToast(mContext, response.getMSG().getCZMS());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
				AppContext.ifNet();
			}
		});
	}
}
