/*
 * Stand-in for the Baidu navigation SDK (not served by any registry). Route guidance is a device
 * and a renderer: this one's view only names the planned route, and back ends the guidance.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {
	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();
	private OnNavigationListener listener;

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route();
		if (route.isEmpty()) {
			return null;
		}
		TextView view = new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setText(route.get(0).getName() + " → " + route.get(route.size() - 1).getName());
		return view;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void onBackPressed(boolean fromHardKey) {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}
}
