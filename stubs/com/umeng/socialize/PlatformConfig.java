// Stand-in for the Umeng social share SDK (a share service no registry serves): the platforms' app keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	static final Map<String, String[]> keys = new HashMap<String, String[]>();

	public static void setWeixin(String id, String secret) {
		keys.put("WEIXIN", new String[] { id, secret });
	}

	public static void setSinaWeibo(String key, String secret) {
		keys.put("SINA", new String[] { key, secret });
	}

	public static void setQQZone(String id, String key) {
		keys.put("QQ", new String[] { id, key });
	}
}
