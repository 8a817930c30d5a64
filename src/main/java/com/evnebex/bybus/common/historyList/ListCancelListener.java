/*
 * Negative button of the delete-all confirmation; it only closes the dialog, so no history record
 * is removed.
 */
package com.evnebex.bybus.common.historyList;

import android.content.DialogInterface;

class ListCancelListener implements DialogInterface.OnClickListener {
   final ListChoiceListener parent;

   ListCancelListener(ListChoiceListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
