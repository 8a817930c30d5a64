/*
 * Negative-button handler for the city-switch prompt; clicking it leaves the current city
 * unchanged.
 */
package com.evnebex.bybus.main;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final MainScreen owner;
	
	CancelListener(MainScreen screen) {
		this.owner = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
