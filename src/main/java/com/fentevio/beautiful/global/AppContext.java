/*
 * Application subclass that stores itself in a static field at startup, creates the Umeng social
 * controller and sets up the shared ImageLoader with default settings. The static helpers go
 * through that field, so they only work after onCreate has run.
 */
package com.fentevio.beautiful.global;

import android.app.Application;

import chat.ChatService;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.util.Net;
import com.fentevio.beautiful.util.UmengUtil;
import com.kayak.android.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 全局应用：启动时保存实例，初始化图片加载
 */
public class AppContext extends Application {

	private static AppContext instance;

	public static UMSocialService umengController;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		umengController = UMServiceFactory.getUMSocialService(UmengUtil.DESCRIPTOR);
		// Has to run before any adapter calls ImageLoader.getInstance().displayImage.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static AppContext getContext() {
		return instance;
	}

	public String getUserId_2() {
		return AppConfig.getUserId();
	}

	/**
	 * 请求失败时提示：无网络或请求失败
	 */
	public static void ifNet() {
		// With a network connected the request itself failed (msg_err_request); without one the
		// network error text is shown.
		ToastUtil.showToast(instance, instance.getString(Net.isNetworkConnected(instance)
				? R.string.msg_err_request : R.string.msg_err_httperr));
	}

	/**
	 * 联系在线客服
	 */
	public void getChat() {
		// join returning false means no agent could be reached, which is reported with a toast.
		if (!ChatService.join(instance)) {
			ToastUtil.showToast(instance, instance.getString(R.string.mc_no_agent_online));
		}
	}
}
