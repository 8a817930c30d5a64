/*
 * Handles a pick in the list panel's delete dialog, whose items come from
 * HistoryPanel.buildDeleteOptions over the same records list. Any pick leaves delete mode; item 0
 * asks for confirmation before deleting everything, and any other item deletes one record and
 * tells the panel's listener.
 */
package com.evnebex.bybus.common.historyList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.user.UserApp;

import java.util.List;

class ListChoiceListener implements DialogInterface.OnClickListener{
    final ListItemLongClickListener parent;
    private final List records;

    ListChoiceListener(ListItemLongClickListener parent, List records) {
       this.parent = parent;
       this.records = records;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
       HistoryPanel.deleteMode = false;
       // Item 0 is the delete-all entry; item i names records.get(i - 1), so item 2 removes the
       // second record.
       if(which == 0) {
          AlertDialog.Builder alert = UserApp.createAlertBuilder(this.parent.panel.activity);
          alert.setTitle("提示");
          alert.setMessage("您确定要删除所有历史记录吗？");
          alert.setPositiveButton("确定", new ListDeleteAllListener(this, this.records));
          alert.setNegativeButton("取消", new ListCancelListener(this));
          Dialog confirmDialog = alert.create();
          confirmDialog.show();
       } else {
          ((QueryRecord)this.records.get(which - 1)).remove();
          this.parent.panel.notifyChanged();
       }

    }
}
