/*
 * A non-editable TextView whose text context menu is emptied after the superclass fills it. Its
 * default movement method is null, so links work only where a caller such as
 * HistoryPanel.populateText sets LinkMovementMethod.
 */
package com.evnebex.bybus.common.historyRecord;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.TextView;

import com.evnebex.core.utils.ToastUtil;

public class HistTextView extends TextView {
	public HistTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HistTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
		menu.clear();
		menu.clearHeader();
	}

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return null;
	}

	@Override
	public boolean getDefaultEditable() {
		return false;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// Menu ids 0 and 1 show a toast and count as handled; any other id returns false.
		boolean consumed = true;
		switch (id) {
		case 0:
			ToastUtil.show(getContext(), "你要删除该条历史记录");
			break;
		case 1:
			ToastUtil.show(getContext(), "你要删除全部历史记录");
			break;
		default:
			consumed = false;
		}
		return consumed;
	}
}
