/*
 * Second step of password recovery. It checks that a new password was entered and typed the same
 * twice, then posts business code 1006 with the phone number from extra_phone and the new
 * password. On success it reopens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
 * activities stacked above an existing login screen, and then finishes itself.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.RegisterRequest;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;

/**
 * 找回密码第二步：为extra_phone设置新密码，完成后回到登录
 */
public class ReSetPassActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_reset_pass);
		titleBar.setTitleText("重置密码");
		findViewById(R.id.btn_reset_pass_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_reset_pass_finish) {
			return;
		}
		String pass = ((EditText) findViewById(R.id.et_reset_newpass)).getText().toString();
		// The password is not trimmed, so a value of only spaces passes this check, and spaces
		// count when it is compared with the confirmation.
		if (pass.length() == 0) {
			ToastUtil.showToast(mContext, "请输入新密码");
			return;
		}
		if (!pass.equals(((EditText) findViewById(R.id.et_reset_repass)).getText().toString())) {
			ToastUtil.showToast(mContext, "两次输入的密码不一致");
			return;
		}
		RegisterRequest body = new RegisterRequest();
		body.setYWMA("1006");
		body.setMemberPhone(getIntent().getStringExtra("extra_phone"));
		body.setPassword(pass);
		new AccountRequest<Object>(this, new TypeToken<Response<Object>>() {
		}) {
			@Override
			void onResult(Object result) {
				ToastUtil.showToast(mContext, "密码重置成功，请登录");
				startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		}.post(body);
	}
}
