/*
 * Handles the chosen share target. Index 0 and index 1 both leave selection mode, redraw the plain
 * list, clear the selected strings and replace ticketNos with a fresh array. Index 0 then sends
 * shareText with a fixed suffix by SMS, and index 1 sends it to a WeChat chat. Any other index
 * does nothing. shareText itself is not cleared, so it can still be read after the reset.
 */
package com.evnebex.bybus.account;

import android.content.Intent;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.dialog.ChoiceListener;

class MyNoUseTicketShareChoiceListener implements ChoiceListener {
	final MyNoUseTicketShareClickListener listener;

	MyNoUseTicketShareChoiceListener(MyNoUseTicketShareClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShareChoice(int which) {
		switch (which) {
		case 0: // 短信

			// 退出选择模式
			listener.presenter.activity.editButton.setBackgroundResource(R.drawable.selector_share_btn1);
			listener.presenter.editMode = false;
			listener.presenter.setTickets(listener.presenter.ticketList, false);

			listener.presenter.selectedNos = "";
			listener.presenter.selectedRoutes = "";
			listener.presenter.selectedTimes = "";
			listener.presenter.selectedStations = "";
			listener.presenter.selectedPrices = "";
			// A fresh array sized to the list drops all checked tickets.
			listener.presenter.ticketNos = new String[listener.presenter.ticketList.size()];

			// ACTION_VIEW with the sms_body extra and the vnd.android-dir/mms-sms type opens a
			// messaging app with the text filled in.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body", listener.presenter.shareText + "\u3010\u4e00\u8def\u516c\u4ea4\u3011");
			intent.setType("vnd.android-dir/mms-sms");
			listener.presenter.activity.startActivity(intent);
			break;
		case 1: // 微信

			// 退出选择模式
			listener.presenter.activity.editButton.setBackgroundResource(R.drawable.selector_share_btn1);
			listener.presenter.editMode = false;
			listener.presenter.setTickets(listener.presenter.ticketList, false);

			listener.presenter.selectedNos = "";
			listener.presenter.selectedRoutes = "";
			listener.presenter.selectedTimes = "";
			listener.presenter.selectedStations = "";
			listener.presenter.selectedPrices = "";
			listener.presenter.ticketNos = new String[listener.presenter.ticketList.size()];

			// false sends to a chat session instead of the timeline, and the boolean result of the
			// send is not used.
			listener.presenter.shareToWeChat(MyApp.initApp().shareManager.wxApi, listener.presenter.shareText + "\u3010\u4e00\u8def\u516c\u4ea4\u3011", false);
			break;
		}
	}
}
