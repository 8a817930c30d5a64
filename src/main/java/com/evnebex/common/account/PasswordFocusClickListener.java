/*
 * Click handler that focuses the registration screen's code field, moves the cursor to the end of
 * its text and raises the soft keyboard for it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class PasswordFocusClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    PasswordFocusClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.codeField.requestFocus();
        this.activity.codeField.setSelection(this.activity.codeField.getText().length());
        DrawableUtils.showKeyboard(this.activity.codeField);
    }
}
