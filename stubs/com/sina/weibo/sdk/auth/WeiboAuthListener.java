// Stand-in for the Sina Weibo SDK (a share and sign-in service no registry serves): the result of a Weibo web flow.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onWeiboException(WeiboException e);

	void onComplete(Bundle values);

	void onCancel();
}
