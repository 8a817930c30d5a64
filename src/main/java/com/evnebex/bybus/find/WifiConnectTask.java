/*
 * Polls for the bus network and reports success or timeout to the handler.
 */
package com.evnebex.bybus.find;

import java.util.TimerTask;

/** Connect timeout timer (every 3 s): stops once on the bus network, or after 10 checks without it. */
class WifiConnectTask extends TimerTask {
	final FindController controller;

	WifiConnectTask(FindController controller) {
		this.controller = controller;
		controller.connectCount = 0;
	}

	public void run() {
		if (controller.isConnectedToTarget()) {
			controller.stopConnect();
			controller.handler.sendEmptyMessage(controller.stateConnected);
		} else if (++controller.connectCount >= 10) {
			controller.stopConnect();
			controller.handler.sendEmptyMessage(controller.stateFailed);
		}
	}
}
