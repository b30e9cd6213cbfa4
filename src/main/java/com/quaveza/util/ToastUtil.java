package com.quaveza.util;

import android.content.Context;
import android.widget.Toast;

import com.quaveza.application.IApplication;

public class ToastUtil {
	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** A toast through the application context, for callers without an activity. */
	public static void popoToast(String text) {
		Toast.makeText(IApplication.appContext, text, Toast.LENGTH_SHORT).show();
	}
}
