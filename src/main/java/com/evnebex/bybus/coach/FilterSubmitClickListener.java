/*
 * Copies timeRange as the last box change left it, for example 00:00-23:59 once every box is
 * cleared. It then finishes so the results screen resumes.
 */
package com.evnebex.bybus.coach;

import android.view.View;

import com.evnebex.core.user.UserApp;

/** Keeps the chosen slots as app param "filter", which the results screen searches with on resume. */
class FilterSubmitClickListener implements View.OnClickListener {
	final SearchResultFilterActivity activity;

	FilterSubmitClickListener(SearchResultFilterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UserApp.getInstance().setAppParam("filter", activity.timeRange);
		activity.finish();
	}
}
