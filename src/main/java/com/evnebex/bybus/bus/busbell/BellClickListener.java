/*
 * Forwards each click on its view to the held activity's chooseStation method.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.View;

class BellClickListener implements View.OnClickListener {

	final BellDetailActivity activity;

	BellClickListener(BellDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chooseStation();
	}
}
