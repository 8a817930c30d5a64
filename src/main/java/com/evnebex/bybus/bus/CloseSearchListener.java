/*
 * Closes the search activity when its back button is tapped. It passes 0 for both transition
 * resources, so the screen leaves without an animation.
 */
package com.evnebex.bybus.bus;

import android.view.View;

/** 关闭界面的监听类：输入框左上角返回键，关闭当前界面  */
class CloseSearchListener implements View.OnClickListener {
	final VagueSearchPresenter presenter;

	CloseSearchListener(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		this.presenter.activity.finish();
		this.presenter.activity.overridePendingTransition(0, 0);
	}
}
