// Stand-in for the Umeng social share SDK (a share service no registry serves): an image to share: a URL or path, or a resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	final String url;
	final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}
}
