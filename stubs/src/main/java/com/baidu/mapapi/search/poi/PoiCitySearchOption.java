package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's PoiCitySearchOption: a keyword searched within a city. */
public class PoiCitySearchOption {
	String city, keyword;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
