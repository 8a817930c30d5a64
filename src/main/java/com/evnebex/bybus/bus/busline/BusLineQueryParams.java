/*
 * Runs the map SDK searches behind BusLineResultActivity when a line comes from the map. attach
 * creates both searches with this object as their listener. The place search result picks the line
 * uids, and a bus-line search on one uid yields the stops and header values passed to the
 * presenter's showParsedLine. A failure at either step ends in showEmpty.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.util.List;

/**
 * The map searches of the line screen. A place search by line name keeps the uids of the line's
 * two directions ("u0,u1") and searches the shown direction; the line found is handed to the
 * presenter. Nothing found shows the empty view.
 */
public class BusLineQueryParams implements OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener {
	/**
	 * Holds the comma-joined uids of the matched directions; it is replaced only when at least one
	 * match is found.
	 */
	public String uid = "";
	public BusLineSearch busLineSearch;
	public PoiSearch poiSearch;
	BusLineResultActivity activity;

	void attach(BusLineResultActivity activity) {
		this.activity = activity;
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener(this);
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		String busName = activity.presenter.busName;
		String found = "";
		List<PoiInfo> pois = result == null ? null : result.getAllPoi();
		for (int i = 0; pois != null && i < pois.size(); i++) {
			// "3路(A-B)" matches the name "3路" or "3"; up to two directions are kept.
			String name = pois.get(i).name.split("\\(")[0];
			// found.split(",") gives one element both for "" and for a single uid, and two for
			// "u0,u1", so matching stops after the second uid.
			if (pois.get(i).type == PoiInfo.POITYPE.BUS_LINE && found.split(",").length < 2
					&& (name.equalsIgnoreCase(busName) || name.equalsIgnoreCase(busName + "路"))) {
				found += (found.length() > 0 ? "," : "") + pois.get(i).uid;
			}
		}
		if (found.length() == 0) {
			showEmpty();
			return;
		}
		uid = found;
		String[] uids = uid.split(",");
		// Direction "1" takes the second uid when there are two; any other direction, or a single
		// match, takes the first.
		busLineSearch.searchBusLine(new BusLineSearchOption().city(UserApp.getInstance().getCityName())
				.uid("1".equals(activity.presenter.direction) && uids.length > 1 ? uids[1] : uids[0]));
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetBusLineResult(BusLineResult route) {
		// An empty stop list is treated as a failure, because the first and last stops are read
		// below.
		if (route == null || route.error != SearchResult.ERRORNO.NO_ERROR || route.getStations().isEmpty()) {
			showEmpty();
			return;
		}
		// Unknown values are "" (the cache stores them); an unknown interval stays null.
		String first = route.getStartTime() == null ? "" : DrawableUtils.formatDate(route.getStartTime(), "HH:mm");
		String last = route.getEndTime() == null ? "" : DrawableUtils.formatDate(route.getEndTime(), "HH:mm");
		float fare = route.getBasePrice();
		// Example: a fare of 2.0 gives "2", 1.5 gives "1.5", and 0 or less gives "".
		String price = fare <= 0 ? "" : (fare == (int) fare ? String.valueOf((int) fare) : String.valueOf(fare));
		List<BusLineResult.BusStation> stops = route.getStations();
		// The first and last stops come from the two ends of the route's station list, which the
		// check above ensures is non-empty.
		activity.presenter.showParsedLine(route.getBusLineName(), first, last, stops.get(0).getTitle(),
				stops.get(stops.size() - 1).getTitle(), price, null, null, route);
	}

	private void showEmpty() {
		// The loading view is hidden before the empty view is shown, so the two never appear
		// together after a failure.
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
