/*
 * Back handler for registration: with a blank mobile field, where whitespace alone counts as
 * blank, the screen closes at once; otherwise confirmExit asks first.
 */
package com.evnebex.common.account;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mobileField.getText().toString().trim().equals("")) {
            this.activity.finish();
        } else {
            this.activity.confirmExit();
        }
    }
}
