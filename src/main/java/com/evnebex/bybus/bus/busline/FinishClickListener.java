/*
 * Closes the bus line screen by finishing the presenter's activity when back is tapped.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	FinishClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		//点击返回
		presenter.activity.finish();
	}
}
