/*
 * Stand-in for the Baidu location SDK (not served by any registry). The location service is a
 * device: this one reports the position and address that settings give (system properties
 * location.lat, location.lng, location.province, location.city, location.street), on the main
 * thread after start(), once per start. An address part set to "" is missing from the fix, as when
 * no address was resolved.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = current();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	/** Asks again while started: one more fix is reported. */
	public void requestLocation() {
		if (started) {
			start();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	static BDLocation current() {
		return new BDLocation(Double.parseDouble(System.getProperty("location.lat", "29.5630")),
				Double.parseDouble(System.getProperty("location.lng", "106.5516")),
				part("location.province", "重庆市"), part("location.city", "重庆市"), part("location.street", "民生路"));
	}

	private static String part(String key, String def) {
		String value = System.getProperty(key, def);
		return value.isEmpty() ? null : value;
	}
}
