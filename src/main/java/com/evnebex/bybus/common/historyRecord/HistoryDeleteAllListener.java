/*
 * Confirm button of the text panel's delete-all dialog: calls remove on each record, then notifies
 * the panel's listener once through the parent chain before closing.
 */
package com.evnebex.bybus.common.historyRecord;

import android.content.DialogInterface;

import java.util.List;

class HistoryDeleteAllListener implements DialogInterface.OnClickListener {
	final HistoryChoiceListener parent;
	private final List records;

	HistoryDeleteAllListener(HistoryChoiceListener parent, List records) {
		this.parent = parent;
		this.records = records;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int i = 0; i < this.records.size(); ++i) {
			((QueryRecord) this.records.get(i)).remove();
		}

		this.parent.parent.panel.notifyChanged();
		dialog.dismiss();
	}
}
