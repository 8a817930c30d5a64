/*
 * Handles the positive button of the clear-all confirmation: it removes every stored history
 * record, then empties the presenter's in-memory history list and reloads it before closing the
 * dialog.
 */
package com.evnebex.bybus.bus;

import android.content.DialogInterface;

import com.evnebex.bybus.common.historyRecord.QueryRecord;

import java.util.List;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    private final List            history;
    final HistoryDialogClickListener parent;
    ClearHistoryConfirmListener(HistoryDialogClickListener parent,
            List history) {
        this.parent = parent;
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = 0;
        while (true) {
            if (i >= this.history.size()) {
                // The clear runs only after the loop ends. When the list passed in is that same
                // historyList, as showHistoryDeleteDialog arranges, clearing it first would end
                // the loop with no record removed.
                this.parent.adapter.activity.presenter.busChangeManager.historyList
                        .clear();
                this.parent.adapter.activity.presenter.loadHistory();
                dialog.dismiss();
                return;
            }
            ((QueryRecord) this.history.get(i)).remove();
            i += 1;
        }
    }
}
