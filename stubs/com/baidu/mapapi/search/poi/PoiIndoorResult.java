/*
 * Stand-in for the Baidu search SDK (not served by any registry): an indoor search answer (the
 * stand-in search makes no indoor requests).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
