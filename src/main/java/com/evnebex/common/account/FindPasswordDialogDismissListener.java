package com.evnebex.common.account;

import android.content.DialogInterface;

/**
 * FindPasswordActivity dismiss dialog listener
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
    private final FindPasswordActivity activity;

    DialogDismissListener2(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only dismisses the dialog. The held activity is not used.
        dialogInterface.dismiss();
    }
}
