/*
 * Polls whether Wi-Fi is on. Once it is, the task stops its own polling and posts stateConnecting,
 * which FindHandler turns into autoConnect on its thread.
 */
package com.evnebex.bybus.find;

import java.util.TimerTask;

/** Waits (every 3 s) for Wi-Fi to come on, then has the page connect to the bus network. */
class WifiEnableTask extends TimerTask {
	final FindController controller;

	WifiEnableTask(FindController controller) {
		this.controller = controller;
	}

	public void run() {
		if (controller.wifiHelper.isWifiEnabled()) {
			controller.stopWifiEnable();
			controller.handler.sendEmptyMessage(controller.stateConnecting);
		}
	}
}
