/*
 * Stand-in for the Baidu map SDK (not served by any registry): what the map shows (centre, zoom).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final float zoom;
	public final LatLng target;

	MapStatus(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	public static class Builder {
		private float zoom = 12f;
		private LatLng target;

		public Builder() {
		}

		public Builder(MapStatus status) {
			zoom = status.zoom;
			target = status.target;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(zoom, target);
		}
	}
}
