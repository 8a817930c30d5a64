/*
 * Closes the list screen on back, passing 0,0 to overridePendingTransition so no exit animation
 * plays.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final MyHomeListPresenter activity;
	
	FinishClickListener(MyHomeListPresenter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.activity.finish();
		this.activity.activity.overridePendingTransition(0, 0);
	}
	
}
