/*
 * Stand-in for the Baidu search SDK (not served by any registry): the nearby place search, a
 * server that can't be had. This one searches stubs/data/pois.tsv (name, category, address,
 * phone, latitude, longitude) for places whose name or category holds the keyword within the
 * radius around the point, in the asked order and page, and answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.quaveza.stubserver.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		if (option.location == null || option.keyword == null || option.keyword.isEmpty()) {
			return false;
		}
		final PoiResult result = search(option);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}

	static PoiResult search(PoiNearbySearchOption option) {
		final LatLng c = option.location;
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] row : Store.readTsv("pois.tsv")) {
			if (row.length < 6 || !(row[0].contains(option.keyword) || row[1].contains(option.keyword))) {
				continue;
			}
			PoiInfo p = new PoiInfo();
			p.name = row[0];
			p.address = row[2];
			p.phoneNum = row[3];
			p.location = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
			if (distance(c, p.location) <= option.radius) {
				found.add(p);
			}
		}
		if (option.sortType == PoiSortType.distance_from_near_to_far) {
			Collections.sort(found, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(distance(c, a.location), distance(c, b.location));
				}
			});
		}
		PoiResult r = new PoiResult();
		if (found.isEmpty()) {
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return r;
		}
		int from = option.pageNum * option.pageCapacity;
		r.pois.addAll(found.subList(Math.min(from, found.size()), Math.min(from + option.pageCapacity, found.size())));
		return r;
	}

	/** Metres between two points on a sphere of the earth's mean radius. */
	static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
