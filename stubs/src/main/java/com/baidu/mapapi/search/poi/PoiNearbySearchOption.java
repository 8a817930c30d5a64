package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiNearbySearchOption: a keyword searched within a radius (metres) of a point. */
public class PoiNearbySearchOption {
	String keyword;
	LatLng location;
	int radius = 1000, pageCapacity = 10;

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	public PoiNearbySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}
}
