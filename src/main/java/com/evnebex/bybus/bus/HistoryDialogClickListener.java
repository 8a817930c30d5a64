/*
 * Handles a pick in the history-delete list dialog. Item 0 asks for confirmation before clearing
 * all history; any other item deletes one record and reloads the history. The dialog is closed and
 * HistoryPanel delete mode is ended before either branch runs.
 */
package com.evnebex.bybus.bus;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.user.UserApp;

import java.util.List;

class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    final SearchResultAdapter adapter;
    private final List history;

    HistoryDialogClickListener(SearchResultAdapter adapter, List history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HistoryPanel.deleteMode = false;
        if (which == 0) {
            AlertDialog.Builder builder = UserApp.createAlertBuilder(this.adapter.activity);
            builder.setTitle("提示");
            builder.setMessage("您确定要删除所有历史记录吗？");
            builder.setPositiveButton("确定",
                    new ClearHistoryConfirmListener(this, history));
            builder.setNegativeButton("取消", null);
            builder.create().show();
            return;
        }
        ((QueryRecord) this.history.get(which - 1)).remove();
        this.adapter.activity.presenter.busChangeManager.historyList.clear();
        this.adapter.activity.presenter.loadHistory();
    }
}
