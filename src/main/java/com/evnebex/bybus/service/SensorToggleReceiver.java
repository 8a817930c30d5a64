/*
 * Removes the app's sensor listener when the screen turns off and registers it again when the
 * screen turns on. It acts only when both the sensor manager and the listener on the app object
 * are set.
 */
package com.evnebex.bybus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.user.UserApp;

class SensorToggleReceiver extends BroadcastReceiver {
    final BasicService service;

    SensorToggleReceiver(BasicService basicService) {
        this.service = basicService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // Same test as the screen-on branch, written as a negated either-null check.
            if (!(MyApp.initApp().sensorManager == null || MyApp.initApp().sensorEventListener == null)) {
                UserApp.logDebug("取消重力感应监听器");
                MyApp.initApp().sensorManager.unregisterListener(MyApp.initApp().sensorEventListener);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (MyApp.initApp().sensorManager != null && MyApp.initApp().sensorEventListener != null) {
                UserApp.logDebug("注册重力感应监听器");
                // Re-registers the same listener object that the screen-off branch removed, with
                // sensor type 1 and rate 3.
                MyApp.initApp().sensorManager.registerListener(MyApp.initApp().sensorEventListener, MyApp.initApp().sensorManager.getDefaultSensor(1), 3);
            }
        }
    }
}
