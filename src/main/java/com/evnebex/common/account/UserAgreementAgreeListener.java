/*
 * Agree button handler that records is_agree_user_agreement as "1" through UserApp.putCityInfo and
 * then closes the agreement screen.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.user.UserApp;

class UserAgreementAgreeListener implements android.view.View.OnClickListener {
    final UserAgreementActivity activity;

    UserAgreementAgreeListener(UserAgreementActivity useragreementactivity) {
        activity = useragreementactivity;
    }

    @Override
    public void onClick(View view) {
        UserApp.getInstance().putCityInfo("is_agree_user_agreement", "1");
        activity.finish();
    }


}
