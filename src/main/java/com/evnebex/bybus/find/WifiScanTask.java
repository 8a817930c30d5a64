/*
 * Each timer run asks the controller's wifiHelper for a new scan; the task reads no results
 * itself.
 */
package com.evnebex.bybus.find;

import java.util.TimerTask;

/** Keeps the scan results fresh (every 2 s) for the bus Wi-Fi checks of a service tap. */
class WifiScanTask extends TimerTask {
	final FindController controller;

	WifiScanTask(FindController controller) {
		this.controller = controller;
	}

	public void run() {
		controller.wifiHelper.startScan();
	}
}
