/*
 * Lowers buyCount only while it is above one, so the count never reaches zero; totals refresh
 * through TicketAddClickListener.showTotal.
 */
package com.evnebex.bybus.coach;

import android.view.View;

/** One ticket fewer, down to one. */
class TicketSubClickListener implements View.OnClickListener {
	final AirportExpressActivity activity;

	TicketSubClickListener(AirportExpressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.buyCount > 1) {
			activity.buyCount--;
			TicketAddClickListener.showTotal(activity);
		}
	}
}
