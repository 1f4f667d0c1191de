// Stands in for the share and third-party sign-in service's controller.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SnsPostListener;
import com.umeng.socialize.controller.listener.UMAuthListener;
import com.umeng.socialize.media.BaseShareContent;

public interface UMSocialService {
	SocializeConfig getConfig();

	/** Keeps the content for its platform. */
	void setShareMedia(BaseShareContent content);

	/** Shares the platform's content: done (200), or 40000 when none was set. */
	void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener);

	/** Signs in with the platform: the user that the system property umeng.user names, or cancelled when it is unset. */
	void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener);
}
