package com.evnebex.bybus.common.historyRecord;

import android.content.DialogInterface;

class HistoryDismissResetListener implements DialogInterface.OnClickListener {
	final HistoryLongClickListener parent;

	HistoryDismissResetListener(HistoryLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel in the choice dialog clears deleteMode so links are clickable again.
		dialog.dismiss();
		HistoryPanel.deleteMode = false;
	}
}
