/*
 * Phone change screen. The code button reuses RegisterActivity.sendCode with CZMA 02 for the typed
 * number. The confirm button posts code 1004 with CZMA 03, the number and the SMS code. The number
 * is read again when confirming, and the stored phone is updated only after the server accepts.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.UpdatePersonalRequest;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;

/**
 * 更换手机号：新手机号与短信验证码（1004 CZMA 03）
 */
public class UpdatePhoneActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_updatephone);
		titleBar.setTitleText("更换手机号");
		findViewById(R.id.btn_up_getcode).setOnClickListener(this);
		findViewById(R.id.btn_up_makesure).setOnClickListener(this);
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_up_getcode) {
			RegisterActivity.sendCode(this, text(R.id.et_up_phone), "02");
		} else if (v.getId() == R.id.btn_up_makesure) {
			// Final so the callback stores the same number that was sent.
			final String phone = text(R.id.et_up_phone);
			if (phone.length() == 0 || text(R.id.et_up_code).length() == 0) {
				ToastUtil.showToast(mContext, "请输入手机号和验证码");
				return;
			}
			UpdatePersonalRequest body = new UpdatePersonalRequest();
			body.setYWMA("1004");
			body.setCZMA("03");
			body.setUserID(AppConfig.getUserId());
			body.setMemberPhone(phone);
			body.setCode(text(R.id.et_up_code));
			new AccountRequest<Object>(this, new TypeToken<Response<Object>>() {
			}) {
				@Override
				void onResult(Object result) {
					AppConfig.setPhone(phone);
					ToastUtil.showToast(mContext, "手机号码修改成功！");
					finish();
				}
			}.post(body);
		}
	}
}
