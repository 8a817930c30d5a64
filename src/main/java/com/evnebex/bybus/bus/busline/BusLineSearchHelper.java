/*
 * Drives the line tab's search and history. init wires the tab's search bar and history panel, and
 * refresh reloads the city's line history into the panel. Selections and deletions come back
 * through HistorySelectionListener. queryLine starts BusLineResultActivity with the extras that
 * activity reads.
 */
package com.evnebex.bybus.bus.busline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.bus.VagueSearchActivity;
import com.evnebex.bybus.common.historyList.ListHistoryPanel;
import com.evnebex.bybus.common.historyRecord.HistorySelectionListener;
import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.user.UserApp;

/**
 * Drives the line tab: the search bar opens the fuzzy search in line mode, the recent line
 * queries of the city are listed (a tap queries again, a long press deletes), and queryLine opens
 * a line's stops.
 */
public class BusLineSearchHelper implements View.OnClickListener, HistorySelectionListener {
	BusLineQueryActivity activity;
	ListHistoryPanel history = new ListHistoryPanel();
	/**
	 * The shared history singleton; showRecords displays its records list, so indexes from the
	 * panel map into it.
	 */
	BusLineHistoryList lines = BusLineHistoryList.getInstance();

	void init(BusLineQueryActivity activity) {
		this.activity = activity;
		activity.searchBar.setOnClickListener(this);
		history.bind(activity, this);
	}

	/** Shows the line history of the current city again, e.g. after a city switch. */
	public void refresh() {
		lines.load();
		history.showRecords(lines.records);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Type "2" with empty content opens the fuzzy search in line mode with a blank box; the
		// result arrives in BusLineQueryActivity.onActivityResult under SEARCH_LINE.
		bundle.putString("type", "2");
		bundle.putString("content", "");
		UserApp.startActivityForResult(activity, VagueSearchActivity.class, false, bundle, BusLineQueryActivity.SEARCH_LINE);
		// Passing zero for both animations makes the search screen appear without a transition.
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onSelected(int index) {
		// The index comes from the panel, which shows lines.records in order, so it selects the
		// same record; only its name is reused, in the current city.
		queryLine(UserApp.getInstance().getCityName(), ((QueryRecord) lines.records.get(index)).getName(), activity, true, null);
	}

	@Override
	public void onChanged() {
		refresh();
	}

	/**
	 * Opens the line's stops. station (may be null) is the stop to mark and to ask real-time
	 * buses for; isLineCache false keeps the line out of the cache and the history.
	 */
	public void queryLine(String cityName, String lineName, Activity from, boolean isLineCache, String station) {
		Bundle bundle = new Bundle();
		bundle.putString("QueryBusName", lineName);
		bundle.putString("QueryCityName", cityName);
		bundle.putBoolean("isLineCache", isLineCache);
		bundle.putString("station", station);
		// The stop goes in under both keys, so both extras hold the same value.
		bundle.putString("stationName", station);
		UserApp.startActivityDirect(from, BusLineResultActivity.class, false, bundle);
	}
}
