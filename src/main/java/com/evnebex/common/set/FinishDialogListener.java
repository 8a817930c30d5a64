/*
 * Dialog button listener that finishes the feedback activity, closing that screen when the button
 * is pressed.
 */
package com.evnebex.common.set;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    FinishDialogListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
