/*
 * Asks, in a single-choice dialog, how many stops ahead the bell should ring, and passes the
 * answer to the bell screen.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;
import android.view.View;

import com.evnebex.core.user.UserApp;

/**
 * Rings a number of stops before the station: option n of advanceStationOptions is n + 2 stops.
 */
class AdvanceClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	AdvanceClickListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserApp.createAlertBuilder(activity).setTitle("响铃提示")
				.setSingleChoiceItems(activity.advanceStationOptions, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// For example, the first option (which 0) selects 2 stops and the third
						// option (which 2) selects 4.
						activity.selectStation(which + 2);
					}
				}).show();
	}
}
