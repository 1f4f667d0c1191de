// Stands in for the share service's answer to a share: eCode 200 when done.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface SnsPostListener {
	void onStart();

	void onComplete(SHARE_MEDIA platform, int eCode);
}
