/*
 * Register button handler that calls releaseResources on the activity and then submitRegistration,
 * in that order.
 */
package com.evnebex.common.account;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.releaseResources();
        this.activity.submitRegistration();
    }
}
