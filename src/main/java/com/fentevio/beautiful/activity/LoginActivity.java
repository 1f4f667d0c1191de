/*
 * Logs the user in either with phone and password, or by authorizing a WeChat, QQ or Sina Weibo
 * account through the Umeng social controller. Both paths end in toLogin, which posts YWMA 1001
 * through AccountRequest. On success, logined stores the user in AppConfig and broadcasts the
 * change, then the screen closes. logined is static, package-visible and takes a Context, so it
 * does not depend on this activity instance.
 */
package com.fentevio.beautiful.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.global.BroadcastController;
import com.fentevio.beautiful.http.Response;
import com.fentevio.beautiful.request.LoginRequest;
import com.fentevio.beautiful.respose.RegisterRespose;
import com.fentevio.beautiful.util.UmengUtil;
import com.google.gson.reflect.TypeToken;
import com.kayak.android.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.UMAuthListener;

/**
 * 登录：手机号与密码，或微信、QQ、新浪微博账号
 */
public class LoginActivity extends BaseActivity {
	private EditText login_editText_account, login_editText_pass;
	private UmengUtil umengUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_login);
		titleBar.setTitleText(getString(R.string.login));
		login_editText_account = (EditText) findViewById(R.id.login_editText_account);
		login_editText_pass = (EditText) findViewById(R.id.login_editText_pass);
		umengUtil = new UmengUtil();
		// Custom platforms are registered in onCreate, before any third-party button can be
		// pressed.
		umengUtil.addCustomPlatforms(this);
		for (int id : new int[] { R.id.login, R.id.register, R.id.textView_forgetpwd, R.id.imageButton_weixin,
				R.id.imageButton_qq, R.id.imageButton_sina }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			// The phone is trimmed but the password is sent exactly as typed, spaces included. If
			// either is empty, a toast is shown and no request is made.
			String phone = login_editText_account.getText().toString().trim();
			String pass = login_editText_pass.getText().toString();
			if (phone.length() == 0 || pass.length() == 0) {
				ToastUtil.showToast(mContext, "请输入手机号和密码");
				return;
			}
			// An empty otherSource marks a phone-and-password login.
			toLogin(phone, pass, "");
			break;
		case R.id.register:
			startActivity(new Intent(mContext, RegisterActivity.class));
			break;
		case R.id.textView_forgetpwd:
			startActivity(new Intent(mContext, FindPassActivity.class));
			break;
		case R.id.imageButton_weixin:
			toOtherLogin(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.imageButton_qq:
			toOtherLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.imageButton_sina:
			toOtherLogin(SHARE_MEDIA.SINA);
			break;
		}
	}

	/** 第三方账号授权后，以该平台的用户登录 */
	private void toOtherLogin(SHARE_MEDIA platform) {
		// If the platform's client app is not installed, the click ends here without any
		// authorization or request.
		if (!umengUtil.isQQWEIXINInstalled(this, platform)) {
			return;
		}
		AppContext.umengController.doOauthVerify(mContext, platform, new UMAuthListener() {
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// The platform's uid becomes the userID with an empty password. The enum name, for
				// example "QQ", is sent as otherSource and later stored by logined.
				toLogin(value.getString("uid"), "", platform.name());
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				ToastUtil.showToast(mContext, "授权已取消");
			}
		});
	}

	/** 登录：otherSource为空时userID是手机号，否则是该平台的用户 */
	private void toLogin(String userID, String password, final String otherSource) {
		LoginRequest body = new LoginRequest();
		body.setYWMA("1001");
		body.setUserID(userID);
		body.setPassword(password);
		body.setOtherSource(otherSource);
		// AccountRequest parses the reply with this TypeToken and hands the resulting
		// RegisterRespose to onResult.
		new AccountRequest<RegisterRespose>(this, new TypeToken<Response<RegisterRespose>>() {
		}) {
			@Override
			void onResult(RegisterRespose result) {
				logined(mContext, result, otherSource);
				ToastUtil.showToast(mContext, "登录成功！");
				finish();
			}
		}.post(body);
	}

	/** 保存登录的用户：id、手机号、昵称、头像与来源，并通知用户已改变 */
	static void logined(Context c, RegisterRespose user, String otherSource) {
		// The user id goes through String.valueOf, so a numeric id is stored as its decimal text.
		AppConfig.setUserId(String.valueOf(user.getUserID()));
		AppConfig.setPhone(user.getMemberPhone());
		AppConfig.setNickname(user.getnickName());
		AppConfig.setHeadImage(user.getMemberHead());
		AppConfig.setotherSource(otherSource);
		// The broadcast is sent after every field is saved, so receivers that read AppConfig see
		// the new user complete.
		BroadcastController.sendUserChangeBroadcase(c);
	}
}
