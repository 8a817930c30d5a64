/*
 * Dialog button handler that asks the find screen's controller to turn wifi on. The user then has
 * to tap the service again.
 */
package com.evnebex.bybus.find;

import android.content.DialogInterface;

class WifiSettingsListener implements
		android.content.DialogInterface.OnClickListener {
	final ServiceClickListener owner;

	WifiSettingsListener(ServiceClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.adapter.activity.controller.enableWifi();
	}
}
