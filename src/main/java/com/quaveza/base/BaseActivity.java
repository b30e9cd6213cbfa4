/*
 * Base activity that opens the app's SharedPreferences and registers a receiver that finishes the
 * activity on the ACTION_EXIT broadcast; onDestroy unregisters it. It also offers helpers for
 * subclasses: wiring a RefreshLayout and ListView, filling the top bar, a single held loading
 * dialog, screen metrics and version info. The view helpers look views up by fixed ids, so
 * subclasses call them after their layout is set.
 */
package com.quaveza.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.R;
import com.quaveza.constant.Iconstant;
import com.quaveza.util.Iutil;
import com.quaveza.widget.RefreshLayout;

public class BaseActivity extends FragmentActivity {
	/**
	 * Null until onCreate runs.
	 */
	public SharedPreferences sp;
	private ExitReceiver mExitReceiver;
	private Dialog dialog;
	protected RefreshLayout mSwipeLayout;
	protected ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sp = getSharedPreferences(Iconstant.SP_NAME, Context.MODE_PRIVATE);
		// Every open activity that extends this class registers for the same action, so one
		// broadcast finishes all of them.
		IntentFilter filter = new IntentFilter(Iconstant.ACTION_EXIT);
		mExitReceiver = new ExitReceiver();
		registerReceiver(mExitReceiver, filter);
		super.onCreate(savedInstanceState);
	}

	protected void initFreshLayout(SwipeRefreshLayout.OnRefreshListener fresh, RefreshLayout.OnLoadListener load,
			Activity act, BaseAdapter adapter) {
		// The refresh layout is searched in act, but the list is searched in this activity. Either
		// may be absent, and then its setup is skipped.
		mSwipeLayout = (RefreshLayout) act.findViewById(R.id.sw_layout);
		mListView = (ListView) findViewById(R.id.list);
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
		if (mSwipeLayout != null) {
			mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			if (fresh != null) {
				mSwipeLayout.setOnRefreshListener(fresh);
			}
			if (load != null) {
				mSwipeLayout.setOnLoadListener(load);
			}
		}
	}

	/**
	 * Same as the overload above, except that the header is added before setAdapter, the order
	 * older ListView versions require.
	 */
	protected void initFreshLayout(SwipeRefreshLayout.OnRefreshListener fresh, RefreshLayout.OnLoadListener load,
			Activity act, BaseAdapter adapter,View header) {
		mSwipeLayout = (RefreshLayout) act.findViewById(R.id.sw_layout);
		mListView = (ListView) findViewById(R.id.list);
		if (header != null && mListView != null) {
			mListView.addHeaderView(header);
		}
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
		if (mSwipeLayout != null) {
			mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			if (fresh != null) {
				mSwipeLayout.setOnRefreshListener(fresh);
			}
			if (load != null) {
				mSwipeLayout.setOnLoadListener(load);
			}
		}
	}

	/**
	 * Calls with a String on the left should not pass an empty string on the right.
	 */
	protected void initHeader(Activity parent, Object left, String middle,
			Object right, View.OnClickListener listener) {
		TextView leftView = (TextView) parent
				.findViewById(R.id.tv_top_bar_left);
		ImageButton ibLeft = (ImageButton) parent
				.findViewById(R.id.ib_top_bar_left);
		ImageButton ibRight = (ImageButton) parent
				.findViewById(R.id.ib_top_bar_right);
		// An Integer is a drawable shown in the image button, and a String is shown as text. Any
		// other value, null included, leaves both views as they were. An empty left string falls
		// back to a fixed default label.
		if (left instanceof Integer) {
			ibLeft.setImageResource((Integer) left);
			leftView.setVisibility(View.GONE);
			ibLeft.setVisibility(View.VISIBLE);
		} else if (left instanceof String) {
			leftView.setVisibility(View.VISIBLE);
			ibLeft.setVisibility(View.GONE);
			String le = (String) left;
			if (TextUtils.isEmpty(le)) {
				le = "返回";
			}
			leftView.setText(le);
		}
		TextView middleView = (TextView) parent
				.findViewById(R.id.tv_top_bar_middle);
		middleView.setText(middle);
		TextView rightView = (TextView) parent
				.findViewById(R.id.tv_top_bar_right);
		if (right instanceof Integer) {
			ibRight.setImageResource((Integer) right);
			rightView.setVisibility(View.GONE);
			ibRight.setVisibility(View.VISIBLE);
		} else if (right instanceof String) {
			rightView.setVisibility(View.VISIBLE);
			ibRight.setVisibility(View.GONE);
			rightView.setText((String) right);
			// An empty right string hides the text view, so no text and no image shows on that
			// side.
			if (TextUtils.isEmpty((String) right)) {
				rightView.setVisibility(View.GONE);
			}
		}
		// One listener serves all four views, so it must tell them apart by view id.
		leftView.setOnClickListener(listener);
		rightView.setOnClickListener(listener);
		ibLeft.setOnClickListener(listener);
		ibRight.setOnClickListener(listener);

	}

	/**
	 * Creates the dialog once with an empty message and then reuses it. It is not shown while the
	 * activity is finishing.
	 */
	public void mShowDialog() {
		if (dialog == null) {
			dialog = Iutil.createLoadingDialog(this, "");
			dialog.setCanceledOnTouchOutside(false);
		}
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}
		dialog.setCanceledOnTouchOutside(false);
	}

	public void mShowDialogWithMsg(String msg) {
		// Always replaces the held dialog with a new one showing msg, closing a showing one first.
		mDismissDialog();
		// mDismissDialog above only hides the old dialog, so it is replaced here rather than
		// reused.
		dialog = Iutil.createLoadingDialog(this, msg);
		if (dialog != null && !isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Clears the reference so the next mShowDialog builds a fresh dialog. A dialog that is not
	 * showing is kept.
	 */
	public void mDismissDialogWithMsg() {
		if (dialog != null && dialog.isShowing() && !isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Hides the dialog but keeps it, so mShowDialog can show the same one again.
	 */
	public void mDismissDialog() {
		if (dialog != null && dialog.isShowing() && !isFinishing()) {
			dialog.dismiss();
		}
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	// 获取当前屏幕的分辨率
	protected DisplayMetrics getScreenPixel() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	// 获取应用程序版本号
	protected int getVersionCode(Context context) {
		// -1 is returned when the package lookup fails.
		int versionCode = -1;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// 获取应用程序版本名称
	protected String getVersionName(Context context) {
		// An empty string is returned when the package lookup fails.
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		if (mExitReceiver != null)
			unregisterReceiver(mExitReceiver);
		super.onDestroy();
	}

	/** Finishes this activity on the "exit_app" broadcast. */
	class ExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

}
