/*
 * Turns the chosen weekday indexes into a summary, shows it in the time view and stores it as
 * book_time in the bell data. Consecutive indexes merge into one range, and a gap starts a new
 * group. With no day chosen it shows a toast and keeps the dialog from closing.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.DialogInterface;
import android.widget.Toast;

import com.testin.agent.TestinAgent;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * 设置预定时间
 * 
 * @ClassName: BellDetailWeekdayConfirmListener
 */
class BellDetailWeekdayConfirmListener implements DialogInterface.OnClickListener {
	final BellDetailTimeClickListener owner;

	BellDetailWeekdayConfirmListener(
		BellDetailTimeClickListener bellDetailTimeClickListener) {
		this.owner = bellDetailTimeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.activity.selectedWeekdays.size() > 0) {
			owner.activity.selectedIndexes.clear();
			// selectedIndexes is rebuilt from selectedWeekdays on every confirm, so it reflects
			// only the current choices.
			for (int i = 0; i < owner.activity.selectedWeekdays
					.size(); i++)
				owner.activity.selectedIndexes.add(Integer
						.parseInt((String) owner.activity.selectedWeekdays
								.get(i)));

			// Sorting first lets the loop below spot adjacent indexes by comparing each one with
			// the one before it.
			Collections.sort(owner.activity.selectedIndexes);
			owner.activity.weekdaySummary = "";
			owner.activity.firstWeekday = true;
			owner.activity.weekdayRanges = new String[owner.activity.selectedIndexes
					.size()];
			for (int k = 0; k < owner.activity.selectedIndexes.size(); k++) {
				if (owner.activity.firstWeekday) {
					// The first index has no prefix. A later index gets a leading comma only when
					// it is not one more than the one before it, which marks a group break.
					owner.activity.weekdayRanges[k] = "" + owner.activity.selectedIndexes.get(k);
					owner.activity.firstWeekday = false;
					continue;
				}
				if (k == owner.activity.selectedIndexes.size())
					break;
				if (owner.activity.selectedIndexes.get(k - 1) == owner.activity.selectedIndexes
						.get(k) - 1)
					owner.activity.weekdayRanges[k] = ""
							+ owner.activity.selectedIndexes.get(k);
				else
					owner.activity.weekdayRanges[k] = ","
							+ owner.activity.selectedIndexes.get(k);
			}
			for (String range : owner.activity.weekdayRanges) {
				owner.activity.weekdaySummary += range;
			}
			// For sorted indexes 1,2,3,5 the pieces are "1", "2", "3" and ",5". Joined they give
			// "123,5", which splits into groups "123" and "5".
			String arrays[] = owner.activity.weekdaySummary.split(",");
			owner.activity.weekdaySummary = "";
			for (int group = 0; group < arrays.length; group++) {
				// Each character is read as one index, so this works only for single-digit day
				// indexes.
				char weeks[] = arrays[group].toCharArray();
				// A group of several days becomes a range from its first to its last day. A single
				// day is shown alone.
				if (weeks.length > 1) {
					String firstDay = owner.activity.weekdayNames[Integer
							.parseInt(String.valueOf(weeks[0]))];
					String lastDay = owner.activity.weekdayNames[Integer
							.parseInt(String.valueOf(weeks[weeks.length - 1]))];
					// The first two characters of each weekday name are dropped and "周" is put in
					// front, e.g. group "123" gives 周, name 1's tail, 到, 周, name 3's tail.
					firstDay = firstDay.substring(2, firstDay.length());
					lastDay = lastDay.substring(2, lastDay.length());
					owner.activity.weekdaySummary += "周" + firstDay + "到" + "周" + lastDay + " ";
				} else {
					String day = owner.activity.weekdayNames[Integer
							.parseInt(String.valueOf(weeks[0]))];
					day = day.substring(2, day.length());
					owner.activity.weekdaySummary += "周" + day + " ";
				}
			}
			owner.activity.timeView.setText(owner.activity.weekdaySummary);
			owner.activity.bellData.put("book_time", owner.activity.weekdaySummary);
		} else {
			// Clearing the dialog's mShowing field makes the dismiss after the button click do
			// nothing, so the dialog stays open until a day is chosen.
			Toast.makeText(owner.activity, "必须选择", Toast.LENGTH_LONG).show();
			try {
				// mShowing is looked up on the dialog class's superclass. If that lookup or the
				// set fails, the error goes to the crash agent and the log.
				Field field = dialog.getClass()
						.getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception exception) {
				TestinAgent.uploadException(owner.activity.getApplicationContext(), exception.getMessage(), exception);
				exception.printStackTrace();
			}
		}
	}
}
