/*
 * Runs on the timer's thread, so it only posts stateIdle to the controller's handler, which turns
 * the strip on its own thread.
 */
package com.evnebex.bybus.find;

import java.util.TimerTask;

/** Turns the advert strip to the next advert. */
class RefreshTask extends TimerTask {
	final FindController controller;

	RefreshTask(FindController controller) {
		this.controller = controller;
	}

	public void run() {
		controller.handler.sendEmptyMessage(controller.stateIdle);
	}
}
