/*
 * On each Timer tick, forwards a what=10 message to the service's handler, so the login check
 * starts on the handler's thread rather than the Timer thread.
 */
package com.evnebex.bybus.service;

import android.os.Message;

import com.evnebex.bybus.main.MyApp;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final BasicService service;

    HeartbeatTask(BasicService basicService) {
        this.service = basicService;
    }

    @Override
    public void run() {
        MyApp.logMessage("心跳检测");
        Message message = new Message();
        message.what = 10;
        this.service.handler.sendMessage(message);
    }
}
