package com.evnebex.common.socket;

import java.util.TimerTask;

/**
 * Simple task to run, when a timer fires, to send keep-alives.
 */
class KeepAliveTask extends TimerTask {

	final NtPushService service;

	KeepAliveTask(NtPushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.sendKeepAlive();
	}
}
