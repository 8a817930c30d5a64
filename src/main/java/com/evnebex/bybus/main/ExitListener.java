/*
 * Exit confirmation handler; it calls exitApp(true), which also stops the bell service.
 */
package com.evnebex.bybus.main;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
	final MainScreen owner;
	
	ExitListener(MainScreen screen) {
		this.owner = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.exitApp(true);
	}
}
