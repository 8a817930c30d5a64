/*
 * Click handler for a search result's info window: it copies that result's address text and
 * coordinate tag into the search input, which it reaches through item.adapter.activity.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ResultInfoWindowClickListener implements OnClickListener {
	final ResultItemClickListener item;
	private final TextView addressView;

	ResultInfoWindowClickListener(ResultItemClickListener item,
			TextView addressView) {
		this.item = item;
		this.addressView = addressView;
	}

	@Override
	public void onClick(View v) {
		// The watcher is detached while the text and tag are set, so the copy does not start a
		// search.
		item.adapter.activity.searchInput
				.removeTextChangedListener(item.adapter.activity.searchWatcher);
		// The text is set first and the tag right after, so the input ends up holding both the
		// shown address and its coordinates.
		item.adapter.activity.searchInput.setText(addressView.getText()
				.toString());
		// This copies the "longitude,latitude" tag set on the address view.
		item.adapter.activity.searchInput.setTag(addressView.getTag());
		item.adapter.activity.searchInput
				.addTextChangedListener(item.adapter.activity.searchWatcher);
	}
}
