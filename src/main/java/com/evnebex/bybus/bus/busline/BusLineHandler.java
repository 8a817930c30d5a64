/*
 * Routes Handler messages to the presenter on the Looper thread the handler was built on: what
 * 1001 rewrites the "updated ago" label and 1002 reloads the line.
 */
package com.evnebex.bybus.bus.busline;

import android.os.Handler;
import android.os.Message;

class BusLineHandler extends Handler {
	final BusLinePresenter presenter;
	
	BusLineHandler(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// refresh message
		case 1001:
			presenter.updateRefreshTime();
			break;

		// query message
		case 1002:
			presenter.loadLine();
			break;
		}
	}
}
