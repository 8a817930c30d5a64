/*
 * Asks the presenter to show its confirm dialog, passing the presenter's activity, cast to
 * Activity, as the host.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Activity;
import android.view.View;

class ShowRouteActivityClickListener implements View.OnClickListener {
	final BusChangePresenter presenter;

	ShowRouteActivityClickListener(BusChangePresenter owner) {
		this.presenter = owner;
	}

	@Override
	public void onClick(View v) {
		presenter.showConfirmDialog((Activity) presenter.activity);
	}
}
