/*
 * Reads the tapped row as a Map and takes its station_name and station_id. It adds the city id
 * from UserApp and starts the adapter's line search with all three.
 */
package com.evnebex.bybus.bus.busline;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evnebex.core.user.UserApp;

import java.util.Map;

/**
 * A station picked in the picker: the dialog closes and the lines through it are queried.
 */
class StationChoiceClickListener implements AdapterView.OnItemClickListener {
	final BusStationAdapter adapter;
	private final Dialog dialog;

	StationChoiceClickListener(BusStationAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are Maps; a row without station_name or station_id fails with a
		// NullPointerException on toString.
		Map station = (Map) parent.getItemAtPosition(position);
		// The dialog is dismissed before the query starts, so the picker is already gone while the
		// search runs.
		dialog.dismiss();
		adapter.searchBusLine(UserApp.getInstance().getCityId(), station.get("station_name").toString(),
				station.get("station_id").toString());
	}
}
