/*
 * Runs the search for one tapped favourite row. A row of type "1" opens a transfer search between
 * the saved from and to points. Other types use the row's text as a line name. Nothing happens
 * while the controller is in edit mode, so that taps there only affect the checkboxes.
 */
package com.evnebex.bybus.account;

import android.view.View;
import android.widget.TextView;

import com.evnebex.core.user.UserApp;

import java.util.Map;

/**
 * Runs a search for one favorite row, chosen by type.
 */
class FavoriteItemClickListener implements View.OnClickListener {
	final BusCollectAdapter adapter;
	private final String type;
	/**
	 * The row's name TextView. Its text is read at tap time as the line name.
	 */
	private final TextView valueView;
	private final Map itemData;

	FavoriteItemClickListener(BusCollectAdapter adapter, String type,
			TextView valueView, Map itemData) {
		this.adapter = adapter;
		this.type = type;
		this.valueView = valueView;
		this.itemData = itemData;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the presenter is in edit mode.
		if (this.adapter.activity.collectPresenter.editMode) {
			return;
		}

		// A null type and type "2" both search the line named by the row text. Any other type does
		// nothing.
		if (type == null) {
			this.adapter.activity.collectPresenter.busLineHelper.searchLine(
					UserApp.getInstance().getCityName(), valueView.getText().toString(),
					this.adapter.activity);
		} else if ("1".equals(this.type)) {
			// Integer.parseInt throws NumberFormatException if a coordinate is missing or not a
			// plain integer.
			int fromLat = Integer.parseInt((String)this.itemData.get("fromLat"));
			// Each coordinate is a whole number of millionths of a degree. For example, "31230416"
			// is parsed to 31230416, which stands for 31.230416 degrees.
			int fromLng = Integer.parseInt((String)this.itemData.get("fromLng"));
			int toLat = Integer.parseInt((String)this.itemData.get("toLat"));
			int toLng = Integer.parseInt((String)this.itemData.get("toLng"));

			// The city, the from and to names and the four integer coordinates go to
			// BusChangeHelper in that order.
			this.adapter.activity.collectPresenter.busChangeHelper.searchTransfer(this.adapter.activity,
					UserApp.getInstance().getCityName(), (String)this.itemData.get("from"),
					(String)this.itemData.get("to"), fromLat, fromLng, toLat, toLng);
		} else if ("2".equals(this.type)) {
			this.adapter.activity.collectPresenter.busLineHelper.searchLine(UserApp.getInstance().getCityName(), this.valueView
					.getText().toString(), this.adapter.activity);
		}
	}
}
