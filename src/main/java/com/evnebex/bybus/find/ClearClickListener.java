/*
 * Click handler that empties the search box and then opens the speech recognition dialog to take
 * new input.
 */
package com.evnebex.bybus.find;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final SearchBaiduHelper helper;

	ClearClickListener(SearchBaiduHelper helper) {
		this.helper = helper;
	}

	public void onClick(View v) {
		helper.activity.searchInput.setText(null);
		helper.startSpeech();
	}
}
