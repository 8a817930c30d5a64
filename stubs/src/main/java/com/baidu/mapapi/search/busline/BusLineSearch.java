package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import stubcity.CityData;

/**
 * Stand-in for the Baidu search SDK's BusLineSearch: finds the line direction named by the uid
 * ("lineId_directionIndex", a bare line id meaning direction 0) in the city data file and answers on
 * the main looper; an unknown uid answers RESULT_NOT_FOUND with no stations.
 */
public class BusLineSearch {
	private OnGetBusLineSearchResultListener listener;

	public static BusLineSearch newInstance() {
		return new BusLineSearch();
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchBusLine(BusLineSearchOption option) {
		final BusLineResult result = new BusLineResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		String uid = option.uid == null ? "" : option.uid;
		int cut = uid.lastIndexOf('_');
		String id = cut < 0 ? uid : uid.substring(0, cut);
		int dir = cut < 0 ? 0 : Integer.parseInt(uid.substring(cut + 1));
		// Lines come from the local city data file rather than Baidu's online search; when
		// CityData.isCity rejects the city, the loop never runs and the result stays
		// RESULT_NOT_FOUND.
		for (int i = 0; i < CityData.lines.length() && CityData.isCity(option.city); i++) {
			JSONObject line = CityData.lines.optJSONObject(i);
			JSONObject direction = line.optJSONArray("directions").optJSONObject(dir);
			if (!line.optString("id").equals(id) || direction == null) continue;
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.busLineName = line.optString("name") + "(" + direction.optString("name") + ")";
			result.startTime = time(line.optString("first"));
			result.endTime = time(line.optString("last"));
			result.basePrice = Float.parseFloat(line.optString("fare").replaceAll("[^0-9.]", ""));
			JSONArray stops = direction.optJSONArray("stations");
			for (int j = 0; j < stops.length(); j++) {
				CityData.Spot s = CityData.station(stops.optString(j));
				result.stations.add(new BusLineResult.BusStation(s.name, s.location));
			}
		}
		final OnGetBusLineSearchResultListener l = listener;
		if (l != null) CityData.post(new Runnable() {
			public void run() {
				l.onGetBusLineResult(result);
			}
		});
		return true;
	}

	private static Date time(String hhmm) {
		try {
			return new SimpleDateFormat("HH:mm").parse(hhmm);
		} catch (ParseException e) {
			return null;
		}
	}
}
