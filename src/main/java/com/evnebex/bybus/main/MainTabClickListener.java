/*
 * Switches MainActivity to the tab number stored in the clicked view's tag.
 */
package com.evnebex.bybus.main;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainTabClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		// The tag must be a String of digits. Any other tag throws when it is cast or parsed.
		int tag = Integer.parseInt((String) view.getTag());
		this.activity.selectTab(tag);
	}
}
