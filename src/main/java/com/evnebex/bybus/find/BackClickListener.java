/*
 * Click handler that closes the search screen by finishing the activity held by the helper.
 */
package com.evnebex.bybus.find;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SearchBaiduHelper helper;

	BackClickListener(SearchBaiduHelper helper) {
		this.helper = helper;
	}

	public void onClick(View v) {
		helper.activity.finish();
	}
}
