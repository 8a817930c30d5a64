/*
 * Tap handler on the login screen that focuses the password input, moves the cursor after its
 * current text, and opens the soft keyboard on it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class LoginAccountFocusListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginAccountFocusListener(final LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.passwordInput.requestFocus();
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
        DrawableUtils.showSoftInput(activity.passwordInput);
    }
}
