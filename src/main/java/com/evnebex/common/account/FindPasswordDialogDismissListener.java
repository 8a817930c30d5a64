/*
 * Button handler for dialogs of the password-recovery screen; it closes the dialog and leaves the
 * screen where it was.
 */
package com.evnebex.common.account;

import android.content.DialogInterface;

/**
 * FindPasswordActivity dismiss dialog listener
 */
class FindPasswordDialogDismissListener implements DialogInterface.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordDialogDismissListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog. The held activity is not used.
        dialog.dismiss();
    }
}
