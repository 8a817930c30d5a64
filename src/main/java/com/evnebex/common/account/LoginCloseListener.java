/*
 * Click handler that simply finishes the login activity, closing it without logging in.
 */
package com.evnebex.common.account;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginCloseListener(final LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
