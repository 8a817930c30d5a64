/*
 * Opens UserAgreementActivity on click, starting it from the registration screen through
 * UserApp.startActivityDirect with no extras bundle.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.user.UserApp;

class AgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        UserApp.startActivityDirect(this.activity, UserAgreementActivity.class, false, null);
    }
}
