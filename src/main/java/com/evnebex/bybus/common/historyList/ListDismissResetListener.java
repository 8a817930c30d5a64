package com.evnebex.bybus.common.historyList;

import android.content.DialogInterface;

import com.evnebex.bybus.common.historyRecord.HistoryPanel;

class ListDismissResetListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final ListItemLongClickListener parent;

	ListDismissResetListener(ListItemLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The Cancel button on the choice dialog clears deleteMode so history links respond again.
		dialog.dismiss();
		HistoryPanel.deleteMode = false;
	}

	// Closing the dialog with back or a touch outside leaves delete mode too.
	@Override
	public void onCancel(DialogInterface dialog) {
		HistoryPanel.deleteMode = false;
	}
}
