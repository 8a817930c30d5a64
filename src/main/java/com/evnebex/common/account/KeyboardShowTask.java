/*
 * Timer task that raises the soft keyboard for the registration screen's mobile field when the
 * timer fires.
 */
package com.evnebex.common.account;

import java.util.TimerTask;

import com.evnebex.core.utils.DrawableUtils;

class KeyboardShowTask extends TimerTask {
    final RegisterActivity activity;

    KeyboardShowTask(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void run() {
        DrawableUtils.showKeyboard(this.activity.mobileField);
    }
}
