/*
 * Decline button handler that closes the agreement screen without recording anything, so the
 * agreement flag keeps its earlier value.
 */
package com.evnebex.common.account;

import android.view.View;

class UserAgreementDeclineListener implements android.view.View.OnClickListener {
    final UserAgreementActivity activity;

    UserAgreementDeclineListener(UserAgreementActivity useragreementactivity) {
        activity = useragreementactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }


}
