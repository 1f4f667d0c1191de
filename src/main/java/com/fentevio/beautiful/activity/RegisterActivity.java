/*
 * Registration screen. The code button asks for an SMS code through sendCode, and the finish
 * button checks the fields, then posts code 1002 with phone, code, nickname and password. The
 * returned RegisterRespose goes to LoginActivity.logined so the new account is signed in at once,
 * then the screen closes. sendCode is static and takes the calling activity, so
 * UpdatePhoneActivity reuses it with its own CZMA.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.RegisterRequest;
import com.fentevio.beautiful.respose.RegisterRespose;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;

/**
 * 注册：手机号、短信验证码、昵称、两次密码，成功即登录
 */
public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_register);
		titleBar.setTitleText(getString(R.string.register));
		findViewById(R.id.getcode).setOnClickListener(this);
		findViewById(R.id.btn_finsh_register).setOnClickListener(this);
		findViewById(R.id.textView_jumplogin).setOnClickListener(this);
	}

	/**
	 * Every field is read trimmed, so leading and trailing spaces in passwords are dropped before
	 * they are compared and sent.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.getcode:
			sendCode(this, text(R.id.editText_registerphone), "01");
			break;
		case R.id.btn_finsh_register:
			// The confirmation field is not in this empty check. An empty confirmation is still
			// caught by the mismatch test below, because the first password is non-empty by then.
			if (text(R.id.editText_registerphone).length() == 0 || text(R.id.editText_code).length() == 0
					|| text(R.id.editText_nickname).length() == 0 || text(R.id.editText_pass_1).length() == 0) {
				ToastUtil.showToast(mContext, "信息未填完整！");
				return;
			}
			if (!text(R.id.editText_pass_1).equals(text(R.id.editText_pass_2))) {
				ToastUtil.showToast(mContext, "两次输入的密码不一致");
				return;
			}
			RegisterRequest body = new RegisterRequest();
			body.setYWMA("1002");
			body.setMemberPhone(text(R.id.editText_registerphone));
			body.setCode(text(R.id.editText_code));
			body.setNickName(text(R.id.editText_nickname));
			body.setPassword(text(R.id.editText_pass_1));
			new AccountRequest<RegisterRespose>(this, new TypeToken<Response<RegisterRespose>>() {
			}) {
				@Override
				void onResult(RegisterRespose result) {
					LoginActivity.logined(mContext, result, "");
					ToastUtil.showToast(mContext, "注册成功！");
					finish();
				}
			}.post(body);
			break;
		case R.id.textView_jumplogin:
			finish();
			break;
		}
	}

	/** 取短信验证码：CZMA 01 注册，02 更换手机号 */
	static void sendCode(final BaseActivity activity, String phone, String czma) {
		// An empty phone stops here with a toast; no other format check is made before posting.
		if (phone.length() == 0) {
			ToastUtil.showToast(activity, "请输入手机号");
			return;
		}
		RegisterRequest body = new RegisterRequest();
		body.setYWMA("1005");
		body.setCZMA(czma);
		body.setMemberPhone(phone);
		new AccountRequest<Object>(activity, new TypeToken<Response<Object>>() {
		}) {
			@Override
			void onResult(Object result) {
				ToastUtil.showToast(activity, "验证码已发送");
			}
		}.post(body);
	}
}
