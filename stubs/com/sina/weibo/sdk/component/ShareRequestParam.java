// Stand-in for the Sina Weibo SDK (a share and sign-in service no registry serves): the extras of the web share page. The listener stays in this
// process, found again by the key the extras carry.
package com.sina.weibo.sdk.component;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.HashMap;
import java.util.Map;

public class ShareRequestParam {
	static final Map<String, WeiboAuthListener> LISTENERS = new HashMap<String, WeiboAuthListener>();
	private String token;
	private String appKey;
	private String appPackage;
	private BaseRequest request;
	private String title;
	private WeiboAuthListener listener;

	public ShareRequestParam(Context context) {
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setBaseRequest(BaseRequest request) {
		this.request = request;
	}

	public void setSpecifyTitle(String title) {
		this.title = title;
	}

	public void setAuthListener(WeiboAuthListener listener) {
		this.listener = listener;
	}

	public Bundle createRequestParamBundle() {
		Bundle b = new Bundle();
		b.putString("token", token);
		b.putString("app_key", appKey);
		b.putString("app_package", appPackage);
		b.putString("title", title);
		if (request instanceof SendMultiMessageToWeiboRequest
				&& ((SendMultiMessageToWeiboRequest) request).multiMessage != null) {
			b.putString("text", ((SendMultiMessageToWeiboRequest) request).multiMessage.text);
		}
		String key = request == null || request.transaction == null ? String.valueOf(System.nanoTime())
				: request.transaction;
		b.putString("listener_key", key);
		if (listener != null) {
			LISTENERS.put(key, listener);
		}
		return b;
	}
}
