/*
 * Click handler that asks the MyInfoPresenter's PhotoHelper to request permissions whenever the
 * view it is attached to is tapped.
 */
package com.evnebex.bybus.account;

import android.view.View;

class MyInfoLogoutClickListener implements View.OnClickListener {

	final MyInfoPresenter presenter;

	MyInfoLogoutClickListener(MyInfoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.photoHelper.requestPermissions();
	}
}
