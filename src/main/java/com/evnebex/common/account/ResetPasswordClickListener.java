/*
 * Click handler that routes each tap to validateAndSubmit, the same entry the keyboard action
 * listener uses.
 */
package com.evnebex.common.account;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {
    private final ResetPasswordActivity activity;

    ResetPasswordClickListener(final ResetPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.validateAndSubmit();
    }
}
