/*
 * Password change form. It checks that the old and new passwords are filled and that the new one
 * is typed the same twice. It then posts code 1004 with CZMA 06, sending the old password as
 * password and the new one as newPassword. Success toasts and closes the screen; nothing is stored
 * locally.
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
 * 修改密码：原密码、新密码与确认（1004 CZMA 06）
 */
public class UpdatePassActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_update_pass);
		titleBar.setTitleText("修改密码");
		findViewById(R.id.btn_up_pass_finish).setOnClickListener(this);
	}

	/**
	 * Not trimmed, unlike the register and phone forms, so spaces are part of the passwords that
	 * are compared and sent.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_up_pass_finish) {
			return;
		}
		// The confirmation field is checked by the equality test below, not here.
		if (text(R.id.et_oldpass).length() == 0 || text(R.id.et_newpass).length() == 0) {
			ToastUtil.showToast(mContext, "请输入原密码和新密码");
			return;
		}
		if (!text(R.id.et_newpass).equals(text(R.id.et_repass))) {
			ToastUtil.showToast(mContext, "两次输入的密码不一致");
			return;
		}
		UpdatePersonalRequest body = new UpdatePersonalRequest();
		body.setYWMA("1004");
		body.setCZMA("06");
		body.setUserID(AppConfig.getUserId());
		body.setPassword(text(R.id.et_oldpass));
		body.setNewPassword(text(R.id.et_newpass));
		new AccountRequest<Object>(this, new TypeToken<Response<Object>>() {
		}) {
			@Override
			void onResult(Object result) {
				ToastUtil.showToast(mContext, "密码修改成功！");
				finish();
			}
		}.post(body);
	}
}
