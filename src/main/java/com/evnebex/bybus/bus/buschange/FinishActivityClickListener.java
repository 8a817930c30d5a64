/*
 * Finishes the route activity on click; nothing is saved or passed back.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final BusChangeRouteActivity activity;

	FinishActivityClickListener(BusChangeRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
