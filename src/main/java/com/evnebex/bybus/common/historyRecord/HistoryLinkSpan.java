/*
 * Clickable span for one history link; a tap reports its position to the panel's listener, but
 * only when one is set and delete mode is off.
 */
package com.evnebex.bybus.common.historyRecord;

import android.text.style.ClickableSpan;
import android.view.View;

public class HistoryLinkSpan extends ClickableSpan {
	final HistoryPanel panel;
	private int position;

	HistoryLinkSpan(HistoryPanel panel, String dstName,
			int position) {
		this.panel = panel;
		this.position = position;
	}

	@Override
	public void onClick(View widget) {
		if ((this.panel.listener != null) && (!HistoryPanel.deleteMode))
			this.panel.listener.onSelected(this.position);
	}
}
