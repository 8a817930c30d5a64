/*
 * Loads the user's bus favourites for the current city and mobile number, and shows them in the
 * list. Each server row is copied and given the fields parsed from its line_info JSON. This
 * controller owns the state that BusCollectAdapter and FavoriteItemClickListener read: favorites,
 * checkedStates and editMode. Every successful load resets that state. Flipping edit mode rebuilds
 * the adapter instead of notifying it, so every row binds again.
 */
package com.evnebex.bybus.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.buschange.BusChangeHelper;
import com.evnebex.bybus.bus.busline.BusLineResultActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's bus favourites (QueryBusFavoriteService) into the list. The right button turns
 * edit mode (rows with checkboxes) on and off.
 */
public class MyBusCollectController implements View.OnClickListener {
	MyBusCollectActivity activity;
	/**
	 * Replaced, not cleared, on each load, so an adapter built earlier keeps the list it was
	 * given.
	 */
	List favorites = new ArrayList();
	/** fav_id of each checked row, "" for unchecked rows; indexed by row position. */
	String[] selectedIds = new String[0];
	/**
	 * Maps row position to checked state for the adapter; cleared on each load.
	 */
	SparseBooleanArray checkedStates = new SparseBooleanArray();
	/**
	 * Read by the adapter for checkbox visibility and by the item click listener to ignore taps;
	 * each load sets it back to false.
	 */
	boolean editMode = false;
	/**
	 * Both helpers are called from FavoriteItemClickListener through activity.collectPresenter.
	 */
	LineSearch busLineHelper = new LineSearch();
	BusChangeHelper busChangeHelper = new BusChangeHelper();

	public void setActivity(MyBusCollectActivity activity) {
		this.activity = activity;
		// The back and right buttons share onClick, which tells them apart by view id.
		activity.findViewById(R.id.common_back_button).setOnClickListener(this);
		activity.findViewById(R.id.common_right_button).setOnClickListener(this);
	}

	public void loadFavorites(String userId) {
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "QueryBusFavoriteService",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		// The query is limited to the current city id and the logged-in mobile number.
		request.addParam("area_id", UserApp.getInstance().getCityId());
		request.addParam("mobile", UserApp.getInstance().getMobile());
		ApiClient.send(request, new BaseStore(this.activity, false) {
			@Override
			public void onSuccess(Object result) {
				showFavorites((List) ((ApiResponse) result).getBody());
			}

			@Override
			public void onResult(String code, String message) {
				// Ends the pull-down spinner on a failure result too, so it does not keep
				// spinning, and shows the server message.
				activity.pullDownView.notifyRefreshComplete();
				ToastUtil.show(activity, message);
			}
		});
	}

	/**
	 * Each row is the favourite plus the fields of its line_info JSON. Coordinates stay whole numbers
	 * of millionths of a degree, as BusChangeTask saved them and FavoriteItemClickListener reads them.
	 */
	void showFavorites(List list) {
		this.activity.pullDownView.notifyRefreshComplete();
		this.favorites = new ArrayList();
		// A null body gives no rows, so the empty layout is shown.
		for (int i = 0; list != null && i < list.size(); i++) {
			// A copy, so the added keys do not change the maps in the response.
			Map row = new HashMap((Map) list.get(i));
			try {
				JSONObject info = new JSONObject(String.valueOf(row.get("line_info")));
				// A missing "type" is stored as null, which the click listener treats as a line
				// search.
				row.put("type", info.optString("type", null));
				row.put("from", info.optString("from"));
				row.put("to", info.optString("to"));
				for (String key : new String[] { "fromLat", "fromLng", "toLat", "toLng" }) {
					// optInt gives 0 when the key is missing. For example, 31230416 becomes
					// "31230416", and a missing key becomes "0", so parseInt can read it later.
					row.put(key, String.valueOf(info.optInt(key)));
				}
			} catch (JSONException e) {
				// If line_info is not valid JSON, the row is still added, but without type or
				// coordinates; its type then reads as null and a tap searches by name.
				e.printStackTrace();
			}
			this.favorites.add(row);
		}
		this.editMode = false;
		// One slot per row; the entries stay null until something writes to them.
		this.selectedIds = new String[this.favorites.size()];
		this.checkedStates.clear();
		this.activity.emptyLayout.setVisibility(this.favorites.size() == 0 ? View.VISIBLE : View.GONE);
		this.activity.listView.setAdapter(new BusCollectAdapter(this.activity, this.favorites));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_back_button) {
			this.activity.finish();
			return;
		}
		// The right button switches the rows' checkboxes on and off.
		this.editMode = !this.editMode;
		// A new adapter makes every row re-read editMode and show or hide its checkbox.
		this.activity.listView.setAdapter(new BusCollectAdapter(this.activity, this.favorites));
	}

	/** Opens the line result screen for a line favourite. */
	static class LineSearch {
		void searchLine(String city, String line, Activity activity) {
			Bundle b = new Bundle();
			b.putString("QueryBusName", line);
			b.putString("QueryCityName", city);
			UserApp.startActivityDirect(activity, BusLineResultActivity.class, false, b);
		}
	}
}
