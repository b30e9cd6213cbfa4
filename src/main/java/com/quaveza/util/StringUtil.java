package com.quaveza.util;

import android.content.Context;

public class StringUtil {
	/** Counts dealer replacements that DealerActivity still has to pick up on resume. */
	public static int onRe;

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
