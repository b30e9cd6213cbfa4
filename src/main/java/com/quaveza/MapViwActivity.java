/*
 * Shows the map at zoom 15 with the traffic layer and the my-location dot turned on, and keeps it
 * centred on the user. onCreate starts a location client whose fixes arrive in onReceiveLocation,
 * and each fix moves the dot and pans the map to it. The map view follows the activity's resume,
 * pause and destroy, and onDestroy stops the client before tearing the map down.
 */
package com.quaveza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quaveza.base.BaseActivity;

/**
 * 实时路况: the map with its traffic layer, centred on where the user is.
 */
public class MapViwActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;

	public static void lunch(Activity act) {
		act.startActivity(new Intent(act, MapViwActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_map_viw);
		super.onCreate(savedInstanceState);
		initHeader(this, "", "实时路况", "", this);
		mMapView = (MapView) findViewById(R.id.map_viw);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
		mBaiduMap.setTrafficEnabled(true);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll is Baidu's own latitude/longitude system, the one the map draws in, so fixes need
		// no conversion.
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// mMapView is null once onDestroy has run, so a fix that arrives afterwards is dropped.
		if (location == null || mMapView == null) {
			return;
		}
		mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
				.latitude(location.getLatitude()).longitude(location.getLongitude()).build());
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
				location.getLongitude())));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_top_bar_left) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDK's map view needs the activity's resume, pause and destroy passed on to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}
}
