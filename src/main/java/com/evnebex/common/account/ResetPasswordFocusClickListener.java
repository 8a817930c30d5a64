/*
 * Click handler that focuses the reset screen's new password field, places the cursor after the
 * text already typed there and raises the soft keyboard for it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class ResetPasswordFocusClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordFocusClickListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.newPasswordField.requestFocus();
        this.activity.newPasswordField.setSelection(this.activity.newPasswordField.getText().length());
        DrawableUtils.showKeyboard(this.activity.newPasswordField);
    }
}
