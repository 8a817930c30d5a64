package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Stand-in for the Baidu search SDK's BusLineResult: one line direction's name and stations in order. */
public class BusLineResult extends SearchResult {
	public static class BusStation {
		private final String title;
		private final LatLng location;

		BusStation(String title, LatLng location) {
			this.title = title;
			this.location = location;
		}

		public String getTitle() {
			return title;
		}

		public LatLng getLocation() {
			return location;
		}
	}

	String busLineName;
	Date startTime, endTime;
	float basePrice;
	final List<BusStation> stations = new ArrayList<BusStation>();

	public String getBusLineName() {
		return busLineName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public List<BusStation> getStations() {
		return stations;
	}
}
