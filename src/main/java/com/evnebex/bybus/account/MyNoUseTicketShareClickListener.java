/*
 * Share-button handler with two modes. Outside selection mode it turns selection on and rebuilds
 * the list as checkable. In selection mode it gathers the checked tickets from the presenter's
 * parallel arrays into the selected strings and rejects a selection that is too large or empty. It
 * then builds shareText by grouping ticket numbers under identical route, time, station and price
 * entries. Finally it offers the share targets, whose choice goes to
 * MyNoUseTicketShareChoiceListener.
 */
package com.evnebex.bybus.account;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.core.dialog.PermissionRequester;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MyNoUseTicketShareClickListener implements View.OnClickListener {
	final MyNoUseTicketPresenter presenter;

	MyNoUseTicketShareClickListener(MyNoUseTicketPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		if (presenter.editMode) {
			// 每次分享前重置数据
			presenter.selectedNos = "";
			presenter.selectedRoutes = "";
			presenter.selectedTimes = "";
			presenter.selectedStations = "";
			presenter.selectedPrices = "";

			// A slot counts as checked when ticketNos holds a non-null, non-empty value. The other
			// four arrays are read at the same index, so they must be filled in step with it.
			for (int i = 0; i < presenter.ticketNos.length; i++) {
				if (!(presenter.ticketNos[i] == null) && !presenter.ticketNos[i].equals("")) {
					presenter.selectedNos = presenter.selectedNos + String.valueOf(presenter.ticketNos[i]) + "";
					presenter.selectedRoutes = presenter.selectedRoutes + String.valueOf(presenter.ticketRoutes[i]) + "";
					presenter.selectedTimes = presenter.selectedTimes + String.valueOf(presenter.ticketTimes[i]) + "";
					presenter.selectedStations = presenter.selectedStations + String.valueOf(presenter.ticketStations[i]) + "";
					presenter.selectedPrices = presenter.selectedPrices + String.valueOf(presenter.ticketPrices[i]) + "";
				}
			}
			// 选中的车票超过上限时提示并重置
			if (presenter.selectedNos.contains("") && presenter.selectedNos.split("").length > 5) {
				ToastUtil.show(presenter.activity, "");
				presenter.selectedNos = "";
				presenter.selectedRoutes = "";
				presenter.selectedTimes = "";
				presenter.selectedStations = "";
				presenter.selectedPrices = "";
				return;
			}
			// 没有选择任何车票
			if (presenter.selectedNos.equals("")) {
				ToastUtil.show(presenter.activity, "");
				return;
			}
			// 线路集合
			List listTotal = new ArrayList();
			listTotal.clear();
			// 存储分享短信的车票信息
			if (presenter.selectedNos.contains("")) {
				// 车票编号数组
				String[] listOne = presenter.selectedNos.split("");
				String[] listTwo = presenter.selectedRoutes.split("");
				String[] listThree = presenter.selectedTimes.split("");
				String[] listFour = presenter.selectedStations.split("");
				String[] listFive = presenter.selectedPrices.split("");
				for (int i = 0; i < listOne.length; i++) {
					Map map = new HashMap();
					// 车票编号：线路+时间+上下车站+金额
					map.put(listOne[i], listTwo[i] + "" + listThree[i] + "" + listFour[i] + "" + listFive[i]);
					listTotal.add(map);
				}
				// 不重复的线路信息
				List arr = new ArrayList();
				// 将车票list中的线路装入分享短信数组(不重复)
				for (int i = 0; i < listTotal.size(); i++) {
					Map lineMap = (Map) listTotal.get(i);
					Set<String> keySet = lineMap.keySet();
					for (String key : keySet) {
						String line = (String) lineMap.get(key);
						// 第一次直接添加，之后不重复添加（去掉车票编号，拿到线路）
						if (i == 0) {
							arr.add(line);
						} else if (!arr.contains(line)) {
							arr.add(line);
						}
					}
				}
				// 创建Map存放最后的数据
				Map sMap = new HashMap();
				// 循环线路分享短信数组
				for (int i = 0; i < arr.size(); i++) {
					List lineList = new ArrayList();
					// 循环车票list
					for (int j = 0; j < listTotal.size(); j++) {
						// 票中包含于线路集合中相同的字符串，将其编号取出，加入线路集合
						if (((Map) listTotal.get(j)).containsValue(arr.get(i))) {
							lineList.add(((Map) listTotal.get(j)).keySet().iterator().next());
						}
					}
					sMap.put(arr.get(i), lineList);
				}
				// 拼装分享文本
				presenter.shareText = "";
				// 存放到sMap后，取出字符串并拼装
				for (Object line : sMap.keySet()) {
					String lineSub = (String) line;
					// Parts at indexes 1 to 3 are read below, so each joined value must split into
					// at least four parts.
					String[] strsM = lineSub.split("");
					// 截取前16个字符，不足16个字符的跳过
					String strN = strsM[1];
					String strNew = "";
					// An entry whose part at index 1 is shorter than 16 characters is skipped
					// entirely, so its tickets never appear in the text.
					if (strN.length() >= 16) {
						strNew = strN.substring(0, 16);
					} else {
						continue;
					}
					String ticketNoAll = "";
					for (int i = 0; i < ((List) sMap.get(lineSub)).size(); i++) {
						ticketNoAll += (((List) sMap.get(lineSub)).get(i)).toString() + "";
					}
					// Each group adds its 16-character prefix, the part at index 2, the number of
					// tickets in the group, the part at index 3, and the joined ticket numbers
					// with their final character removed.
					presenter.shareText = presenter.shareText + ""+ strNew + strsM[2]+ ((List) sMap.get(lineSub)).size()+ "" + strsM[3]+ "" + ticketNoAll.substring(0, ticketNoAll.length() - 1)+ "";
				}
				// Removes the final character of the assembled text, which requires at least one
				// group to have been appended.
				presenter.shareText = presenter.shareText.substring(0, presenter.shareText.length() - 1);
			} else {
				String[] sring = presenter.selectedNos.split("");
				presenter.shareText = "";
				presenter.shareText = presenter.shareText + ""+ presenter.selectedTimes + ""+ presenter.selectedStations + ""+ sring.length + ""+ presenter.selectedPrices.substring(0, presenter.selectedPrices.length() - 1)+ ""+ presenter.selectedNos.substring(0, presenter.selectedNos.length() - 1)+ "";
			}
			// The choice listener treats index 0 as SMS and index 1 as WeChat, so the order of
			// this array must match.
			String[] items = { "", "" };
			// editMode stays on while the choices are shown, and the choice listener turns it off
			// once a target is picked.
			PermissionRequester.showChoices(presenter.activity, "", items, null, new MyNoUseTicketShareChoiceListener(this));
		} else {
			// 进入选择模式
			presenter.activity.editButton.setBackgroundResource(R.drawable.selector_share_btn2);
			presenter.editMode = true;
			// With isCheck true, the rebuilt adapter lets tickets be checked, which fills
			// ticketNos for the next tap.
			presenter.setTickets(presenter.ticketList, true);
		}
	}
}
