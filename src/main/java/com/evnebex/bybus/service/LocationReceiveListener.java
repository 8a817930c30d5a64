/*
 * Takes each fix from the location client, logs it, and stores the fix, its address string and its
 * city on the app object.
 */
package com.evnebex.bybus.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evnebex.bybus.main.MyApp;

class LocationReceiveListener implements BDLocationListener {
    final LocationThread thread;

    LocationReceiveListener(LocationThread locationThread) {
        this.thread = locationThread;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Null fixes are dropped, so the stored values keep the last non-null fix.
        if (location != null) {
            MyApp.logMessage("当前坐标：" + location.getLatitude() + "," + location.getLongitude() + ",定位精度：" + location.getRadius() + ",地址：" + location.getAddrStr() + "，定位类型：" + location.getLocType());
            MyApp.initApp().setLocation(location);
            MyApp.initApp().setAddress(location.getAddrStr());
            MyApp.initApp().setLocationCity(location.getCity());
        }
    }
}
