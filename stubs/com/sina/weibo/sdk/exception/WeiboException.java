// Stand-in for the Sina Weibo SDK (a share and sign-in service no registry serves): an error of a Weibo flow.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
