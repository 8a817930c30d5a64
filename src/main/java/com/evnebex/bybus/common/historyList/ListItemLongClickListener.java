/*
 * A long press on any row opens one delete dialog for the whole list, not only the pressed row. It
 * turns delete mode on; a pick goes to ListChoiceListener and the cancel button to
 * ListDismissResetListener, and both turn it off again.
 */
package com.evnebex.bybus.common.historyList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.core.user.UserApp;

import java.util.List;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ListHistoryPanel panel;
	private final List records;

	ListItemLongClickListener(ListHistoryPanel panel, List records) {
		this.panel = panel;
		this.records = records;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {
		HistoryPanel.deleteMode = true;
		AlertDialog.Builder builder = UserApp.createAlertBuilder(this.panel.activity);
		builder.setTitle("历史记录删除");
		builder.setItems(HistoryPanel.buildDeleteOptions(this.records),
				new ListChoiceListener(this, this.records));
		builder.setPositiveButton("取消", new ListDismissResetListener(this));
		builder.setOnCancelListener(new ListDismissResetListener(this));
		Dialog dialog = builder.create();
		dialog.show();
		// Returning true consumes the press, so no item click follows.
		return true;
	}
}
