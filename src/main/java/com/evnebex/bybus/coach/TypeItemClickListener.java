/*
 * Shares tickInfoList with TicketTypeClickListener, which opens the dialog, so position must index
 * that same list.
 */
package com.evnebex.bybus.coach;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** The chosen ticket type: its id and price go into the order and the totals. */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
	final AirportExpressActivity activity;
	private final Dialog dialog;

	TypeItemClickListener(AirportExpressActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map type = (Map) activity.tickInfoList.get(position);
		// typeSelected records the index of the chosen type.
		activity.typeSelected = position;
		activity.ticketTypeId = type.get("ticket_type_id").toString();
		activity.favourablePrice = type.get("favourable_price").toString();
		activity.typeText.setText(type.get("type_name").toString());
		activity.priceText.setText(activity.favourablePrice + "元");
		// Runs after favourablePrice is replaced, so the totals use the new price; the dialog
		// closes last.
		TicketAddClickListener.showTotal(activity);
		dialog.dismiss();
	}
}
