/*
 * Reloads the current line on a refresh tap, checking the cache before any new search.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	RefreshClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.loadLine();
	}
}
