/*
 * Editor action handler that triggers sendVerificationCode just like the send-code button,
 * returning false so the action is not marked as consumed.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterSubmitEditorListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterSubmitEditorListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.activity.sendVerificationCode();
        return false;
    }
}
