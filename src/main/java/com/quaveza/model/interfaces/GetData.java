/*
 * Adapts the xUtils-style callback to an OkHttp form POST. The body fields become a form, and
 * onStart fires on the calling thread. The reply is posted through a main-looper Handler to
 * onSuccess or onFailure. A 2xx status counts as success; any other status or an IO error goes to
 * onFailure.
 */
package com.quaveza.model.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quaveza.util.OkhttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the fields as they are (the caller has added service and sign) to the server root with
 * OkHttp; onStart runs at once, the result on the main thread.
 */
public class GetData implements IGetData {
	/**
	 * Shared by every call to move callbacks from OkHttp's worker thread onto the main thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void getData(final String tag, RequestParams params, final RequestCallBack<String> callBack) {
		FormBody.Builder body = new FormBody.Builder();
		for (String[] p : params.getBodyParams()) {
			// Null values are sent as empty strings, because FormBody.add does not take null.
			body.add(p[0], p[1] == null ? "" : p[1]);
		}
		callBack.onStart();
		Request request = new Request.Builder().url(OkhttpUtil.root()).post(body.build()).build();
		OkhttpUtil.client().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				Log.e("GetData", tag, e);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Transport errors carry status 0, which sets them apart from HTTP error
						// codes.
						callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final int status = response.code();
				// The body is read here, on the worker thread, and the response is closed before
				// the result crosses to the main thread.
				final String rs = response.body() == null ? null : response.body().string();
				response.close();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (status >= 200 && status < 300) {
							callBack.onSuccess(new ResponseInfo<String>(status, rs));
						} else {
							callBack.onFailure(new HttpException(status, rs, null), rs);
						}
					}
				});
			}
		});
	}
}
