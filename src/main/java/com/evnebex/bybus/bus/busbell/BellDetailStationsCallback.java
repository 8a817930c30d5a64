/*
 * Handles the station-list reply for a line. It copies each station's name and coordinates into
 * the detail screen's stations list, then asks the screen to show a station choice. A missing body
 * shows the server message, and a missing or blank list shows a fixed notice.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 回调父线路上的站点
 * 
 * @ClassName: BellDetailStationsCallback
 */
class BellDetailStationsCallback extends BaseStore {
	
	final BellDetailActivity activity;

	BellDetailStationsCallback(BellDetailActivity bellDetailActivity,
			Context context, String message) {
		super(context, message);
		this.activity = bellDetailActivity;
	}

	@Override
	public void onSuccess(Object result) {
		handleStationsResult((ApiResponse) result);
	}

	@Override
	public void onFailure(String errorCd, String errorM) {
		ToastUtil.show(getContext(), errorM);
	}

	public void handleStationsResult(ApiResponse resp) {
		Map m = (Map) resp.getBody();
		if (m == null || m.size() <= 0) {
			ToastUtil.show(getContext(), resp.getRespMessage());
			return;
		}
		if (m.get("stationsList") == null ||  m.get("stationsList").toString().equals("")) {
			ToastUtil.show(getContext(), "暂无数据！");
			return;
		}
		List<Map> stationList = (List<Map>) m.get("stationsList");
		// An empty list returns without any toast, unlike the blank-value case above.
		if (stationList == null || stationList.size() <= 0) {
			return;
		}
		// Stations are cleared only once a non-empty list has arrived, so earlier stations survive
		// empty or failed replies.
		activity.stations.clear();
		Map station;
		// The add sits in the for loop's update clause, so each map is appended only after its
		// fields are filled.
		for (Iterator iterator = stationList.iterator(); iterator
				.hasNext(); activity.stations.add(station)) {
			Map stationInfo = (Map) iterator.next();
			station = new HashMap();
			station.put("station", (String) stationInfo.get("sname"));
			// The coordinates are crossed: the server's y is stored as x and its x as y.
			station.put("x", (String) stationInfo.get("y"));
			station.put("y", (String) stationInfo.get("x"));
		}
		if (activity.stations.size() > 0) {
			activity.showStationChoice(activity.stations);
			return;
		} else {
			ToastUtil.show(getContext(), "暂无数据！");
			return;
		}
	}
}
