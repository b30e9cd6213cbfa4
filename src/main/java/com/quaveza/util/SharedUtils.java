package com.quaveza.util;

import android.content.Context;

/**
 * The first-run flag, kept in its own preferences file.
 */
public class SharedUtils {
	private static final String FILE = "welcome";
	private static final String KEY_WELCOME = "welcome_shown";

	public static boolean getWelcomeFlag(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_WELCOME, false);
	}

	public static void putWelcomeFlag(Context context, boolean shown) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_WELCOME, shown).commit();
	}
}
