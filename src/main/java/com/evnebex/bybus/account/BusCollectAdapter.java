/*
 * Builds the favourite rows from the maps that MyBusCollectController.showFavorites produces. Each
 * row's checkbox state and visibility come from the controller's checkedStates and editMode. A tap
 * on a row goes to FavoriteItemClickListener, which picks the search to run from the row's "type".
 */
package com.evnebex.bybus.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

/**
 * Favourite rows: the name, and a checkbox while the controller is in edit mode.
 */
class BusCollectAdapter extends BaseAdapter {
	/**
	 * Row state is read through activity.collectPresenter, not from this adapter, so all adapters
	 * built for the list show the same selection.
	 */
	final MyBusCollectActivity activity;
	boolean editMode = false;
	private final List favorites;

	BusCollectAdapter(MyBusCollectActivity activity, List favorites) {
		this.activity = activity;
		this.favorites = favorites;
	}

	@Override
	public int getCount() {
		return this.favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return this.favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.account_collect_item, null);
		}
		// Each item is a row map holding "name", "type" and the line_info fields.
		Map item = (Map) this.favorites.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.collect_item_name);
		nameView.setText((String) item.get("name"));

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.collect_item_check);
		// Cleared first so a recycled row's listener does not see the new state.
		checkBox.setOnCheckedChangeListener(null);
		// SparseBooleanArray.get returns false for a position that was never set, so rows start
		// unchecked after each load clears the array.
		checkBox.setChecked(this.activity.collectPresenter.checkedStates.get(position));
		// The controller builds a new adapter whenever editMode flips, so every row is bound again
		// with the new visibility.
		checkBox.setVisibility(this.activity.collectPresenter.editMode ? View.VISIBLE : View.GONE);
		checkBox.setOnCheckedChangeListener(new FavoriteCheckListener(this, checkBox, position, item));

		// The name view is passed on because the line search reads the line name from its text at
		// the time of the tap.
		view.setOnClickListener(new FavoriteItemClickListener(this, (String) item.get("type"), nameView, item));
		return view;
	}
}
