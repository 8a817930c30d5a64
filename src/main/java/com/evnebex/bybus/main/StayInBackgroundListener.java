/*
 * Hide button: calls exitApp(false), sending the app home with the bells left running.
 */
package com.evnebex.bybus.main;

import android.content.DialogInterface;

class StayInBackgroundListener implements DialogInterface.OnClickListener {
	final MainScreen owner;
	
	StayInBackgroundListener(MainScreen screen) {
		this.owner = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.exitApp(false);
	}
}
