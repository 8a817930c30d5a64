/*
 * Dialog button handler that closes the find-password screen, calling releaseResources before
 * finish so the cleanup runs before the screen is asked to close.
 */
package com.evnebex.common.account;

import android.content.DialogInterface;

class FindPasswordCancelListener implements android.content.DialogInterface.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordCancelListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.releaseResources();
        activity.finish();
    }
}
