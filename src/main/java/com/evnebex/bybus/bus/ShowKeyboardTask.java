/*
 * A TimerTask that opens the soft keyboard for the activity's search input. VagueSearchActivity
 * schedules it 300 ms after onCreate.
 */
package com.evnebex.bybus.bus;

import com.evnebex.core.utils.DrawableUtils;

import java.util.TimerTask;

/**
 * 在输入框延迟弹出软键盘<br>
 * 
 */
class ShowKeyboardTask extends TimerTask {
	final VagueSearchActivity activity;

	ShowKeyboardTask(VagueSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DrawableUtils.showSoftInput(this.activity.searchInput);
	}
}
