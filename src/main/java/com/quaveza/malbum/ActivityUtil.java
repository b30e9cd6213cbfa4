/*
 * Static helpers that read display metrics, the status bar height and the version name from a
 * Context.
 */
package com.quaveza.malbum;

import android.content.Context;
import android.util.DisplayMetrics;

import com.quaveza.util.StringUtil;

public class ActivityUtil {
	public static DisplayMetrics getScreenPixel(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getStatusBarHeight(Context context) {
		// An unknown resource name yields id 0, so the height then falls back to 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static String getVersionName(Context context) {
		return StringUtil.getVersionName(context);
	}
}
