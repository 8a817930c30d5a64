/*
 * Hides the list screen's content frame when the empty area is tapped; the activity itself is not
 * finished.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	
	final MyHomeListPresenter activity;
	
	HideViewClickListener(MyHomeListPresenter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.activity.contentFrame.setVisibility(View.GONE);
	}
	
}
