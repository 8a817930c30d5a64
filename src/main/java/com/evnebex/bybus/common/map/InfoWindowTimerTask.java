/*
 * Runs on a Timer thread and only posts message 100 to the activity's handler, so the info window
 * itself is built on the handler's thread.
 */
package com.evnebex.bybus.common.map;

import android.os.Message;

import java.util.TimerTask;

class InfoWindowTimerTask extends TimerTask {
	final ReverseGeoCodeListener listener;
	InfoWindowTimerTask(ReverseGeoCodeListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 100;
		listener.activity.handler.sendMessage(message);
	}
}
