/*
 * Clears the activity's search input and hides its result list in a single tap.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.View.OnClickListener;

class ClearInputClickListener implements OnClickListener {
	final SelectMyHomeActivity activity;

	ClearInputClickListener(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.searchInput.setText(null);
		this.activity.resultList.setVisibility(View.GONE);
	}
}
