/*
 * Records a favorite row's checkbox in the collect controller. Checked stores the row's fav_id in
 * selectedIds at its position. Unchecked stores an empty string there, and checkedStates keeps the
 * boolean.
 */
package com.evnebex.bybus.account;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Map;

class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BusCollectAdapter adapter;
	private final CheckBox checkBox;
	private final int position;
	private final Map itemData;

	FavoriteCheckListener(BusCollectAdapter adapter,
			CheckBox checkBox, int position, Map itemData) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
		this.itemData = itemData;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reads the bound checkbox rather than isChecked. editMode follows only the latest toggle,
		// whatever the other rows hold.
		if (this.checkBox.isChecked()) {
			this.adapter.editMode = true;
			this.adapter.activity.collectPresenter.selectedIds[this.position] = ((String) this.itemData
					.get("fav_id"));
		} else {
			this.adapter.editMode = false;
			this.adapter.activity.collectPresenter.selectedIds[this.position] = "";
		}
		this.adapter.activity.collectPresenter.checkedStates.put(this.position, isChecked);
	}
}
