// Stands in for the sign-in service's answer to a sign-in: the platform's user, or cancelled.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMAuthListener {
	/** value holds the platform user's id under "uid". */
	void onComplete(Bundle value, SHARE_MEDIA platform);

	void onCancel(SHARE_MEDIA platform);
}
