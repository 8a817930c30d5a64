package com.evnebex.bybus.bus.buschange;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	
	final SelectMyHomeActivity activity;
	
	CloseClickListener2(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the screen without storing anything.
		this.activity.finish();
	}
	
}
