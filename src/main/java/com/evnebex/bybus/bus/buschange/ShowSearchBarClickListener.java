/*
 * A click reads the point shown in the info-window header, copies it into the search input and
 * reveals the search bar.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.widget.TextView;

import com.evnebex.bybus.R;

/**
 * Opens the search bar from the info-window header with the panned point already filled in, so
 * that Save can store it.
 */
class ShowSearchBarClickListener implements View.OnClickListener {
	
	final SelectMyHomeActivity activity;
	
	private final TextView searchHint;

	ShowSearchBarClickListener(SelectMyHomeActivity activity, TextView searchHint) {
		this.activity = activity;
		this.searchHint = searchHint;
	}
	
	@Override
	public void onClick(View v) {
		// mySelectedPoint carries both the address text and the coordinate tag, and copying both
		// keeps them paired in the input.
		TextView selectedPoint = (TextView) this.activity.headerView.findViewById(R.id.mySelectedPoint);
		// As in SuggestionClickListener, the watcher is detached so the copy does not start a search.
		// The tag keeps the "longitude,latitude" order that ReverseGeoCodeListener wrote.
		this.activity.searchInput.removeTextChangedListener(this.activity.searchWatcher);
		this.activity.searchInput.setText(selectedPoint.getText().toString());
		this.activity.searchInput.setTag(selectedPoint.getTag());
		this.activity.searchInput.addTextChangedListener(this.activity.searchWatcher);
		// The bar is shown only after the input is filled, and the hint view passed in is hidden
		// because the input now has text.
		this.activity.searchBar.setVisibility(View.VISIBLE);
		searchHint.setVisibility(View.GONE);
	}

}
