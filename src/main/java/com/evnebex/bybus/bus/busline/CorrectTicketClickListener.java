/*
 * Handles the ticket correction button in the share popup: it dismisses the popup first, then
 * opens BusLineCorrectActivity with the same getCorrectParam(0) extra as the station correction.
 */
package com.evnebex.bybus.bus.busline;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

class CorrectTicketClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	CorrectTicketClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		if (presenter.popupWindow != null){
			presenter.popupWindow.dismiss();
		}
		String param = presenter.infoProvider.getCorrectParam(0);
		Bundle args = new Bundle();
		args.putString("param1", param);
		UserApp.startActivityDirect(presenter.activity, BusLineCorrectActivity.class, false, args);
	}
}
