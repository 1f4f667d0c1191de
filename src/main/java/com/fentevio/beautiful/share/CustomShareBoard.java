/*
 * Bottom share sheet built as a PopupWindow: the constructor inflates the custom_board layout and
 * makes itself the click listener of its five platform buttons. onClick maps each button id to a
 * SHARE_MEDIA value and hands it to performShare. performShare posts the share through the
 * app-wide AppContext.umengController only when UmengUtil's check for that platform returns true,
 * and toasts success or failure when the share completes. The window closes after every tap,
 * whether or not a share was started.
 */
package com.fentevio.beautiful.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppContext;
import com.fentevio.beautiful.util.UmengUtil;
import com.kayak.android.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SnsPostListener;

/**
 * 自定义分享面板：微信、朋友圈、QQ、QQ空间、新浪微博
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	/**
	 * Kept for the install check, the share call and the result toast, which all take the hosting
	 * Activity.
	 */
	private final Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		mActivity = activity;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		rootView.findViewById(R.id.sina).setOnClickListener(this);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			break;
		case R.id.sina:
			performShare(SHARE_MEDIA.SINA);
			break;
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		if (new UmengUtil().isQQWEIXINInstalled(mActivity, platform)) {
			AppContext.umengController.postShare(mActivity, platform, new SnsPostListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode) {
					// Code 200 is reported as success; any other code shows the failure text.
					ToastUtil.showToast(mActivity, eCode == 200 ? "分享成功" : "分享失败");
				}
			});
		}
		dismiss();
	}
}
