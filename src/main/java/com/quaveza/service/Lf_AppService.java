/*
 * A bound service: a client gets the instance through MyBinder and then registers one
 * GetConnectState listener. The connectivity receiver is registered in onCreate and removed in
 * onDestroy. Each broadcast asks Iutil.isNetWorkVisible for the current state.
 */
package com.quaveza.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.quaveza.util.Iutil;

/**
 * Bound by the home tab: watches the network and reports each change of connectivity to the
 * listener set through setOnGetConnectState.
 */
public class Lf_AppService extends Service {
	private final MyBinder binder = new MyBinder();
	/**
	 * Only one listener is kept. A later setOnGetConnectState replaces the earlier one, and
	 * passing null stops the reports.
	 */
	private GetConnectState listener;

	private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before a listener is set are dropped.
			if (listener != null) {
				listener.GetState(Iutil.isNetWorkVisible());
			}
		}
	};

	public class MyBinder extends Binder {
		public Lf_AppService getService() {
			return Lf_AppService.this;
		}
	}

	public interface GetConnectState {
		void GetState(boolean isConnected);
	}

	public void setOnGetConnectState(GetConnectState listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(netReceiver);
		super.onDestroy();
	}
}
