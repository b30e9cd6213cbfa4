// Stand-in for the Umeng social share SDK (a share service no registry serves): the Weibo token kept in the app's preferences.
package com.umeng.socialize.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SinaPreferences {
	private final SharedPreferences sp;
	private String token;

	public SinaPreferences(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		token = sp.getString("access_token", null);
	}

	public String getmAccessToken() {
		return token;
	}

	public SinaPreferences setAuthData(Bundle bundle) {
		if (bundle != null && bundle.getString("access_token") != null) {
			token = bundle.getString("access_token");
		}
		return this;
	}

	public boolean commit() {
		return sp.edit().putString("access_token", token).commit();
	}
}
