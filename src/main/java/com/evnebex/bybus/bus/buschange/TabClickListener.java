/*
 * Tab click handler that releases the clicked view's background, switches the helper to tab 2 and
 * marks its state loaded.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class TabClickListener implements View.OnClickListener
{
	final BusChangeHelper owner;
	
	TabClickListener(BusChangeHelper helper)
	{
		this.owner = helper;
	}
	
	@Override
	public void onClick(View view)
	{
		DrawableUtils.releaseBackground(view);
		owner.setTab(2);
		owner.state.loaded = true;
	}
}
