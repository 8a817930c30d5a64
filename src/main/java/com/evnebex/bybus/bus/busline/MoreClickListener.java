/*
 * Opens the ticket and share popup only once a line with stations is shown; with an empty station
 * list it shows a toast instead.
 */
package com.evnebex.bybus.bus.busline;

import android.view.View;

import com.evnebex.core.utils.ToastUtil;

class MoreClickListener implements View.OnClickListener {
	final BusLinePresenter presenter;

	MoreClickListener(BusLinePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		//点击更多
		if(presenter.stations.size() > 0) {
			presenter.showTicketPopup();
		} 
		else{
			ToastUtil.show(presenter.activity, "无线路数据不能进行操作！");
		}
	}
}
