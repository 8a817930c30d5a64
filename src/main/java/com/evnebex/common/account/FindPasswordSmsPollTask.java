package com.evnebex.common.account;

import android.os.Message;

import java.util.TimerTask;

class SmsPollTask2 extends TimerTask {
    private final FindPasswordActivity activity;

    SmsPollTask2(final FindPasswordActivity a) {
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
