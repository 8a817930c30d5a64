package com.evnebex.bybus.bus.buschange;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	
	final SelectMyHomeActivity activity;
	
	SearchTextWatcher(SelectMyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Not implemented
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Not implemented
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every non-empty edit starts a POI search. The clear button stays hidden until the result
		// arrives, when MyHomePoiSearchResultListener shows it again.
		if (!this.activity.searchInput.getText().toString().equals("")) {// 如果搜索框不为空
			
			this.activity.resultList.setVisibility(View.VISIBLE);// 搜索结果以列表的形式展示在map上方
			this.activity.clearButton.setVisibility(View.GONE);// 搜索框的清除按钮消失
			this.activity.searchPoi(this.activity.searchInput.getText().toString());
			
		} else {
			
			// When the box is emptied, the list and the clear button are hidden and no search
			// runs.
			this.activity.clearButton.setVisibility(View.GONE);
			this.activity.resultList.setVisibility(View.GONE);
			
		}
	}

}
