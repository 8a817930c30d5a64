/*
 * Receives a line picked from favorites, puts its name in the keyword field and runs the line
 * search. A null selection is ignored.
 */
package com.evnebex.bybus.bus.busbell;

import com.evnebex.common.favorite.FavoriteItem;
import com.evnebex.common.favorite.OnFavoriteSelectedListener;

/**
 * 选择添加到路线的回调函数
 * 
 * @ClassName: BellBusLineSelectCallback
 * 
 */
class BellBusLineSelectCallback implements OnFavoriteSelectedListener {
	final BellBusLineActivity activity;

	BellBusLineSelectCallback(BellBusLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(FavoriteItem lineInfo) {
		if (lineInfo != null) {
			activity.keywordInput.setText(lineInfo.getName());
			activity.searchLine();
		}
	}
}
