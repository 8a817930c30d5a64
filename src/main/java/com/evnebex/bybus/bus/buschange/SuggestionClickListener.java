/*
 * Fills the search box with a tapped suggestion's text and tag, then shows the clear button.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.widget.TextView;

class SuggestionClickListener implements View.OnClickListener {
	
	final SelectMyHomeActivity activity;
	
	private final TextView suggestionView;

	SuggestionClickListener(SelectMyHomeActivity activity, TextView suggestionView) {
		this.activity = activity;
		this.suggestionView = suggestionView;
	}
	
	@Override
	public void onClick(View v) {
		// The watcher is removed around setText so filling the box does not start another POI
		// search. The copied tag carries the coordinates that SaveHomeClickListener reads.
		this.activity.searchInput.removeTextChangedListener(this.activity.searchWatcher);
		this.activity.searchInput.setText(suggestionView.getText().toString()); 
		this.activity.searchInput.setTag(suggestionView.getTag());
		this.activity.searchInput.addTextChangedListener(this.activity.searchWatcher);
		this.activity.clearButton.setVisibility(View.VISIBLE);
	}

}
