/*
 * Stand-in for the Baidu map SDK (not served by any registry): a thing drawn on the map.
 */
package com.baidu.mapapi.map;

public class Overlay {
	int zIndex;

	public int getZIndex() {
		return zIndex;
	}
}
