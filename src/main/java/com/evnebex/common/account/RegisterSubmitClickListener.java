/*
 * Click handler that asks RegisterActivity to send a verification code for the number entered.
 */
package com.evnebex.common.account;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.sendVerificationCode();
    }
}
