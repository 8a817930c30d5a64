/*
 * Callbacks for a panel's owner: a record index was selected, or records were deleted.
 */
package com.evnebex.bybus.common.historyRecord;

public abstract interface HistorySelectionListener {
	public abstract void onSelected(int index);

	public abstract void onChanged();
}
