/*
 * Stand-in for the Baidu search SDK (not served by any registry): one place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public String phoneNum;
	public LatLng location;
}
