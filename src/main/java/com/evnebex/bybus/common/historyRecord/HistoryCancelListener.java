/*
 * Negative button of the delete-all confirmation for the text panel; it only closes the dialog and
 * removes nothing.
 */
package com.evnebex.bybus.common.historyRecord;

import android.content.DialogInterface;

class HistoryCancelListener implements DialogInterface.OnClickListener {
   final HistoryChoiceListener parent;

   HistoryCancelListener(HistoryChoiceListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
