/*
 * Timer task that posts the presenter's refreshMessage to its handler on each tick, so the refresh
 * itself runs on the handler's thread and not on the timer thread.
 */
package com.evnebex.bybus.bus.busstation;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时刷新
 *
 */
class QueryRefreshTask extends TimerTask {

    final BusStationQueryActivity activity;

    QueryRefreshTask(BusStationQueryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Message message = new Message();
        message.what = activity.queryController.refreshMessage;
        activity.queryController.handler.sendMessage(message);
    }
}
