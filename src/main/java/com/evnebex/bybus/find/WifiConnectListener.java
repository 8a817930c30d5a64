/*
 * Dialog button handler that asks the find screen's controller to connect automatically to the
 * detected wifi network.
 */
package com.evnebex.bybus.find;

import android.content.DialogInterface;

class WifiConnectListener implements
		android.content.DialogInterface.OnClickListener {
	final ServiceClickListener owner;

	WifiConnectListener(ServiceClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.adapter.activity.controller.autoConnect();
	}
}
