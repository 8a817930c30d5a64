/*
 * Opens BusLineCorrectActivity when the correction button is tapped, passing
 * infoProvider.getCorrectParam(0) as the "param1" extra; infoProvider must already be set by
 * createInfoProvider.
 */
package com.evnebex.bybus.bus.busline;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

class CorrectStationClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	CorrectStationClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		//点击纠错
		String param = presenter.infoProvider.getCorrectParam(0);
		Bundle args = new Bundle();
		args.putString("param1", param);
		UserApp.startActivityDirect(presenter.activity, BusLineCorrectActivity.class, false, args);
	}
}
