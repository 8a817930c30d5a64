/*
 * Dialog button listener that only dismisses the dialog; the click does not use the activity
 * reference it holds.
 */
package com.evnebex.common.set;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    DismissDialogListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
