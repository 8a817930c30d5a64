/*
 * Timer task that, when fired, posts message code 100 to the select activity's handler, so the
 * info window work runs in the handler instead of on the timer thread.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Message;

import java.util.TimerTask;

class DelayedInfoWindowTask extends TimerTask {
	
	final ReverseGeoCodeListener owner;

	DelayedInfoWindowTask(ReverseGeoCodeListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Message showInfoWindow = new Message();
		showInfoWindow.what = 100;
		this.owner.activity.handler.sendMessage(showInfoWindow);
	}
	
}
