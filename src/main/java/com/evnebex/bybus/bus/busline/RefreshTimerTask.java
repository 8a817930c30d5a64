/*
 * Runs on the Timer thread and only posts what 1001 to the presenter's handler, which updates the
 * label.
 */
package com.evnebex.bybus.bus.busline;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final BusLinePresenter presenter;

	RefreshTimerTask(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// refresh message
		msg.what = 1001;
		presenter.handler.sendMessage(msg);
	}
}
