/*
 * Handles the ticket query reply. onSuccess casts the result to ApiResponse and passes it to
 * onQueryResult. That method copies the body's ticketList maps into the presenter's list, resets
 * all selection state and shareText, and redisplays the list with checking off. An absent or empty
 * list shows a toast and makes the empty layout visible instead. onResult shows the status message
 * and, for one status value, clears the login status and opens LoginActivity.
 */
package com.evnebex.bybus.account;

import android.content.Context;
import android.view.View;

import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MyNoUseTicketQueryCallback extends BaseStore {
	final MyNoUseTicketPresenter presenter;

	MyNoUseTicketQueryCallback(MyNoUseTicketPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object object) {
		onQueryResult((ApiResponse) object);
	}

	public void onQueryResult(ApiResponse apiResponse) {
		List tickets = null;
		Map ticketsMap = (Map) apiResponse.getBody();
		if (ticketsMap.get("ticketList") != null) {
			tickets = (List) ticketsMap.get("ticketList");
		}
		// An absent list and an empty list both give zero here, so both take the else branch.
		int itemCount = tickets == null ? 0 : tickets.size();
		// 如果有车票信息
		if (itemCount != 0) {
			if (null == presenter.ticketList) {
				presenter.ticketList = new ArrayList();
			}
			// The new tickets are copied into the presenter's existing list object rather than
			// replacing it.
			presenter.ticketList.clear();
			for (int i = 0; i < tickets.size(); i++) {
				Map item = (Map) tickets.get(i);
				presenter.ticketList.add(item);
			}
			// 初始化
			presenter.selectedNos = "";
			presenter.selectedRoutes = "";
			presenter.selectedTimes = "";
			presenter.selectedStations = "";
			presenter.selectedPrices = "";
			presenter.shareText = "";
			// A fresh array sized to the new count drops every earlier check, to match the cleared
			// selected strings.
			presenter.ticketNos = new String[presenter.ticketList.size()];
			presenter.setTickets(presenter.ticketList, false);

		} else {
			ToastUtil.show(presenter.activity, "\u6682\u65e0\u67e5\u8be2\u7ed3\u679c!");
			presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResult(String status, String statusMsg) {
		ToastUtil.showMessage(presenter.activity, statusMsg);
		if ("".equals(status)) {
			UserApp.getInstance().setLoginStatus(false);
			MyApp.startLoginActivity(presenter.activity, LoginActivity.class);
		}
	}
}
