/*
 * Click handler that starts the activity's login on each tap, with no checks of its own.
 */
package com.evnebex.common.account;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener(final LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.login();
    }
}
