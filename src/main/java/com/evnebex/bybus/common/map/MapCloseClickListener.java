/*
 * Closes the point-picking activity without calling setResult.
 */
package com.evnebex.bybus.common.map;

import android.view.View;

class MapCloseClickListener implements View.OnClickListener {
	final SelectMapPointActivity activity;
	MapCloseClickListener(SelectMapPointActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
