/*
 * Back button handler for the password reset screen that closes it by finishing
 * ResetPasswordActivity without any confirmation.
 */
package com.evnebex.common.account;

import android.view.View;

class ResetBackClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetBackClickListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
