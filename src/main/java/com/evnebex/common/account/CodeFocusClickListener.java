/*
 * Click handler that moves focus to the registration screen's confirm-password field, puts the
 * cursor after its existing text and raises the soft keyboard.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class CodeFocusClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    CodeFocusClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmPasswordField.requestFocus();
        // A selection at the text length leaves the cursor at the end, so typing appends.
        this.activity.confirmPasswordField.setSelection(this.activity.confirmPasswordField.getText().length());
        DrawableUtils.showKeyboard(this.activity.confirmPasswordField);
    }
}
