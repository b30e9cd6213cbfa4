/*
 * Holds at most one progress dialog in a static field. Showing a new one closes the old one first,
 * and closing clears the field. GetDialogs asks the user to log in and opens the login screen on a
 * confirm.
 */
package com.quaveza.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.quaveza.Login_Activity;

/**
 * One progress dialog at a time, and the "log in first" prompt.
 */
public class DialogUtil {
	private static Dialog progressDialog;

	public static void showProgressDialog(Context context, String msg) {
		closeProgressDialog();
		// No dialog is shown over a finishing activity, since its window is going away.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		progressDialog = Iutil.createLoadingDialog(context, msg);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			progressDialog = null;
		}
	}

	public static void GetDialogs(final Context context) {
		Iutil.getConfirmDialog(context, new Iutil.IDialogClickLister() {
			@Override
			public void itemClick(int position) {
				if (position == 1) {
					context.startActivity(new Intent(context, Login_Activity.class));
				}
			}
		}, "您还未登陆，现在去登录？");
	}
}
