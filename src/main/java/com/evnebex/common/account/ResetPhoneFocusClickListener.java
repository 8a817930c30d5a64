/*
 * Click handler that focuses the reset screen's old password field, places the cursor after the
 * text already typed there and raises the soft keyboard for it.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class ResetPhoneFocusClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPhoneFocusClickListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.oldPasswordField.requestFocus();
        this.activity.oldPasswordField.setSelection(this.activity.oldPasswordField.getText().length());
        DrawableUtils.showKeyboard(this.activity.oldPasswordField);
    }
}
