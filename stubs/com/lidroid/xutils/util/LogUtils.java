/*
 * Replacement for xUtils 2 (not served by any registry): logging under one tag.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void e(String msg) {
		Log.e("quaveza", msg == null ? "null" : msg);
	}
}
