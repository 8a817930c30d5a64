package com.evnebex.bybus.bus;

import android.content.DialogInterface;

import com.evnebex.bybus.common.historyRecord.HistoryPanel;

/**
 * Cancel button of the delete dialog: closes it and leaves delete mode, as the item handler does.
 */
class CancelDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final SearchResultAdapter adapter;

    CancelDialogListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HistoryPanel.deleteMode = false;
    }

    // Closing the dialog with back or a touch outside leaves delete mode too.
    @Override
    public void onCancel(DialogInterface dialog) {
        HistoryPanel.deleteMode = false;
    }
}
