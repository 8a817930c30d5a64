/*
 * Holds one line direction as it is shown and cached. parseStations turns any of three sources
 * into an ordered list of BusStopInfo, and getName normalises the line name used in keys and text.
 * buildKey joins city, name and direction into the history and cache id.
 */
package com.evnebex.bybus.bus.busline;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.evnebex.bybus.bus.BusStopInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One direction of a line as shown and cached: its header values and its stops in order.
 */
public class BusLineKeyHelper {
	public String name, firstTime, lastTime, startStation, endStation, ticketPrice, intervalTime;
	public int isRealData;
	public List stations = new ArrayList();
	String city, direction;

	public BusLineKeyHelper(String name, String city, String direction) {
		this.name = name;
		this.city = city;
		this.direction = direction;
	}

	/**
	 * The name the cache key is built from, in the form loadLineFromCache builds: a map search
	 * name "3路(A-B)" is cut at "(", and 路 is added when missing.
	 */
	public String getName() {
		// Example: "3路(A-B)" gives "3路", and "K5(A-B)" gives "K5", which becomes "K5路". A name
		// without "(" is kept whole.
		String lineName = name.split("\\(")[0];
		return lineName.contains("路") ? lineName : lineName + "路";
	}

	/**
	 * Fills stations from whichever source is given: the server's stationsList ({sname, x, y}),
	 * a map search route, or the cached array. Stop 0 is type 1, the last stop type 3, others 2.
	 */
	public void parseStations(JSONArray serverStations, BusLineResult route, JSONArray cachedStations) {
		stations.clear();
		// Only the first non-null source is used, checked in the order server, route, cache.
		if (serverStations != null) {
			for (int i = 0; i < serverStations.length(); i++) {
				JSONObject item = serverStations.optJSONObject(i);
				addStop(item.optString("sname"), item.optString("x"), item.optString("y"));
			}
		} else if (route != null) {
			for (BusLineResult.BusStation station : route.getStations()) {
				addStop(station.getTitle(), String.valueOf(station.getLocation().longitude), String.valueOf(station.getLocation().latitude));
			}
		} else if (cachedStations != null) {
			for (int i = 0; i < cachedStations.length(); i++) {
				JSONObject item = cachedStations.optJSONObject(i);
				// Cached stops keep their stored type and index, which is why this branch returns
				// before the renumbering below.
				BusStopInfo stop = addStop(item.optString("stationName"), item.optString("geo_x"), item.optString("geo_y"));
				stop.type = item.optInt("stationType");
				stop.index = item.optInt("index");
			}
			return;
		}
		// Example: three stops get types 1, 2 and 3; two stops get 1 and 3; a single stop gets 1
		// because the first check wins.
		for (int i = 0; i < stations.size(); i++) {
			((BusStopInfo) stations.get(i)).type = i == 0 ? 1 : (i == stations.size() - 1 ? 3 : 2);
		}
	}

	private BusStopInfo addStop(String stationName, String x, String y) {
		BusStopInfo stop = new BusStopInfo();
		// The index is the stop's position in stations, so stops are numbered 0, 1, 2 in the order
		// they are added.
		stop.index = stations.size();
		stop.stationName = stationName;
		// note holds the x value and code holds the y value; for a map route these are the
		// longitude and the latitude.
		stop.note = x;
		stop.code = y;
		stations.add(stop);
		return stop;
	}

	/** Share text: the line name and its stops, e.g. "3路 途经: A,B,C". */
	public String getRouteInfo() {
		String routeInfo = getName() + " 途经: ";
		for (int i = 0; i < stations.size(); i++) {
			// With no stops, the text ends right after the label.
			routeInfo += (i > 0 ? "," : "") + ((BusStopInfo) stations.get(i)).stationName;
		}
		return routeInfo;
	}

	/** History and cache id of a line (or station) query: "cityCode,name,direction". */
	public static String buildKey(String cityCode, String name, String direction) {
		return cityCode + "," + name + "," + direction;
	}
}
