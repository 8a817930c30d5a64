/*
 * Click handler that forwards each tap to the activity's submitPhone, the same call the editor
 * action listener makes.
 */
package com.evnebex.common.account;

import android.view.View;

class FindPasswordClickListener implements android.view.View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordClickListener(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.submitPhone();
    }
}
