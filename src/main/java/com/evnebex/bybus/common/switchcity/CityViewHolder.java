/*
 * Holds the views of one city list row together with the adapter that owns it.
 */
package com.evnebex.bybus.common.switchcity;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 关于城市列表项的项视图
 * @class CityViewHolder
 */
public class CityViewHolder {
    RelativeLayout itemLayout;
	TextView nameText, secondaryText;
	final CityListAdapter host;
	public CityViewHolder(CityListAdapter adapter) {
		this.host = adapter;
	}
}
