/*
 * Binds a list of result maps to bus_point_list rows that show a name and a prefixed address. Each
 * row carries a ResultItemClickListener for that result's name and coordinates.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends BaseAdapter {
	SelectMyHomeActivity activity;
	private List items;

	public SearchResultAdapter(SelectMyHomeActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given. A reused view gets fresh texts
		// and a new listener below.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.bus_point_list, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.pointName);
		TextView address = (TextView) convertView
				.findViewById(R.id.pointAddress);
		// Each item must be a Map with String Name and Addr and Double Lng and Lat, or the casts
		// fail. A missing Addr shows as null after the prefix.
		Map<String, Object> item = (Map<String, Object>) items.get(position);
		String itemName = (String) item.get("Name");
		Double longitude = (Double) item.get("Lng");
		Double latitude = (Double) item.get("Lat");
		String itemAddr = "地址:"
				+ (String) item.get("Addr");
		name.setText(itemName);
		address.setText(itemAddr);
		convertView
				.setOnClickListener(new ResultItemClickListener(this, itemName,
						longitude, latitude));
		return convertView;
	}
}
