/*
 * Close button of SelectMyHomeActivity: a tap finishes that activity and does nothing else.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class MyHomeCloseClickListener implements View.OnClickListener {
	
	final SelectMyHomeActivity activity;
	
	MyHomeCloseClickListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the screen without storing anything.
		this.activity.finish();
	}
	
}
