/*
 * transitSearch works out every plan during the call, then posts one result to the listener set at
 * that moment. It always returns true. For another city, or when no plan is found, the listener
 * gets RESULT_NOT_FOUND and null lines.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubcity.CityData;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch: transit plans from the city data file, answered on
 * the main looper. Boarding and alighting stations are those within 1 km of each end (else the nearest).
 * Plans are the best direct trip per line direction, then, for lines with no direct trip, the best
 * one-change trip per pair of directions (change at a shared station): walk, bus, [bus,] walk, with
 * distances and times (walking 1.2 m/s, buses at their line's speed), ordered by the policy.
 */
public class RoutePlanSearch {
	private static final double WALK_SPEED = 1.2;
	private OnGetRoutePlanResultListener listener;

	private static class Dir {
		String line;
		double speed;
		List<CityData.Spot> stops = new ArrayList<CityData.Spot>();
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		List<TransitRouteLine> plans = new ArrayList<TransitRouteLine>();
		if (CityData.isCity(option.city)) {
			LatLng a = option.from.location, b = option.to.location;
			List<CityData.Spot> starts = near(a), ends = near(b);
			List<Dir> dirs = directions();
			Set<String> direct = new HashSet<String>();
			for (Dir d : dirs) {
				TransitRouteLine best = null;
				for (int i = 0; i < d.stops.size(); i++)
					for (int j = i + 1; j < d.stops.size(); j++)
						if (starts.contains(d.stops.get(i)) && ends.contains(d.stops.get(j))) best = faster(best, plan(a, b, d, i, j, null, 0, 0));
				if (best != null) {
					plans.add(best);
					direct.add(d.line);
				}
			}
			for (Dir d1 : dirs)
				for (Dir d2 : dirs) {
					if (d1.line.equals(d2.line) || direct.contains(d1.line) || direct.contains(d2.line)) continue;
					TransitRouteLine best = null;
					for (int i = 0; i < d1.stops.size(); i++)
						for (int k = i + 1; k < d1.stops.size() && starts.contains(d1.stops.get(i)); k++)
							for (int m = 0; m < d2.stops.size(); m++)
								for (int n = m + 1; n < d2.stops.size() && d2.stops.get(m) == d1.stops.get(k); n++)
									if (ends.contains(d2.stops.get(n))) best = faster(best, plan(a, b, d1, i, k, d2, m, n));
					if (best != null) plans.add(best);
				}
			sort(plans, option.policy);
		}
		final TransitRouteResult result = new TransitRouteResult();
		if (plans.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		else result.lines = plans;
		final OnGetRoutePlanResultListener l = listener;
		if (l != null) CityData.post(new Runnable() {
			public void run() {
				l.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	private static List<CityData.Spot> near(LatLng p) {
		List<CityData.Spot> sorted = CityData.byDistance(CityData.stations, p), near = new ArrayList<CityData.Spot>();
		for (CityData.Spot s : sorted) if (DistanceUtil.getDistance(p, s.location) <= 1000) near.add(s);
		return near.isEmpty() ? sorted.subList(0, 1) : near;
	}

	private static List<Dir> directions() {
		List<Dir> dirs = new ArrayList<Dir>();
		for (int i = 0; i < CityData.lines.length(); i++) {
			JSONObject line = CityData.lines.optJSONObject(i);
			JSONArray ds = line.optJSONArray("directions");
			for (int d = 0; d < ds.length(); d++) {
				Dir dir = new Dir();
				dir.line = line.optString("name");
				dir.speed = line.optDouble("speed_kmh", 20) / 3.6;
				JSONArray stops = ds.optJSONObject(d).optJSONArray("stations");
				for (int j = 0; j < stops.length(); j++) dir.stops.add(CityData.station(stops.optString(j)));
				dirs.add(dir);
			}
		}
		return dirs;
	}

	private static TransitRouteLine faster(TransitRouteLine best, TransitRouteLine plan) {
		return best == null || plan.duration < best.duration ? plan : best;
	}

	private static TransitRouteLine plan(LatLng a, LatLng b, Dir d1, int i, int k, Dir d2, int m, int n) {
		TransitRouteLine plan = new TransitRouteLine();
		walk(plan, a, d1.stops.get(i).location, d1.stops.get(i).name);
		ride(plan, d1, i, k);
		CityData.Spot last = d1.stops.get(k);
		if (d2 != null) {
			ride(plan, d2, m, n);
			last = d2.stops.get(n);
		}
		walk(plan, last.location, b, "终点");
		return plan;
	}

	private static void walk(TransitRouteLine plan, LatLng from, LatLng to, String toName) {
		int d = (int) DistanceUtil.getDistance(from, to);
		if (d > 0) plan.add(new TransitStep(TransitStep.TransitRouteStepType.WAKLING, null, d, (int) (d / WALK_SPEED),
				"步行约" + d + "米,到达" + toName, Arrays.asList(from, to)));
	}

	private static void ride(TransitRouteLine plan, Dir dir, int from, int to) {
		List<LatLng> points = new ArrayList<LatLng>();
		double d = 0;
		for (int s = from; s <= to; s++) {
			points.add(dir.stops.get(s).location);
			if (s > from) d += DistanceUtil.getDistance(dir.stops.get(s - 1).location, dir.stops.get(s).location);
		}
		plan.add(new TransitStep(TransitStep.TransitRouteStepType.BUSLINE, new VehicleInfo(dir.line, to - from), (int) d, (int) (d / dir.speed),
				"乘坐" + dir.line + ",经过" + (to - from) + "站,到达" + dir.stops.get(to).name, points));
	}

	private static void sort(List<TransitRouteLine> plans, final TransitRoutePlanOption.TransitPolicy policy) {
		Collections.sort(plans, new Comparator<TransitRouteLine>() {
			public int compare(TransitRouteLine x, TransitRouteLine y) {
				int c = 0;
				// The policy only reorders the same local plans. EBUS_TRANSFER_FIRST puts fewer
				// bus steps first, EBUS_WALK_FIRST fewer walking metres, and ties fall back to
				// total seconds. EBUS_TIME_FIRST sorts by seconds alone.
				if (policy == TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST) c = x.rides - y.rides;
				else if (policy == TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST) c = x.walk - y.walk;
				return c != 0 ? c : x.duration - y.duration;
			}
		});
	}
}
