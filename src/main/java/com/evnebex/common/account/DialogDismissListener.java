/*
 * Dialog button handler for the registration screen that closes the dialog and takes no other
 * action.
 */
package com.evnebex.common.account;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    DialogDismissListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
