/*
 * Empties the search box on click. The resulting text change reaches SearchTextWatcher, which
 * reruns refreshSearch for the now empty input.
 */
package com.evnebex.bybus.bus;

import android.view.View;

/** 清除文本框搜索内容的监听类  */
class ClearTextListener implements View.OnClickListener {
	final VagueSearchPresenter presenter;

	ClearTextListener(VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		this.presenter.activity.searchInput.setText(null);
	}
}
