/*
 * Wraps one private preferences file: putString gathers changes in a single editor made on first
 * use, commit writes them and drops that editor, and getString sees only committed values.
 */
package com.quaveza.Db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file. Writes are buffered until commit(); clearData() empties the file.
 */
public class SharedPrefUtil {
	private final SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public SharedPrefUtil(Context context, String file) {
		prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		if (editor == null) {
			editor = prefs.edit();
		}
		editor.putString(key, value);
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}

	public void clearData() {
		// Pending puts are dropped before the file is emptied, so a later commit cannot write them
		// back.
		editor = null;
		prefs.edit().clear().commit();
	}
}
