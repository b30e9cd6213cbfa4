/*
 * Stand-in for the Baidu map SDK (not served by any registry): the SDK set-up the Application
 * runs before any MapView is made.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Whether initialize ran; the stand-in MapView refuses to be made before it, as the SDK does. */
	public static boolean isInitialized() {
		return appContext != null;
	}
}
