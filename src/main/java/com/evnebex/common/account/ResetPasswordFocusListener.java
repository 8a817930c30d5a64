/*
 * Tap handler on the reset-password screen that focuses the confirm-password field, moves the
 * cursor past its existing text, and raises the soft keyboard for that field.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class ResetPasswordFocusListener implements View.OnClickListener {
    private final ResetPasswordActivity activity;

    ResetPasswordFocusListener(final ResetPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.confirmPasswordField.requestFocus();
        activity.confirmPasswordField.setSelection(activity.confirmPasswordField.getText()
                .length());
        DrawableUtils.showSoftInput(activity.confirmPasswordField);
    }
}
