/*
 * Forwards a tapped row's position to the panel's selection listener as a record index; bind must
 * have set that listener first.
 */
package com.evnebex.bybus.common.historyList;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListHistoryPanel panel;

	ListItemClickListener(ListHistoryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		this.panel.listener.onSelected(position);
	}
}
