// Stand-in for the Umeng social share SDK (a share service no registry serves): a share's content in the form the Weibo web share takes.
package com.umeng.socialize.media;

import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.umeng.socialize.ShareContent;

public class SinaShareContent {
	private final ShareContent content;

	public SinaShareContent(ShareContent content) {
		this.content = content;
	}

	public void SetContext(Context context) {
	}

	public WeiboMultiMessage getMessage() {
		WeiboMultiMessage m = new WeiboMultiMessage();
		StringBuilder text = new StringBuilder();
		for (String s : new String[] { content.mTitle, content.mText, content.mTargetUrl }) {
			if (s != null && s.length() > 0) {
				text.append(text.length() > 0 ? " " : "").append(s);
			}
		}
		m.text = text.toString();
		m.imageUrl = content.mMedia == null ? null : content.mMedia.url;
		return m;
	}
}
