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
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		// Every edit, including setText from ClearTextListener, runs refreshSearch once the text
		// has changed.
		this.presenter.refreshSearch();
	}
}
