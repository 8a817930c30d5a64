/*
 * Button that stops the bus bell service and exits the app through MainScreen.exitApp(true).
 */
package com.evnebex.bybus.main;

import android.content.DialogInterface;

class CloseBellsExitListener implements DialogInterface.OnClickListener {
	final MainScreen owner;
	
	CloseBellsExitListener(MainScreen screen) {
		this.owner = screen;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.exitApp(true);
	}
}
