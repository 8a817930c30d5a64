/*
 * Handles a tap in the direction dialog. It records the chosen direction on the line-search
 * screen, cuts the direction name at any "(", and requests real-time buses for that line with the
 * index sent as a string, e.g. 1 as "1".
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;

import com.evnebex.core.user.UserApp;

/**
 * 线路方向选择监听器
 * 
 * @ClassName: BellBusLineDirectionListener
 */
class BellBusLineDirectionListener implements DialogInterface.OnClickListener {
	
	final BellBusLineQueryCallback owner;

	BellBusLineDirectionListener(BellBusLineQueryCallback bellBusLineQueryCallback) {
		owner = bellBusLineQueryCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing queried makes the next query reply take the real-time branch instead of opening
		// this dialog again.
		owner.activity.queried = false;
		owner.activity.queryDirection = which;
		owner.activity.lastQuery = owner.activity.directionNames[owner.activity.queryDirection];
		if (owner.activity.lastQuery.indexOf("(") > -1) {
			owner.activity.lastQuery = owner.activity.lastQuery.substring(0,
				owner.activity.lastQuery.indexOf("("));
		}
		owner.activity.queryRealtimeBuses("busLineInfoByNameService", UserApp
				.getInstance().getCityCode(), owner.activity.lastQuery, which+"");
	}
}
