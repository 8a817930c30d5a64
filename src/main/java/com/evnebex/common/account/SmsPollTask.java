package com.evnebex.common.account;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that posts a message with what 10 to countdownHandler, the code that
 * RegisterSmsHandler treats as one SMS inbox poll.
 */
class SmsPollTask extends TimerTask {
    final RegisterActivity activity;

    SmsPollTask(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 10;
        this.activity.countdownHandler.sendMessage(message);
    }
}
