/*
 * Confirm-button handler for the logout dialog: it closes the dialog, then reaches AccountActivity
 * through the LogoutClickListener that created it and calls logout.
 */
package com.evnebex.common.account;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener listener;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.listener = logoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.listener.activity.logout();
    }
}
