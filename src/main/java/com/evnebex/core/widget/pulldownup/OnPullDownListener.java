/*
 * The callbacks a list screen gives PullDownView, which calls onRefresh from its refresh().
 */
package com.evnebex.core.widget.pulldownup;

public interface OnPullDownListener {
	void onRefresh();

	void onLoadMore();
}
