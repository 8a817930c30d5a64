/*
 * Reruns the presenter's search after every edit of the search box. Only afterTextChanged acts, so
 * each change, including clearing the box, calls refreshSearch.
 */
package com.evnebex.bybus.bus;

import android.text.Editable;
import android.text.TextWatcher;

/**文本内容改变的监听类：输入框中每当改变的时候都重新查询<br>
 * 动态展现建议列表  */
class SearchTextWatcher implements TextWatcher {
	final VagueSearchPresenter presenter;

	SearchTextWatcher(
			VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.presenter.refreshSearch();
	}
}
