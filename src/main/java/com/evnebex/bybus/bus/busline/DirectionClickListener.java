/*
 * Flips the line direction through toggleDirection, which stops the refresh timer and reloads the
 * line.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

class DirectionClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	DirectionClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.toggleDirection();
	}
}
