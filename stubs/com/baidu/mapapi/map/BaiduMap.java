/*
 * Stand-in for the Baidu map SDK (not served by any registry). The map is a renderer: this one
 * draws nothing and keeps what it is given (status, my-location data, traffic layer, markers,
 * listeners). getMarkers and performMarkerClick are the stand-in's own: what a look at the map
 * shows and a tap on a marker.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	private MapStatus status = new MapStatus.Builder().build();
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private boolean trafficEnabled;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerClickListener;
	private OnMarkerDragListener markerDragListener;

	BaiduMap() {
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
		statusListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener l) {
		markerDragListener = l;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.create();
		if (o instanceof Marker) {
			markers.add((Marker) o);
		}
		return o;
	}

	public void clear() {
		markers.clear();
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/** A drag of a draggable marker to a new point: start, move, end. */
	public void performMarkerDrag(Marker marker, com.baidu.mapapi.model.LatLng to) {
		if (!marker.isDraggable() || markerDragListener == null) {
			return;
		}
		markerDragListener.onMarkerDragStart(marker);
		marker.setPosition(to);
		markerDragListener.onMarkerDrag(marker);
		markerDragListener.onMarkerDragEnd(marker);
	}
}
