/*
 * Stand-in for the Baidu map SDK (not served by any registry): a change to the map status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final Float zoom;
	private final LatLng target;

	MapStatusUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	MapStatus applyTo(MapStatus from) {
		MapStatus.Builder b = new MapStatus.Builder(from);
		if (zoom != null) {
			b.zoom(zoom);
		}
		if (target != null) {
			b.target(target);
		}
		return b.build();
	}
}
