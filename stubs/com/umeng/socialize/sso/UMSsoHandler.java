// Stands in for the share service's handler of one platform's client app: installed when the device has its package.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	private final Context context;
	private final String clientPackage;
	private SHARE_MEDIA platform;

	protected UMSsoHandler(Context context, SHARE_MEDIA platform, String clientPackage) {
		this.context = context;
		this.platform = platform;
		this.clientPackage = clientPackage;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	protected void setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public boolean isClientInstalled() {
		try {
			return context != null && context.getPackageManager().getPackageInfo(clientPackage, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
