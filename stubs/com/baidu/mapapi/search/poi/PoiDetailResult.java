/*
 * Stand-in for the Baidu search SDK (not served by any registry): a place's details (the
 * stand-in search makes no detail requests).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	public String getDetailUrl() {
		return null;
	}
}
