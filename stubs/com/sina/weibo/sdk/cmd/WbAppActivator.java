// Stand-in for the Sina Weibo SDK (a share and sign-in service no registry serves): the app activation call (nothing to reach here).
package com.sina.weibo.sdk.cmd;

import android.content.Context;

public class WbAppActivator {
	private final String appKey;

	private WbAppActivator(String appKey) {
		this.appKey = appKey;
	}

	public static WbAppActivator getInstance(Context context, String appKey) {
		return new WbAppActivator(appKey);
	}

	public void activateApp() {
	}
}
