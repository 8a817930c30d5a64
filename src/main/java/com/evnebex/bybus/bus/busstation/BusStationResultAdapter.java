/*
 * List adapter for line results at a station. Each item is a Map whose "line_name" and "dir_info"
 * strings fill one row, and tapping the row asks the activity's controller to query that line.
 */
package com.evnebex.bybus.bus.busstation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.evnebex.bybus.R;

public class BusStationResultAdapter extends BaseAdapter {
    BusStationQueryResultActivity activity;
    private List items;
    String cityName;

    public BusStationResultAdapter(BusStationQueryResultActivity resultActivity, List dataMap,
                                   String cityName) {
        activity = resultActivity;
        // Holds the caller's list itself; getCount and getView read it directly on each call.
        items = dataMap;
        this.cityName = cityName;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.station_result_item, null);
        }

        TextView lineNameView = (TextView) convertView.findViewById(R.id.name_text);
        TextView dirInfoView = (TextView) convertView.findViewById(R.id.dir_info_text);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.result_item_layout);
        Map item = (Map) this.items.get(position);
        lineNameView.setText((String) item.get("line_name"));
        dirInfoView.setText((String) item.get("dir_info"));
        // A fresh listener is attached on every call, so a recycled row does not keep the previous
        // position's listener. The listener reads the line name from the TextView at click time.
        layout.setOnClickListener(new ResultItemClickListener(this, lineNameView));
        return convertView;
    }
}
