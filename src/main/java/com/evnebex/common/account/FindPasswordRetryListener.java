/*
 * Click handler that only calls the activity's confirmExit, leaving any confirmation or exit
 * behaviour to that method.
 */
package com.evnebex.common.account;

import android.view.View;

class FindPasswordRetryListener implements android.view.View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordRetryListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
