/*
 * Confirm button of the delete-all dialog: removes each record, then notifies the panel's listener
 * once.
 */
package com.evnebex.bybus.common.historyList;

import android.content.DialogInterface;

import com.evnebex.bybus.common.historyRecord.QueryRecord;

import java.util.List;

class ListDeleteAllListener implements DialogInterface.OnClickListener {
   final ListChoiceListener parent;
   private final List records;

   ListDeleteAllListener(ListChoiceListener parent, List records) {
      this.parent = parent;
      this.records = records;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      for(int i = 0; i < this.records.size(); ++i) {
         ((QueryRecord)this.records.get(i)).remove();
      }

      // Runs once after all removes, so the listener gets one change for the whole batch.
      this.parent.parent.panel.notifyChanged();
      dialog.dismiss();
   }
}
