package com.evnebex.bybus.common.historyRecord;

import android.content.DialogInterface;

class HistoryDismissResetListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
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

	// Closing the dialog with back or a touch outside leaves delete mode too.
	@Override
	public void onCancel(DialogInterface dialog) {
		HistoryPanel.deleteMode = false;
	}
}
