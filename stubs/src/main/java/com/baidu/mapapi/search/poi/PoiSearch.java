/*
 * Keywords match the bundled names by plain substring, with no network request. Nearby results are
 * limited by pageCapacity and radius. The result goes later to the listener set at search time,
 * and nothing is sent if no listener was set.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubcity.CityData;

/**
 * Stand-in for the Baidu search SDK's PoiSearch, answering from the city data file on the main looper.
 * In a city: stations, line directions (uid "lineId_directionIndex") and places whose name contains the
 * keyword. Nearby: stations (for a bus-station keyword) and places named by it within the radius,
 * nearest first.
 */
public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		String k = option.keyword;
		if (CityData.isCity(option.city) && k != null && k.length() > 0) {
			for (CityData.Spot s : CityData.stations) if (s.name.contains(k)) found.add(CityData.poi(s));
			for (int i = 0; i < CityData.lines.length(); i++) {
				JSONObject line = CityData.lines.optJSONObject(i);
				if (!line.optString("name").contains(k)) continue;
				JSONArray dirs = line.optJSONArray("directions");
				for (int d = 0; d < dirs.length(); d++) {
					JSONObject dir = dirs.optJSONObject(d);
					PoiInfo p = new PoiInfo();
					p.type = PoiInfo.POITYPE.BUS_LINE;
					p.uid = line.optString("id") + "_" + d;
					p.name = line.optString("name") + "(" + dir.optString("name") + ")";
					p.address = dir.optString("name");
					p.location = CityData.station(dir.optJSONArray("stations").optString(0)).location;
					found.add(p);
				}
			}
			for (CityData.Spot s : CityData.places) if (s.name.contains(k)) found.add(CityData.poi(s));
		}
		deliver(found);
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		String k = option.keyword == null ? "" : option.keyword;
		boolean stationsWanted = k.contains("公交") || k.contains("站");
		List<CityData.Spot> all = new ArrayList<CityData.Spot>(CityData.stations);
		all.addAll(CityData.places);
		for (CityData.Spot s : CityData.byDistance(all, option.location)) {
			if (found.size() >= option.pageCapacity || DistanceUtil.getDistance(option.location, s.location) > option.radius) break;
			if (s.name.contains(k) || (s.id != null && stationsWanted)) found.add(CityData.poi(s));
		}
		deliver(found);
		return true;
	}

	private void deliver(List<PoiInfo> found) {
		final PoiResult result = new PoiResult();
		if (found.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		else result.pois = found;
		final OnGetPoiSearchResultListener l = listener;
		if (l != null) CityData.post(new Runnable() {
			public void run() {
				l.onGetPoiResult(result);
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
