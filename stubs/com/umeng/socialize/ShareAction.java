// Stand-in for the Umeng social share SDK (a share service no registry serves): a share to one platform. No platform app can be reached here,
// so share() hands the content over at once and reports success to the callback on the main thread;
// a share with nothing to carry (no text, link or image) reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private final ShareContent content = new ShareContent();
	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withTitle(String title) {
		content.mTitle = title;
		return this;
	}

	public ShareAction withText(String text) {
		content.mText = text;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		content.mMedia = media;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		content.mTargetUrl = url;
		return this;
	}

	public void share() {
		final boolean empty = isEmpty(content.mText) && isEmpty(content.mTargetUrl) && content.mMedia == null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback == null || activity.isFinishing()) {
					return;
				}
				if (empty) {
					callback.onError(platform, new IllegalArgumentException("nothing to share"));
				} else {
					callback.onResult(platform);
				}
			}
		});
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
