/*
 * Holds the picker Dialog given at construction, with the adapter stored beside it. A click
 * touches neither the adapter nor its results.
 */
package com.evnebex.bybus.bus.busline;

import android.app.Dialog;
import android.view.View;

/**
 * Back button of the station picker: closes it without a query.
 */
class StationDialogBackListener implements View.OnClickListener {
	final BusStationAdapter adapter;
	private final Dialog dialog;

	StationDialogBackListener(BusStationAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
