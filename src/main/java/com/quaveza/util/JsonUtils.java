/*
 * Thin wrappers over org.json's opt readers. They give 0, false, an empty string or null when a
 * key is missing or can't be converted.
 */
package com.quaveza.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Readers that give a default for a missing key; a null object throws.
 */
public class JsonUtils {
	public static String getJsonString(JSONObject obj, String key) {
		// isNull is true both for a missing key and for JSON null, so either yields an empty
		// string rather than the text "null".
		if (obj.isNull(key)) {
			return "";
		}
		return obj.optString(key, "");
	}

	public static int getJsonInt(JSONObject obj, String key) {
		return obj.optInt(key);
	}

	public static long getJsonLong(JSONObject obj, String key) {
		return obj.optLong(key);
	}

	public static double getJsonDouble(JSONObject obj, String key) {
		return obj.optDouble(key, 0);
	}

	public static boolean getJsonBoolean(JSONObject obj, String key) {
		return obj.optBoolean(key);
	}

	public static JSONObject getJsonObject(JSONObject obj, String key) {
		return obj.optJSONObject(key);
	}

	public static JSONArray getJsonArray(JSONObject obj, String key) {
		return obj.optJSONArray(key);
	}
}
