/*
 * Opens the realtime bell screen from the list screen's empty view, always with bell_id "0" rather
 * than the ID of a stored bell.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.Intent;
import android.view.View;

/**
 * Adds a realtime bell (the button of the realtime empty view).
 */
class BusAddClickListener implements View.OnClickListener {
	private final BellMainActivity activity;

	BusAddClickListener(BellMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BellRealtimeActivity.class);
		intent.putExtra("bell_id", "0");
		activity.startActivity(intent);
	}
}
