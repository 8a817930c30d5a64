/*
 * Timer task that hands each tick to the password-recovery screen's handler as a message with what
 * 10.
 */
package com.evnebex.common.account;

import android.os.Message;

import java.util.TimerTask;

class FindPasswordSmsPollTask extends TimerTask {
    private final FindPasswordActivity activity;

    FindPasswordSmsPollTask(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Does not touch views; it only posts what = 10 to activity.handler.
        Message message = new Message();
        message.what = 10;
        activity.handler.sendMessage(message);
    }
}
