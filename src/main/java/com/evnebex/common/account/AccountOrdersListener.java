/*
 * Click handler that opens MyOrderActivity from the account screen with no extras, since the null
 * bundle passes nothing to the order list.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.user.UserApp;

class AccountOrdersListener implements android.view.View.OnClickListener {
    final AccountActivity activity;

    AccountOrdersListener(AccountActivity accountactivity) {
        activity = accountactivity;
    }

    @Override
    public void onClick(View view) {
        UserApp.startActivityDirect(activity, MyOrderActivity.class, false,
                null);
    }


}
