package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

import stubcity.CityData;

/**
 * Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding from the city data file, answered on the
 * main looper. The address is that of the nearest place; the POI list holds the places and stations within 1 km, nearest first.
 */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.address = CityData.addressNear(option.location);
		List<CityData.Spot> all = new ArrayList<CityData.Spot>(CityData.places);
		all.addAll(CityData.stations);
		result.poiList = new ArrayList<PoiInfo>();
		for (CityData.Spot s : CityData.byDistance(all, option.location))
			if (DistanceUtil.getDistance(option.location, s.location) <= 1000) result.poiList.add(CityData.poi(s));
		final OnGetGeoCoderResultListener l = listener;
		if (l != null) CityData.post(new Runnable() {
			public void run() {
				l.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
