/*
 * Stand-in for the app's server (test code, not part of the app): the city's stations, lines and
 * timetables read from /stubcity/city.json, and where each line's buses are at a given moment.
 */
package com.evnebex.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class City {
	final JSONObject info;
	final Map<String, JSONObject> stations = new LinkedHashMap<String, JSONObject>();
	final JSONArray lines, places, cities;

	City() throws Exception {
		InputStream in = City.class.getResourceAsStream("/stubcity/city.json");
		JSONObject root = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		info = root.getJSONObject("city");
		lines = root.getJSONArray("lines");
		places = root.getJSONArray("places");
		cities = root.getJSONArray("cities");
		JSONArray s = root.getJSONArray("stations");
		for (int i = 0; i < s.length(); i++) stations.put(s.getJSONObject(i).getString("id"), s.getJSONObject(i));
	}

	/** Whether an area id or city code names this city. */
	boolean is(String areaOrCode) {
		return info.optString("id").equals(areaOrCode) || info.optString("code").equals(areaOrCode);
	}

	/** This city first, then the other opened cities (coach destinations). */
	List<JSONObject> cityList() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		l.add(info);
		for (int i = 0; i < cities.length(); i++) l.add(cities.optJSONObject(i));
		return l;
	}

	JSONObject cityById(String id) {
		for (JSONObject c : cityList()) if (c.optString("id").equals(id)) return c;
		return null;
	}

	List<JSONObject> lineList() {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < lines.length(); i++) l.add(lines.optJSONObject(i));
		return l;
	}

	/** "1路", "1", "1路(上行)" and "1路（香洲总站-拱北口岸）" all name line 1路. */
	static String key(String name) {
		String n = name == null ? "" : name.trim().toUpperCase();
		for (String cut : new String[] { "(", "（" }) if (n.indexOf(cut) >= 0) n = n.substring(0, n.indexOf(cut));
		n = n.trim();
		return n.endsWith("路") ? n.substring(0, n.length() - 1) : n;
	}

	JSONObject line(String name) {
		for (JSONObject l : lineList()) if (key(l.optString("name")).equals(key(name)) && key(name).length() > 0) return l;
		return null;
	}

	static JSONObject direction(JSONObject line, int dir) {
		JSONArray d = line.optJSONArray("directions");
		return d.optJSONObject(Math.max(0, Math.min(dir, d.length() - 1)));
	}

	List<JSONObject> stops(JSONObject direction) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray ids = direction.optJSONArray("stations");
		for (int i = 0; i < ids.length(); i++) l.add(stations.get(ids.optString(i)));
		return l;
	}

	/** Names of the lines whose stops include a station id, e.g. "1路、3路". */
	String linesAt(String stationId) {
		StringBuilder sb = new StringBuilder();
		for (JSONObject l : lineList())
			if (direction(l, 0).optJSONArray("stations").toString().contains("\"" + stationId + "\""))
				sb.append(sb.length() > 0 ? "、" : "").append(l.optString("name"));
		return sb.toString();
	}

	static double km(JSONObject a, JSONObject b) {
		double la1 = Math.toRadians(a.optDouble("lat")), la2 = Math.toRadians(b.optDouble("lat"));
		double dla = la2 - la1, dlo = Math.toRadians(b.optDouble("lng") - a.optDouble("lng"));
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	/** Seconds from leaving the first stop to reaching each stop, at the line's speed plus 30 s a stop. */
	int[] offsets(JSONObject line, List<JSONObject> stops) {
		int[] t = new int[stops.size()];
		for (int i = 1; i < t.length; i++)
			t[i] = t[i - 1] + (i > 1 ? 30 : 0) + (int) Math.round(km(stops.get(i - 1), stops.get(i)) / line.optDouble("speed_kmh", 20) * 3600);
		return t;
	}

	static int minutes(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
	}

	static String clock(int secondOfDay) {
		return String.format("%02d:%02d", secondOfDay / 3600 % 24, secondOfDay / 60 % 60);
	}

	/**
	 * The buses of one direction at a second of the day, each as {departure second, position}: the
	 * position is the 0-based stop the bus is at or nearest to (past half way counts as the next one).
	 * A bus runs from each departure (first, first+interval, ... up to last) until it reaches the end.
	 */
	List<int[]> buses(JSONObject line, int dir, int now) {
		List<int[]> out = new ArrayList<int[]>();
		int[] t = offsets(line, stops(direction(line, dir)));
		int interval = line.optInt("interval", 10) * 60;
		for (int dep = minutes(line.optString("first")) * 60; dep <= minutes(line.optString("last")) * 60; dep += interval) {
			int e = now - dep;
			if (e < 0 || e > t[t.length - 1]) continue;
			int i = 0;
			while (i < t.length - 1 && t[i + 1] <= e) i++;
			boolean near = i < t.length - 1 && (e - t[i]) * 2 >= t[i + 1] - t[i];
			out.add(new int[] { dep, near ? i + 1 : i });
		}
		return out;
	}

	/** The next departure at or after a second of the day, or -1 when the day's service is over. */
	static int nextDeparture(JSONObject line, int now) {
		int interval = line.optInt("interval", 10) * 60;
		for (int dep = minutes(line.optString("first")) * 60; dep <= minutes(line.optString("last")) * 60; dep += interval)
			if (dep >= now) return dep;
		return -1;
	}
}
