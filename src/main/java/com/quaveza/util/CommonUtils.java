package com.quaveza.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 and the request signature.
 */
public class CommonUtils {

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String string2MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** MD5 of the pairs sorted by key, written key=value and joined by "&". */
	public static String sign_algorithm(String[] keys, String[] values) {
		Map<String, String> sorted = new TreeMap<String, String>();
		for (int i = 0; i < keys.length; i++) {
			sorted.put(keys[i], values[i] == null ? "" : values[i]);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return string2MD5(sb.toString());
	}
}
