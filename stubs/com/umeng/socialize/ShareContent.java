// Stand-in for the Umeng social share SDK (a share service no registry serves): what one share carries.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
	public UMImage mMedia;
	public String mTitle;
	public String mText;
	public String mTargetUrl;
}
