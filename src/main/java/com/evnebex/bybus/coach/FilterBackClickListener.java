/*
 * Closes the filter without writing the filter app param, so the earlier filter stays in force.
 */
package com.evnebex.bybus.coach;

import android.view.View;

class FilterBackClickListener implements View.OnClickListener {
	final SearchResultFilterActivity activity;

	FilterBackClickListener(SearchResultFilterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
