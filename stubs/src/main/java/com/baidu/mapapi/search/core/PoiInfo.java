package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiInfo: one place, station or line found. */
public class PoiInfo {
	public enum POITYPE {
		POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION
	}

	public String name;
	public String uid;
	public String address;
	public String phoneNum;
	public String postCode;
	public LatLng location;
	public POITYPE type;
}
