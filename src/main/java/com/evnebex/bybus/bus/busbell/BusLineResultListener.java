/*
 * Receives a bus-line search result and turns its stations into the activity's station choice
 * list. The progress dialog is closed first; a null or failed result shows a long toast and stops
 * there. Otherwise each station becomes a string map with keys "station", "x" and "y", collected
 * into activity.stationCandidates, which is then passed to showStationChoice.
 */
package com.evnebex.bybus.bus.busbell;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineResult.BusStation;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.SearchResult;
import com.evnebex.common.progress.ProgressDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BusLineResultListener implements OnGetBusLineSearchResultListener {

	final BellDetailActivity activity;

	BusLineResultListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetBusLineResult(BusLineResult busline) {
		// Dismissed before the error check, so the dialog closes on failure as well as success.
		ProgressDialogHelper.dismiss();
		if (busline == null || busline.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		List<BusStation> stations = busline.getStations();
		int length = stations.size();
		BusStation station;
		LatLng point;
		double lat, lng;
		Map<String, String> st;
		// Cleared before refilling so a later result replaces the earlier candidates instead of
		// appending to them.
		activity.stationCandidates.clear();
		for (int i = 0; i < length; i++) {
			station = stations.get(i);
			point = station.getLocation();
			lat = point.latitude;
			lng = point.longitude;
			st = new HashMap<String, String>();
			st.put("station", station.getTitle());
			// The "x" key holds latitude and "y" longitude, as decimal strings from
			// String.valueOf, for example 39.9 and 116.4.
			st.put("x", String.valueOf(lat));
			st.put("y", String.valueOf(lng));
			activity.stationCandidates.add(st);
		}
		activity.showStationChoice(activity.stationCandidates);
	}

}
