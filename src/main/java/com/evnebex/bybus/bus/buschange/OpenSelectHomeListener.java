/*
 * Opens SelectMyHomeActivity for the type stored in the tapped view's tag, passing it under
 * "type". The tag must be an Integer, or the cast fails.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.view.View;

import com.evnebex.core.user.UserApp;

class OpenSelectHomeListener implements View.OnClickListener {
	
	final MyHomeListPresenter activity;
	
	OpenSelectHomeListener(MyHomeListPresenter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", (Integer)v.getTag());
		UserApp.startActivityDirect(this.activity.activity, SelectMyHomeActivity.class, false, bundle);
	}

}
