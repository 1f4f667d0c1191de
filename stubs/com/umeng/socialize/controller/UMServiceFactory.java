// Stands in for the share service's entry: one controller per descriptor, on the one configuration.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SnsPostListener;
import com.umeng.socialize.controller.listener.UMAuthListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new Controller();
			SERVICES.put(descriptor, service);
		}
		return service;
	}

	private static class Controller implements UMSocialService {
		private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

		@Override
		public SocializeConfig getConfig() {
			return SocializeConfig.getSocializeConfig();
		}

		@Override
		public void setShareMedia(BaseShareContent content) {
			contents.put(content.getTargetPlatform(), content);
		}

		@Override
		public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
			listener.onStart();
			// Answers at once, sharing nothing; the Umeng SDK shares through the platform first.
			listener.onComplete(platform, contents.containsKey(platform) ? 200 : 40000);
		}

		@Override
		public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
			// Reads the user from a system property; the Umeng SDK runs the platform's sign-in.
			String user = System.getProperty("umeng.user", "");
			if (user.isEmpty()) {
				listener.onCancel(platform);
				return;
			}
			Bundle value = new Bundle();
			value.putString("uid", user);
			listener.onComplete(value, platform);
		}
	}
}
