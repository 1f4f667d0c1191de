// Stands in for the share service's platforms: each with the request code its client handler is kept under.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

	public int getReqCode() {
		return 10000 + ordinal();
	}
}
