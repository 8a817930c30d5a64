/*
 * Dialog item handler that passes the line name at the tapped position to the line-search screen,
 * reached through the name callback's activity.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;

/**
 * @ClassName: BellBusLineChoiceListener
 * 
 */
class BellBusLineChoiceListener implements DialogInterface.OnClickListener {
	
	final BellBusLineNameCallback owner;
	private final String[] names;

	BellBusLineChoiceListener(BellBusLineNameCallback bellBusLineNameCallback, String[] lineNames) {
		this.owner = bellBusLineNameCallback;
		names = lineNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the array given to the constructor, so that array must be in the same
		// order as the dialog's items.
		owner.activity.onLineSelected(names[which]);
	}
}
