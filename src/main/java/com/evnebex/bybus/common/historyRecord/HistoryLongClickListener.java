/*
 * A long press on the history text opens the delete dialog for all records and turns delete mode
 * on, which blocks HistoryLinkSpan selection until a choice or cancel turns it off.
 */
package com.evnebex.bybus.common.historyRecord;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evnebex.core.user.UserApp;

import java.util.List;

class HistoryLongClickListener implements View.OnLongClickListener {
    final HistoryPanel panel;
    private final List records;

    HistoryLongClickListener(HistoryPanel panel, List records) {
       this.panel = panel;
       this.records = records;
    }

    @Override
    public boolean onLongClick(View v) {
       HistoryPanel.deleteMode = true;
       AlertDialog.Builder builder = UserApp.createAlertBuilder(this.panel.activity);
       builder.setTitle("历史记录删除");
       builder.setItems(HistoryPanel.buildDeleteOptions(this.records), new HistoryChoiceListener(this, this.records));
       builder.setPositiveButton("取消", new HistoryDismissResetListener(this));
       builder.setOnCancelListener(new HistoryDismissResetListener(this));
       Dialog dialog = builder.create();
       dialog.show();
       // Returning false leaves the press unconsumed, so the view may continue its own long-press
       // handling.
       return false;
    }
}
