/*
 * Shows the nearby places that match the "key" extra, both as map markers and as a pull-to-refresh
 * list, and starts turn-by-turn navigation to a place the user picks. onCreate sets up the map,
 * the marker listeners and the location client; the first location fix starts a nearby search at
 * page 0. onGetPoiResult appends each page to pois and draws markers whose zIndex is the place's
 * index in pois. A marker tap opens NaviDialog, and its nav callback reaches doBtnClick, which
 * plans the route at once or first starts the navigation engine. Refresh and load-more search
 * again around the last fix, sharing page, pois and curLat/curLong/curName.
 */
package com.quaveza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.quaveza.R;
import com.quaveza.adapter.MapAddrAdapter;
import com.quaveza.application.IApplication;
import com.quaveza.base.BaseActivity;
import com.quaveza.util.ToastUtil;
import com.quaveza.widget.NaviDialog;
import com.quaveza.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近加油站、停车场列表界面
 * 
 * 
 */
public class CarStationActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		View.OnClickListener, OnGetPoiSearchResultListener {

	private int hisLevle = 0;
	private PoiSearch mPoiSearch;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private double curLat;
	private double curLong;
	/**
	 * Integer and float zoom levels, updated on every map status change; the his* pair is given
	 * the same values at the same moment.
	 */
	private int curLevle;
	private float curLevleFL;
	private float hisLevleFL;
	private LocationClient mLocClient;
	private MyLocationListenner locListener = new MyLocationListenner();
	private boolean isFirstLoc = true; // 是否首次定位
	private MapAddrAdapter adapter;
	private List<PoiInfo> pois;
	/**
	 * Search keyword from the launching intent; it is also the header title and decides the marker
	 * icon.
	 */
	private String key;
	/**
	 * Zero-based result page passed to pageNum; page 0 makes onGetPoiResult clear the list and the
	 * markers before adding the new places.
	 */
	private int page = 0;
	private String curName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_car_map);
		super.onCreate(savedInstanceState);
		key = getIntent().getStringExtra("key");
		// The right header text toggles between the map and the list in onClick.
		initHeader(this, "", key, "列表", this);
		pois = new ArrayList<PoiInfo>();
		initMap();
		setMarkListener();
		goneView();
		doLocate();
		initList();
		// Mode 0 only starts the navigation engine; initSuccess plans no route for it.
		initNavi(0, null);
	}

	private void initList() {
		// The adapter is built on the same pois list that onGetPoiResult fills, so
		// notifyDataSetChanged is enough to show new places.
		adapter = new MapAddrAdapter(pois, this);
		initFreshLayout(this, this, this, adapter);
		// The map is shown first, and the list stays hidden until the right header button is
		// pressed.
		mSwipeLayout.setVisibility(View.GONE);
		mMapView.setVisibility(View.VISIBLE);
	}

	private void initSearch(LatLng center) {
		// One search serves every page and refresh, and onDestroy destroys it.
		if (mPoiSearch == null) {
			mPoiSearch = PoiSearch.newInstance();
			mPoiSearch.setOnGetPoiSearchResultListener(this);
		}
		// Each call fetches one page of up to 20 places within a 2000 radius, nearest first; for
		// example, page 2 covers the 41st to 60th nearest places.
		mPoiSearch.searchNearby((new PoiNearbySearchOption()).location(center)
				.radius(2000).pageCapacity(20).keyword(key)
				.sortType(PoiSortType.distance_from_near_to_far).pageNum(page));
	}

	/**
	 * Starts this screen with the keyword to search for and show as the title.
	 */
	public static void lunch(Activity act, String key) {
		Intent intent = new Intent(act, CarStationActivity.class);
		intent.putExtra("key", key);
		act.startActivity(intent);
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.map_car_station);
		mBaiduMap = mMapView.getMap();
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
				// The cast drops the fraction, so a zoom of 16.7 gives curLevle 16 while
				// curLevleFL keeps 16.7.
				curLevle = (int) status.zoom;
				curLevleFL = status.zoom;
				hisLevleFL = curLevleFL;
				hisLevle = curLevle;
			}
		});
	}

	private void goneView() {
		// Zoom 17 is set before any location fix, and the first fix later only moves the center.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(17f).build()));
		// Indexes shift after each removal: once child 1 is removed, getChildAt(1) returns the
		// child that was at index 2, and removeViewAt(2) removes the child that was at index 3.
		mMapView.removeViewAt(1);
		// 隐藏百度地图缩放按钮
		View child = mMapView.getChildAt(1);
		if (child instanceof ImageView || child instanceof ZoomControls) {
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.removeViewAt(2);
	}

	/**
	 * Marker点击事件
	 */
	private void setMarkListener() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// drawOverLay stores the place's index in pois as the zIndex, so this reads back
				// the place for the tapped marker; page 0 clears the old markers, which keeps
				// these indexes in step with pois.
				final int pos = marker.getZIndex();
				NaviDialog dialog = new NaviDialog(CarStationActivity.this,
						R.style.dialog, pois.get(pos));
				dialog.show();
				dialog.setNavListner(new NaviDialog.INavListener() {
					
					@Override
					public void nav() {
						doBtnClick(pos);
					}
				});
				return false;
			}
		});
		// Markers are draggable, but a drag only reports the new coordinates in a toast; the entry
		// in pois keeps its searched location, so navigation still goes there.
		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			public void onMarkerDrag(Marker marker) {
				@SuppressWarnings("unused")
				int pos = marker.getZIndex();
			}

			public void onMarkerDragEnd(Marker marker) {
				Toast.makeText(
						CarStationActivity.this,
						"拖拽结束，新位置：" + marker.getPosition().latitude + ", "
								+ marker.getPosition().longitude,
						Toast.LENGTH_LONG).show();
			}

			public void onMarkerDragStart(Marker marker) {
			}
		});
	}

	/**
	 * 处理定位逻辑
	 */
	private void doLocate() {
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(locListener);
		LocationClientOption option = new LocationClientOption();
		// The address is needed because the first fix shows getAddrStr and every fix stores the
		// street as curName; bd09ll coordinates match the BD09LL route nodes built from curLat and
		// curLong.
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
		// Every later fix updates the location dot and the cur* fields, but only the first one
		// searches and recenters the map.
		mLocClient.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// mPoiSearch exists only once the first fix has called initSearch.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view gets the activity's resume and pause calls, as the map SDK expects.
		mMapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			// While the list is shown, the left button returns to the map; only from the map does
			// it close the screen.
			if (mSwipeLayout.getVisibility() == View.VISIBLE) {
				mSwipeLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.tv_top_bar_right:
			if (mSwipeLayout.getVisibility() == View.VISIBLE) {
				mSwipeLayout.setVisibility(View.GONE);
			} else {
				mSwipeLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 定位监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive with no location, or after the map reference is gone, are ignored.
			if (location == null || mBaiduMap == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			curLat = location.getLatitude();
			curLong = location.getLongitude();
			// The street name becomes the start node's name when a route is planned.
			curName = location.getAddress().street;
			// Only the first fix starts the page-0 search, centers the map and shows the address.
			if (isFirstLoc) {
				initSearch(new LatLng(curLat, curLong));
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				Toast.makeText(getApplicationContext(), location.getAddrStr(),
						Toast.LENGTH_SHORT).show();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 为搜索到的每个地点画覆盖物
	 */
	private void drawOverLays(List<PoiInfo> poiList) {
		for (int i = 0; i < poiList.size(); i++) {
			// poiList is the page just appended to pois, so its places sit after the earlier pages.
			drawOverLay(poiList.get(i), pois.size() - poiList.size() + i);
		}
	}

	/**
	 * 画覆盖物，层级即该地点在列表中的位置
	 */
	private void drawOverLay(PoiInfo poi, int pos) {
		LatLng point = new LatLng(poi.location.latitude, poi.location.longitude);
		BitmapDescriptor bitmap = null;
		// Only the keyword "加油站" gets the jyz icon; every other keyword uses icon_marka.
		if ("加油站".equals(key)) {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.jyz);
		} else {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		}
		// The 0.5, 0.5 anchor centers the icon on the place.
		MarkerOptions option = new MarkerOptions().position(point).icon(bitmap)
				.perspective(false).anchor(0.5f, 0.5f).zIndex(pos)
				.draggable(true);
		mBaiduMap.addOverlay(option);
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		result.getDetailUrl();
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// The refresh and load spinners are stopped only while the list is visible.
		if (mSwipeLayout.getVisibility() == View.VISIBLE) {
			mSwipeLayout.setRefreshing(false);
			mSwipeLayout.setLoading(false);
		}
		// When there is no result or nothing is found, a toast is shown and the current list and
		// markers stay as they are.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			ToastUtil.showToast(this, "未找到结果");
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> ps = result.getAllPoi();
			// A result with NO_ERROR but no places draws nothing and falls through to the keyword
			// check below.
			if (ps != null && ps.size() > 0) {
				if (page == 0) {
					pois.clear();
					mBaiduMap.clear();
				}
				pois.addAll(ps);
				adapter.notifyDataSetChanged();
				// Page 0 starts the list and the markers anew; a later page adds only its own markers.
				drawOverLays(ps);
				return;
			}
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			return;
		}
	}

	@Override
	public void onLoad() {
		// Load-more asks for the next page around the last known fix, for example page 1 after
		// page 0, and onGetPoiResult appends it.
		page = page + 1;
		initSearch(new LatLng(curLat, curLong));
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from page 0, so the next result replaces the list and the markers.
		page = 0;
		initSearch(new LatLng(curLat, curLong));
	}

	private void initNavi(final int mode, final PoiInfo poiInfo) {
		// 初始化导航引擎
		BaiduNaviManager.getInstance().init(this,
				IApplication.FILE_CACHE_DIR, "bdc",
				new BaiduNaviManager.NaviInitListener() {

					@Override
					public void onAuthResult(int status, String msg) {
					}

					@Override
					public void initStart() {

					}

					@Override
					public void initSuccess() {
						// Mode 1 (from doBtnClick) plans the route to poiInfo as soon as the
						// engine is ready.
						if (mode == 1 && poiInfo != null) {
							routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL, poiInfo);
						}
					}

					@Override
					public void initFailed() {
						Toast.makeText(CarStationActivity.this,
								"百度导航引擎初始化失败,请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				}, null);
	}

	/**
	 * Both callers pass BD09LL, so the route runs from the last fix (named by curName) to the
	 * chosen place; the other cases build fixed nodes. If no case sets both nodes, nothing is
	 * launched.
	 */
	private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, PoiInfo poiInfo) {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		switch (coType) {
		case GCJ02: {
			sNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", null,
					coType);
			eNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", null,
					coType);
			break;
		}
		case WGS84: {
			sNode = new BNRoutePlanNode(116.300821, 40.050969, "百度大厦", null,
					coType);
			eNode = new BNRoutePlanNode(116.397491, 39.908749, "北京天安门", null,
					coType);
			break;
		}
		case BD09_MC: {
			sNode = new BNRoutePlanNode(12947471, 4846474, "百度大厦", null, coType);
			eNode = new BNRoutePlanNode(12958160, 4825947, "北京天安门", null, coType);
			break;
		}
		case BD09LL: {
			sNode = new BNRoutePlanNode(curLong, curLat,
					curName, null, coType);
			eNode = new BNRoutePlanNode(poiInfo.location.longitude,
					poiInfo.location.latitude, poiInfo.name, null, coType);
			break;
		}
		default:
			;
		}
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
					new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * position is an index into pois, taken from the marker's zIndex.
	 */
	public void doBtnClick(int position) {
		if (BaiduNaviManager.isNaviInited()) {
			routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL, pois.get(position));
		} else {
			initNavi(1, pois.get(position));
		}
	}

	/**
	 * Once a route is planned, its start node is passed to NavigationActivity; if planning fails,
	 * a toast is shown.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			NavigationActivity.launch(CarStationActivity.this, mBNRoutePlanNode);
		}

		@Override
		public void onRoutePlanFailed() {
			ToastUtil.popoToast("算路失败");
		}
	}
}
