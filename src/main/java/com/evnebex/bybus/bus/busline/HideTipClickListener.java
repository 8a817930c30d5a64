/*
 * Hides the activity's tip view when its close button is tapped, leaving the rest of the screen
 * unchanged.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	HideTipClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.activity.tipView.setVisibility(View.GONE);
	}
}
