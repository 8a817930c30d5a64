/*
 * Click handler that moves focus to the registration screen's password field, places the cursor
 * after its current text and shows the soft keyboard for it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class ConfirmFocusClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    ConfirmFocusClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.passwordField.requestFocus();
        this.activity.passwordField.setSelection(this.activity.passwordField.getText().length());
        DrawableUtils.showKeyboard(this.activity.passwordField);
    }
}
