/*
 * Keeps no state of its own: the request code is read from the detail screen at each click, so
 * changing it there changes which result this click is matched against.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.Intent;
import android.view.View;

/**
 * Opens the line choice; its result (555) comes back to BellDetailActivity.onActivityResult.
 */
class LineClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	LineClickListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, BellBusLineActivity.class), activity.requestCode);
	}
}
