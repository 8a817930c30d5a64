package com.evnebex.common.set;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    FinishDialogListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // This dialog button finishes the feedback activity.
        activity.finish();
    }
}
