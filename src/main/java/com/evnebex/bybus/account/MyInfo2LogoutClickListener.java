/*
 * Click handler that asks the presenter's PhotoHelper to request permissions whenever the view it
 * is attached to is tapped.
 */
package com.evnebex.bybus.account;

import android.view.View;

class MyInfo2LogoutClickListener implements View.OnClickListener {
	final MyInfo2Presenter presenter;

	MyInfo2LogoutClickListener(MyInfo2Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.photoHelper.requestPermissions();
	}
}
