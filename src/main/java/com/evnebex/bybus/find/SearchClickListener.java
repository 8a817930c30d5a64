/*
 * Search button handler that loads results for the typed text, or shows a toast asking for input
 * when the box is blank or holds only whitespace.
 */
package com.evnebex.bybus.find;

import android.net.Uri;
import android.view.View;

import com.evnebex.core.utils.ToastUtil;

class SearchClickListener implements View.OnClickListener {
	final SearchBaiduHelper helper;

	SearchClickListener(SearchBaiduHelper helper) {
		this.helper = helper;
	}

	public void onClick(View v) {
		if (helper.activity.searchInput.getText().toString().trim() != null
				&& !helper.activity.searchInput.getText().toString().trim().equals("")) {
			// The untrimmed text is encoded, so any leading or trailing spaces become part of the
			// query.
			String url = "http://wapbaike.baidu.com/searchresult/?word="+Uri.encode(helper.activity.searchInput.getText().toString())+"&uid=YOUR_UID&bd_page_type=1&ssid=0&st=1&step=1&net=1&ldr=-1";
			helper.loadPage(url);
		} else{
			ToastUtil.show(helper.activity, "请输入你要搜索的内容！");
		}
	}
}
