/*
 * Configures the service's location client on a separate thread, then registers the listener and
 * starts the client. It uses high accuracy mode with GPS off and address lookup on.
 */
package com.evnebex.bybus.service;

import com.baidu.location.LocationClientOption;

class LocationThread extends Thread {
    final BasicService service;

    LocationThread(BasicService basicService) {
        this.service = basicService;
    }

    @Override
    public void run() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(false);
        option.setCoorType("bd09ll");
        // 20000 ms, so the client is asked for a fix every 20 seconds.
        option.setScanSpan(20000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        this.service.locationClient.setLocOption(option);
        this.service.locationClient.registerLocationListener(new LocationReceiveListener(this));
        this.service.locationClient.start();
    }
}
