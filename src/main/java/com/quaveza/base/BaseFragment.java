/*
 * Base fragment that gives subclasses a private SharedPreferences handle, a top bar filler, one
 * shared loading dialog, swipe-refresh list wiring, and screen and package lookups. The dialog
 * lives in one field: mShowDialog reuses it, mShowDialogWithMsg replaces it, mDismissDialogWithMsg
 * releases it, and mDismissDialog only hides it. Most helpers call getActivity(), so the fragment
 * must be attached when they run.
 */
package com.quaveza.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class BaseFragment extends Fragment {

	/** 初始化sp **/
	protected SharedPreferences sp;

	public void onCreate(Bundle savedInstanceState) {
		// sp is filled before super.onCreate, so it is ready for subclass code that runs after
		// this call; getActivity() must be non-null here.
		sp = getActivity().getSharedPreferences(Iconstant.SP_NAME, Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);
	};

	/**
	 * left and right take either an Integer drawable resource, shown in the image button, or a
	 * String, shown in the text view. Any other value, null included, leaves that side's views as
	 * the layout set them. The one listener is attached to all four views, so it must tell them
	 * apart by view id.
	 */
	protected void initHeader(View parent, Object left, String middle, Object right,
			View.OnClickListener listener) {
		TextView leftView = (TextView) parent.findViewById(R.id.tv_top_bar_left);
		ImageButton ibLeft = (ImageButton) parent.findViewById(R.id.ib_top_bar_left);
		ImageButton ibRight = (ImageButton) parent.findViewById(R.id.ib_top_bar_right);
		ibRight.setOnClickListener(listener);
		// 左边
		if (left instanceof Integer) {
			ibLeft.setImageResource((Integer) left);
			leftView.setVisibility(View.GONE);
			ibLeft.setVisibility(View.VISIBLE);
		} else if (left instanceof String) {
			leftView.setVisibility(View.VISIBLE);
			ibLeft.setVisibility(View.GONE);
			String le = (String) left;
			// An empty left text makes the view INVISIBLE rather than GONE, so it still takes up
			// its space in the bar; the right side has no such check.
			if (TextUtils.isEmpty(le)) {
				leftView.setVisibility(View.INVISIBLE);
			}
			leftView.setText(le);
		}
		// 中间
		TextView middleView = (TextView) parent.findViewById(R.id.tv_top_bar_middle);
		middleView.setText(middle);
		// 右边
		TextView rightView = (TextView) parent.findViewById(R.id.tv_top_bar_right);
		if (right instanceof Integer) {
			ibRight.setImageResource((Integer) right);
			rightView.setVisibility(View.GONE);
			ibRight.setVisibility(View.VISIBLE);
		} else if (right instanceof String) {
			rightView.setVisibility(View.VISIBLE);
			ibRight.setVisibility(View.GONE);
			rightView.setText((String) right);
		}
		leftView.setOnClickListener(listener);
		rightView.setOnClickListener(listener);
		ibLeft.setOnClickListener(listener);
		ibRight.setOnClickListener(listener);
	}

	private Dialog dialog;

	/** 出本地进度对话框 **/
	public void mShowDialog() {
		// The dialog is built once with an empty message and reused on later calls, including
		// after mDismissDialog. After mShowDialogWithMsg, the dialog reused here is that last
		// message dialog.
		if (dialog == null) {
			dialog = Iutil.createLoadingDialog(getActivity(), "");
			dialog.setCanceledOnTouchOutside(false);
		}
		// Nothing is shown while the activity is finishing.
		if ((dialog != null) && !getActivity().isFinishing())
			dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/** 出本地进度对话框 **/
	public void mShowDialogWithMsg(String msg) {
		// Always builds a new dialog with msg and stores it over the previous one, closed first.
		mDismissDialog();
		dialog = Iutil.createLoadingDialog(getActivity(), msg);

		if ((dialog != null) && !getActivity().isFinishing())
			dialog.show();
	}

	/** 关闭本地进度对话框 **/
	public void mDismissDialogWithMsg() {
		// Only a dialog that is showing gets dismissed and released; a hidden one stays in the
		// field.
		if ((dialog != null) && dialog.isShowing() && !getActivity().isFinishing()) {
			dialog.dismiss();
			// Clearing the field makes the next mShowDialog build a new empty-message dialog.
			dialog = null;
		}
	}

	protected RefreshLayout mSwipeLayout;
	protected ListView mListView;

	/**
	 * The view must contain sw_layout, which is used without a null check. The list is optional,
	 * and each listener is set only when it is non-null.
	 */
	protected RefreshLayout initFreshLayout(SwipeRefreshLayout.OnRefreshListener fresh,
			RefreshLayout.OnLoadListener load, View view, BaseAdapter adapter) {

		mSwipeLayout = (RefreshLayout) view.findViewById(R.id.sw_layout);
		mListView = (ListView) view.findViewById(R.id.list);
		if (mListView != null)
			mListView.setAdapter(adapter);
		mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		if (fresh != null)
			mSwipeLayout.setOnRefreshListener(fresh);
		if (load != null)
			mSwipeLayout.setOnLoadListener(load);
		return mSwipeLayout;
	}

	protected RefreshLayout initFreshLayout(SwipeRefreshLayout.OnRefreshListener fresh,
			RefreshLayout.OnLoadListener load, View view, BaseAdapter adapter, View header) {

		mSwipeLayout = (RefreshLayout) view.findViewById(R.id.sw_layout);
		mListView = (ListView) view.findViewById(R.id.list);
		if (mListView != null) {
			// The header is added before setAdapter, which is the order older ListView versions
			// require.
			mListView.addHeaderView(header);
			mListView.setAdapter(adapter);
		}

		mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
		if (fresh != null)
			mSwipeLayout.setOnRefreshListener(fresh);
		if (load != null)
			mSwipeLayout.setOnLoadListener(load);
		return mSwipeLayout;
	}

	/** 关闭本地进度对话框 **/
	public void mDismissDialog() {
		// Unlike mDismissDialogWithMsg, this keeps the dialog, so mShowDialog can show the same
		// instance again.
		if ((dialog != null) && dialog.isShowing() && !getActivity().isFinishing())
			dialog.dismiss();
		if (dialog != null)
			dialog.setCanceledOnTouchOutside(false);
	};

	/** 获取屏幕宽高像素 **/
	@SuppressWarnings("deprecation")
	protected DisplayMetrics getScreenPixel() {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm from the activity's default display.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 获取当前应用程序的版本号
	 */
	protected int getVersionCode(Context context) {
		int versionCode;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A value of -1 tells the caller that the package lookup failed.
			versionCode = -1;
		}
		return versionCode;
	}

	/**
	 * 获取当前应用程序的版本号名称 VersionName
	 */
	protected String getVersionName(Context context) {
		String versionName;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty name tells the caller that the package lookup failed.
			versionName = "";
		}
		return versionName;
	}
}
