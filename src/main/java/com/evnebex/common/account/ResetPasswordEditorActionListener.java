/*
 * Keyboard action handler that validates and submits the reset for any action id. Returning false
 * leaves the event unconsumed, so default handling still runs.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class ResetPasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final ResetPasswordActivity activity;

    ResetPasswordEditorActionListener(final ResetPasswordActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.validateAndSubmit();
        return false;
    }
}
