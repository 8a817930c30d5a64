/*
 * getCount and getItem offset the city list by one to make room for the located-city row. getView
 * reuses recycled rows through a CityViewHolder tag. On every bind it resets the label's
 * visibility and replaces the click listener, because a recycled row may switch between the two
 * kinds.
 */
package com.evnebex.bybus.common.switchcity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.core.user.UserApp;

import java.util.List;
import java.util.Map;

/**
 * Row 0 is the located city (CityItemClickListener); every later row is one opened city
 * (CityChooseListener).
 */
public class CityListAdapter extends BaseAdapter {
	SwitchCityActivity activity;
	private final List cities;

	public CityListAdapter(SwitchCityActivity activity, List cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// Example: three cities give four rows.
		return cities.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no city Map, so it returns null; position 2 returns cities.get(1).
		return position == 0 ? null : cities.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			// New rows get a holder stored as the view tag; recycled rows take it back below.
			convertView = LayoutInflater.from(activity).inflate(R.layout.switch_city_item, null);
			holder = new CityViewHolder(this);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.switch_city_item);
			holder.nameText = (TextView) convertView.findViewById(R.id.switch_city_name);
			holder.secondaryText = (TextView) convertView.findViewById(R.id.switch_city_label);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.nameText.setText(UserApp.getInstance().getLocationCity());
			holder.secondaryText.setVisibility(View.VISIBLE);
			holder.itemLayout.setOnClickListener(new CityItemClickListener(this, holder));
		} else {
			Map city = (Map) cities.get(position - 1);
			// Cities are Maps and show their another_name value.
			holder.nameText.setText((String) city.get("another_name"));
			holder.secondaryText.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new CityChooseListener(this, city));
		}
		return convertView;
	}
}
