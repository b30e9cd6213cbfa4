// Stand-in for the Sina Weibo SDK (a share and sign-in service no registry serves): the message of a Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public String text;
	public String imageUrl;
}
