/*
 * Click handler that closes the presenter's activity by calling finish on it.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final BusChangePresenter owner;
	
	BackClickListener(BusChangePresenter presenter)
	{
		this.owner = presenter;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.activity.finish();
	}
}
