/*
 * Binds each bell map to a row showing its line, station and switch image. The taps are passed to
 * BellMainActivity with the row position: toggleBell for the switch, openBell for the row, and
 * confirmDelete for a long press. The adapter keeps no state of its own.
 */
package com.evnebex.bybus.bus.busbell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the bell list: line, station and the on/off switch. A tap opens the bell, the switch
 * turns it on or off, a long press asks to delete it.
 */
class BellListAdapter extends BaseAdapter {
	private final BellMainActivity activity;
	private final List bells;

	BellListAdapter(BellMainActivity activity, List bells) {
		this.activity = activity;
		this.bells = bells;
	}

	@Override
	public int getCount() {
		return bells.size();
	}

	@Override
	public Object getItem(int position) {
		return bells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent but not attached, so the row's layout params apply.
			convertView = LayoutInflater.from(activity).inflate(R.layout.bell_list_item, parent, false);
		}
		Map bell = (Map) bells.get(position);
		((TextView) convertView.findViewById(R.id.bell_item_line)).setText((String) bell.get("line"));
		((TextView) convertView.findViewById(R.id.bell_item_station)).setText((String) bell.get("station"));
		ImageView toggle = (ImageView) convertView.findViewById(R.id.bell_item_switch);
		// Only an "enabled" value of "1" shows the active switch; any other value, or none, shows
		// it as off.
		toggle.setBackgroundResource("1".equals(bell.get("enabled")) ? R.drawable.switch_active : R.drawable.switch_inactive);
		// New listeners are set on every bind, so a recycled view always reports its current
		// position.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.toggleBell(v, position);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openBell(v, position);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				activity.confirmDelete(v, position);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		return convertView;
	}
}
