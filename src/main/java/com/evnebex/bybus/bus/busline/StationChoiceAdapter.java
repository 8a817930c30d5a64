/*
 * Adapter for the station picker: it lists the Map rows it is given, showing each station name and
 * its optional description. It takes the inflating context and the description count from the
 * BusStationAdapter passed in.
 */
package com.evnebex.bybus.bus.busline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the station picker: each a Map with "station_name" and, optionally, "desc".
 */
class StationChoiceAdapter extends BaseAdapter {
	final BusStationAdapter adapter;
	private final List stations;

	StationChoiceAdapter(BusStationAdapter adapter, List stations) {
		this.adapter = adapter;
		this.stations = stations;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since the rows have no other key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; otherwise the old row is
			// refilled below.
			convertView = LayoutInflater.from(adapter.context).inflate(R.layout.station_list_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.item_name);
		TextView descText = (TextView) convertView.findViewById(R.id.station_list_desc);
		Map map = (Map) stations.get(position);
		nameText.setText((String) map.get("station_name"));
		// No desc in any row removes the space; a row without one keeps it for alignment.
		if (adapter.descCount == 0) {
			descText.setVisibility(View.GONE);
		} else if (map.get("desc") == null || map.get("desc").equals("")) {
			descText.setVisibility(View.INVISIBLE);
		} else {
			descText.setVisibility(View.VISIBLE);
			descText.setText((String) map.get("desc"));
		}
		return convertView;
	}
}
