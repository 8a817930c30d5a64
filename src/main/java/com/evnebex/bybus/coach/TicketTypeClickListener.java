/*
 * Opens the activity's ticket type dialog with its own tickInfoList, the same list
 * TypeItemClickListener indexes by position.
 */
package com.evnebex.bybus.coach;

import android.view.View;

class TicketTypeClickListener implements View.OnClickListener {
	final AirportExpressActivity activity;

	TicketTypeClickListener(AirportExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showTicketTypeDialog(activity.tickInfoList);
	}
}
