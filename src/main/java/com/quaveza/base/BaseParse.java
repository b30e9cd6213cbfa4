/*
 * Turns a server reply into a listener callback on the main thread, followed by an optional toast
 * and a session check. The reply is posted to handler as a Message whose obj is an IData.
 * handleResult passes the data to the listener first, then shows the tip or msg text when canTip
 * is 1.
 */
package com.quaveza.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quaveza.application.IApplication;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.util.ToastUtil;

public class BaseParse {

	public final static int REQUEST_SUUCESS = 1;

	public final static int REQUEST_FAILURE = -1;

	public IData data = new IData();

	private IHttpResListener listener;
	/**
	 * A value of 1 enables the toasts and the session check in handleResult; any other value turns
	 * both off.
	 */
	private int canTip = 1;

	/**
	 * @param listener
	 *            数据返回通知接口
	 */
	public BaseParse(IHttpResListener listener) {
		data.code = -1;
		this.listener = listener;
		this.canTip = 1;
	}

	public BaseParse(IHttpResListener listener, int canTip) {
		data.code = -1;
		this.listener = listener;
		this.canTip = canTip;
	}

	/**
	 * 对结果进行处理
	 */
	public IData parseJson(String rs, IData data) {
		return data;
	}

	/**
	 * Bound to the application's main looper, so handleMessage runs on the UI thread whichever
	 * thread sends the message. IApplication.appContext must be set before a BaseParse is created.
	 */
	public Handler handler = new Handler(IApplication.appContext.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_SUUCESS:
				handleResult(msg);
				break;
			case REQUEST_FAILURE:
				handleResult(msg);
				// The network warning appears only on failure, after the listener has already been
				// called.
				if (!Iutil.isNetWorkVisible()) {
					ToastUtil.popoToast("当前网络状况不好,请检查您的网络");
				}
				break;
			}
		};
	};

	private void handleResult(Message msg) {
		IData data = (IData) msg.obj;
		listener.onResult(data);
		// The tip and code pair is checked first; msg and ret are checked only when the tip branch
		// does not apply. For example, tip "x" with a non-OK code and canTip 1 shows "x" as a
		// toast and then runs checkLogLost.
		if (!TextUtils.isEmpty(data.tip) && data.code != Iconstant.CODE_IHTTP_OK && canTip == 1) {
			if (!"成功".equals(data.tip) && !"无最新APP".equals(data.tip) && !"无最新app".equals(data.tip)) {
				ToastUtil.popoToast(data.tip);
			}
			// The session check runs even when the text is one of the excluded ones above.
			checkLogLost(data);
		} else if (!TextUtils.isEmpty(data.msg) && data.ret != Iconstant.CODE_HTTP_OK && canTip == 1) {
			if (!"成功".equals(data.msg) && !"无最新APP".equals(data.msg) && !"无最新app".equals(data.msg)) {
				ToastUtil.popoToast(data.msg);
			}
			checkLogLost(data);
		}
	}

	/** 检查session是否过期 **/
	private void checkLogLost(IData iData) {
		if (!TextUtils.isEmpty(iData.msg) && iData.msg.contains("session无效")
				|| !TextUtils.isEmpty(iData.tip) && iData.tip.contains("session无效")) {
			IApplication.appContext.sendBroadcast(new Intent(Iconstant.ACTION_EXIT_OTHER));
		}
	}

	/**
	 * A non-static inner class, so each instance belongs to a BaseParse and must be created
	 * through an outer instance.
	 */
	public class IData {
		public int code;
		public String action;
		public String tip;
		public String extra;
		public String extaCode;
		public String extra2;
		public String extra3;
		public Object result;
		public String msg;
		public int ret;
	}

}
