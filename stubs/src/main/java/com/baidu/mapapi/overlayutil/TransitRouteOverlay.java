package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Stand-in for the Baidu map SDK demo's TransitRouteOverlay: puts a marker (titled with the step's
 * instructions) at the start of each step of a transit plan and one at its end, and fits the map to them.
 */
public class TransitRouteOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private TransitRouteLine line;

	public TransitRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(TransitRouteLine line) {
		this.line = line;
	}

	/**
	 * Puts down markers only, with no icons and no line along the route, while the Baidu demo's
	 * overlay also draws each step as a polyline.
	 */
	public void addToMap() {
		if (line == null) return;
		LatLng last = null;
		for (TransitRouteLine.TransitStep step : line.getAllStep()) {
			map.addOverlay(new MarkerOptions().position(step.getWayPoints().get(0)).title(step.getInstructions()));
			last = step.getWayPoints().get(step.getWayPoints().size() - 1);
		}
		if (last != null) map.addOverlay(new MarkerOptions().position(last).title("终点"));
	}

	public void zoomToSpan() {
		if (line == null || line.getAllStep().isEmpty()) return;
		double n = -90, s = 90, e = -180, w = 180;
		for (TransitRouteLine.TransitStep step : line.getAllStep())
			for (LatLng p : step.getWayPoints()) {
				n = Math.max(n, p.latitude);
				s = Math.min(s, p.latitude);
				e = Math.max(e, p.longitude);
				w = Math.min(w, p.longitude);
			}
		double span = Math.max(Math.max(n - s, e - w), 0.001);
		float zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2));
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng((n + s) / 2, (e + w) / 2), zoom));
	}

	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
