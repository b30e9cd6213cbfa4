/*
 * Stand-in for the Baidu navigation SDK (not served by any registry). Navigation is a device:
 * this engine's init makes its folder under the given root and reports to the init listener, and
 * its route plan checks the nodes and reports to the plan listener, both on the main thread.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private List<BNRoutePlanNode> route = Collections.emptyList();

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	public void init(Activity activity, final String sdcardRoot, final String appFolderName,
			final NaviInitListener listener, Object ttsCallback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				File dir = sdcardRoot == null ? null : new File(sdcardRoot, appFolderName);
				if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
					listener.initFailed();
					return;
				}
				listener.onAuthResult(0, "");
				inited = true;
				listener.initSuccess();
			}
		});
	}

	public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference,
			boolean isGPSNav, final RoutePlanListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!inited || nodes.size() < 2 || !valid(nodes)) {
					listener.onRoutePlanFailed();
					return;
				}
				route = new ArrayList<BNRoutePlanNode>(nodes);
				listener.onJumpToNavigator();
			}
		});
		return true;
	}

	/** The last planned route. */
	List<BNRoutePlanNode> route() {
		return route;
	}

	private static boolean valid(List<BNRoutePlanNode> nodes) {
		for (BNRoutePlanNode n : nodes) {
			if (n.getLatitude() == 0 && n.getLongitude() == 0 || Math.abs(n.getLatitude()) > 90
					|| Math.abs(n.getLongitude()) > 180) {
				return false;
			}
		}
		BNRoutePlanNode s = nodes.get(0);
		BNRoutePlanNode e = nodes.get(nodes.size() - 1);
		return s.getLatitude() != e.getLatitude() || s.getLongitude() != e.getLongitude();
	}
}
