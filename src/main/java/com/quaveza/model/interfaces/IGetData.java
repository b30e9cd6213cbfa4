package com.quaveza.model.interfaces;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Posts a signed request to the server and reports to the callback on the main thread.
 */
public interface IGetData {
	void getData(String tag, RequestParams params, RequestCallBack<String> callBack);
}
