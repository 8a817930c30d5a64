package com.baidu.mapapi.search.busline;

/** Stand-in for the Baidu search SDK's BusLineSearchOption: a line direction (uid from a BUS_LINE PoiInfo) in a city. */
public class BusLineSearchOption {
	String city, uid;

	public BusLineSearchOption city(String city) {
		this.city = city;
		return this;
	}

	public BusLineSearchOption uid(String uid) {
		this.uid = uid;
		return this;
	}
}
