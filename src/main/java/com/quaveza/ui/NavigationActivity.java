/*
 * Hosts the navigation SDK's route guidance view. onCreate asks BNRouteGuideManager for the view.
 * Each lifecycle callback is forwarded to the same manager, so guidance pauses, resumes and is
 * torn down with the screen. The guide ending closes the activity.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航界面: shows the navigation engine's route guidance once a route plan jumps to it.
 */
public class NavigationActivity extends Activity {
	public static final String ROUTE_PLAN_NODE = "routePlanNode";

	public static void launch(Activity act, BNRoutePlanNode node) {
		Intent intent = new Intent(act, NavigationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ROUTE_PLAN_NODE, node);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = BNRouteGuideManager.getInstance().onCreate(this,
				new BNRouteGuideManager.OnNavigationListener() {

					@Override
					public void onNaviGuideEnd() {
						finish();
					}

					@Override
					public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
					}
				});
		// With no view, guidance could not start, so the screen closes instead of staying blank.
		if (view != null) {
			setContentView(view);
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BNRouteGuideManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BNRouteGuideManager.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back alone never finishes the activity; the
		// manager handles it.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}
}
