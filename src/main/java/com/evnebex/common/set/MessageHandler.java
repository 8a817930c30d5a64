/*
 * Handler that routes messages with what 1 to the presenter's onUpdateState with both arguments,
 * on the thread whose looper it was created with; other codes are ignored.
 */
package com.evnebex.common.set;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final OfflineCityPresenter controller;

    MessageHandler(OfflineCityPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                controller.onUpdateState(message.arg1, message.arg2);
                break;
        }
        super.handleMessage(message);
    }
}
