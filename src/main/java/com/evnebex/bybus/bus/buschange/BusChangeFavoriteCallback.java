/*
 * Takes the server's favourite list, keeps the trips of type "1" in the helper's list and redraws
 * the favourite tab from it.
 */
package com.evnebex.bybus.bus.buschange;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Keeps the trips (line_info type 1) among the user's favourites and shows them on the query
 * screen's favourite tab.
 */
class BusChangeFavoriteCallback extends BaseStore {
	final BusChangeHelper helper;

	BusChangeFavoriteCallback(BusChangeHelper helper) {
		super(helper.activity);
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object result) {
		// Cleared first, so a repeated reply replaces the list instead of adding to it.
		helper.favorites.clear();
		for (Object item : (List) ((ApiResponse) result).getBody()) {
			try {
				JSONObject trip = new JSONObject(((Map) item).get("line_info").toString());
				// An item whose line_info is not a JSON object is skipped, and the rest are still
				// kept.
				if ("1".equals(trip.optString("type")))
					helper.favorites.add(trip);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Marking the favourites loaded makes setTab(2) draw them instead of asking the server
		// again. This also switches the screen to that tab.
		helper.state.loaded = true;
		helper.setTab(2);
	}

	@Override
	public void onResult(String code, String message) {
		ToastUtil.showMessage(helper.activity, message);
	}
}
