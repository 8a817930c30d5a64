/*
 * Calls the presenter's nearby-station refresh on the handler's thread when message 10 arrives
 * from QueryRefreshTask; other message codes are ignored.
 */
package com.evnebex.bybus.bus.busstation;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理类
 *
 */
class QueryMessageHandler extends Handler {

    final BusStationQueryPresenter presenter;

    QueryMessageHandler(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                presenter.refreshNearbyStations();
                break;
        }
    }
}
