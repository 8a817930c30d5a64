/*
 * Shows the picker's station maps as rows with a name and an optional description. Whether the
 * description column appears depends on the presenter's stationCount, which is computed before
 * this adapter is built.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

class StationListAdapter extends BaseAdapter {

    final BusStationQueryPresenter presenter;
    private final List stationList;

    StationListAdapter(BusStationQueryPresenter presenter, List stationList) {
        this.presenter = presenter;
        this.stationList = stationList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets the description's visibility explicitly;
        // otherwise a reused row could keep another station's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(presenter.activity).inflate(
                    R.layout.station_list_item, null);
        }
        TextView stationText = (TextView) convertView
                .findViewById(R.id.item_name);
        TextView descText = (TextView) convertView
                .findViewById(R.id.station_list_desc);
        Map map = (Map) stationList.get(position);
        stationText.setText((String) map.get("station_name"));
        // When no station in the list has a description, the column is removed. Otherwise rows
        // without one use INVISIBLE, which keeps the space so names line up.
        if (presenter.stationCount == 0) {
            descText.setVisibility(View.GONE);
        } else {
            if (map.get("desc") == null || map.get("desc").equals("")) {
                descText.setVisibility(View.INVISIBLE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText((String) map.get("desc"));
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return stationList.get(position);
    }

    @Override
    public int getCount() {
        return stationList.size();
    }
}
