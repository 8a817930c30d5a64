/*
 * Hands the click to the detail screen, which shows its own distance dialog; the listener keeps no
 * state.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

class DistanceClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	DistanceClickListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDistanceDialog();
	}
}
