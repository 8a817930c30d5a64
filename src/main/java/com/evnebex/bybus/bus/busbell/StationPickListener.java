/*
 * Handles a tap in the station-choice dialog: closes the dialog, records the tapped position in
 * activity.stationIndex, and passes that entry's "station", "x" and "y" strings to setStation.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

class StationPickListener implements DialogInterface.OnClickListener {

	final BellDetailActivity activity;
	private final List stations;

	StationPickListener(BellDetailActivity activity, List stations) {
		this.activity = activity;
		this.stations = stations;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.stationIndex = which;
		// which is used directly as the list index, so it must lie within the list's size or get
		// throws.
		Map station = (Map) stations.get(which);
		activity.setStation((String) station.get("station"), (String) station.get("x"),
				(String) station.get("y"));
	}

}
