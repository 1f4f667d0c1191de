/*
 * Nickname editor, prefilled with the stored nickname. A non-empty trimmed name is posted under
 * code 1004 with CZMA 02. On success the local copy is updated and a user-change broadcast is sent
 * so other screens can refresh, then the screen closes. On failure nothing local changes.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.BroadcastController;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.UpdatePersonalRequest;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;

/**
 * 修改昵称（1004 CZMA 02）
 */
public class UpdateNickNamectivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_update_nickname);
		titleBar.setTitleText("修改昵称");
		((EditText) findViewById(R.id.et_update_nickname)).setText(AppConfig.getNickname());
		findViewById(R.id.btn_update_nickname).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_update_nickname) {
			return;
		}
		// Final so the success callback stores exactly the value that was sent.
		final String nickName = ((EditText) findViewById(R.id.et_update_nickname)).getText().toString().trim();
		if (nickName.length() == 0) {
			ToastUtil.showToast(mContext, "请输入昵称");
			return;
		}
		UpdatePersonalRequest body = new UpdatePersonalRequest();
		body.setYWMA("1004");
		body.setCZMA("02");
		body.setUserID(AppConfig.getUserId());
		body.setNickName(nickName);
		new AccountRequest<Object>(this, new TypeToken<Response<Object>>() {
		}) {
			@Override
			void onResult(Object result) {
				// Stored only after the server accepts, which keeps the local name in line with
				// the server's.
				AppConfig.setNickname(nickName);
				BroadcastController.sendUserChangeBroadcase(mContext);
				ToastUtil.showToast(mContext, "昵称修改成功！");
				finish();
			}
		}.post(body);
	}
}
