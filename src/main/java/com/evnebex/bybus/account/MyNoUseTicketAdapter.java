/*
 * Shows the unused tickets and, when checkboxes are on, records the chosen tickets in five
 * parallel arrays on activity.ticketHelper, indexed by row position. The constructor resets those
 * arrays. getView rebuilds each row's check state from them, so the selection survives view
 * recycling while this adapter is in use. A checked row stores its number, line, start time,
 * stations and price; an unchecked row stores "".
 */
package com.evnebex.bybus.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

/**
 * Unused-ticket rows. With checkboxes, a checked row's number, line, time, stations and price go
 * into the presenter's share arrays at the row's position ("" when unchecked).
 */
public class MyNoUseTicketAdapter extends BaseAdapter {
	final MyNoUseTicketActivity activity;
	private final List tickets;
	/**
	 * When false, the presenter arrays are not touched, and getView never indexes them.
	 */
	private final boolean withCheckboxes;

	public MyNoUseTicketAdapter(MyNoUseTicketActivity activity, List tickets, boolean withCheckboxes) {
		this.activity = activity;
		this.tickets = tickets;
		this.withCheckboxes = withCheckboxes;
		if (withCheckboxes) {
			// A new selection starts empty, sized to the current list.
			MyNoUseTicketPresenter p = activity.ticketHelper;
			// All five arrays are reset together, one entry per ticket, starting as null. Building
			// a new checkbox adapter therefore drops any earlier selection.
			p.ticketNos = new String[tickets.size()];
			p.ticketRoutes = new String[tickets.size()];
			p.ticketTimes = new String[tickets.size()];
			p.ticketStations = new String[tickets.size()];
			p.ticketPrices = new String[tickets.size()];
		}
	}

	@Override
	public int getCount() {
		return this.tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.account_ticket_item, null);
		}
		final Map t = (Map) this.tickets.get(position);
		// For example, "A" and "B" give "A-B"; a missing station shows as "null".
		final String stations = t.get("start_station") + "-" + t.get("arrive_station");
		((TextView) view.findViewById(R.id.ticket_item_no)).setText((String) t.get("ticket_no"));
		((TextView) view.findViewById(R.id.ticket_item_route)).setText((String) t.get("line_name"));
		((TextView) view.findViewById(R.id.ticket_item_time)).setText((String) t.get("start_time"));
		((TextView) view.findViewById(R.id.ticket_item_station)).setText(stations);
		((TextView) view.findViewById(R.id.ticket_item_price)).setText((String) t.get("price"));

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.ticket_item_check);
		checkBox.setVisibility(this.withCheckboxes ? View.VISIBLE : View.GONE);
		// Cleared before setChecked so that binding a recycled row does not fire the old listener
		// and write its state to this position.
		checkBox.setOnCheckedChangeListener(null);
		final MyNoUseTicketPresenter p = this.activity.ticketHelper;
		// A row counts as checked only when its ticket number entry is non-empty. Both null (never
		// touched) and "" (unchecked) read as unchecked. Checking withCheckboxes first skips the
		// arrays when they were not sized here.
		checkBox.setChecked(this.withCheckboxes && p.ticketNos[position] != null && p.ticketNos[position].length() > 0);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Unchecking writes "" to all five arrays instead of null; both read as unchecked
				// above.
				p.ticketNos[position] = checked ? (String) t.get("ticket_no") : "";
				p.ticketRoutes[position] = checked ? (String) t.get("line_name") : "";
				p.ticketTimes[position] = checked ? (String) t.get("start_time") : "";
				p.ticketStations[position] = checked ? stations : "";
				p.ticketPrices[position] = checked ? (String) t.get("price") : "";
			}
		});
		return view;
	}
}
