/*
 * History panel variant that lists nearby stations. bind reuses the history panel views: it sets
 * the nearby icon and title, hides the panel, shows a map button that opens the station map, and
 * stores the selection listener. showRecords shows the panel only for non-empty data and fills a
 * list with each PoiInfo's name and its postCode in metres. Taps on rows go back to the stored
 * listener by position.
 */
package com.evnebex.bybus.bus.busstation;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evnebex.bybus.R;
import com.evnebex.bybus.common.historyRecord.HistoryPanel;
import com.evnebex.bybus.common.historyRecord.HistorySelectionListener;
import com.evnebex.core.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyStationPanel extends HistoryPanel {

    private ListView nearbyList;

    @Override
    public void bind(Activity act, HistorySelectionListener listener) {
        activity = act;
        ImageView imageView = (ImageView) activity.findViewById(R.id.history_panel_icon);
        imageView.setBackgroundResource(R.drawable.icon_nearby);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // lp is the icon's existing layout params object, so setting topMargin changes it in
        // place.
        lp.topMargin = 10;
        ((TextView) activity.findViewById(R.id.history_panel_title)).setText("附近站点");

        emptyLayout = (RelativeLayout) activity.findViewById(R.id.history_panel);
        // Stays hidden until showRecords receives at least one station.
        emptyLayout.setVisibility(RelativeLayout.GONE);

        nearbyList = (ListView) activity.findViewById(R.id.history_panel_list);
        ImageView openMapImg = (ImageView) activity.findViewById(R.id.history_panel_map);
        openMapImg.setVisibility(View.VISIBLE);
        openMapImg.setOnClickListener(new OpenMapClickListener(this));
        // The parameter shadows the field, hence the explicit this.
        this.listener = listener;
    }

    @Override
    public void showRecords(List data) {
        if (data.size() > 0 && emptyLayout != null) {
            emptyLayout.setVisibility(RelativeLayout.VISIBLE);
            // The inherited historyList is used if it is set; otherwise the list found in bind is
            // used.
            if (historyList != null) {
                this.fillList(historyList, data);
            } else if (this.nearbyList != null) {
                this.fillList(this.nearbyList, data);
            }
        } else {
            // Empty data hides the panel; a null list would already throw at size() above.
            if (emptyLayout != null) {
                emptyLayout.setVisibility(RelativeLayout.GONE);
            }
        }
    }

    /**
     * Builds one row map per PoiInfo. Example: a station 150 m away gives memo set to its name and
     * name set to "150米". The parameter shadows the field.
     */
    private void fillList(ListView nearbyList, List data) {
        ArrayList<HashMap<String, String>> stationsList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, String> station = new HashMap<String, String>();
            PoiInfo info = (PoiInfo) data.get(i);
            station.put("memo", info.name);
            station.put("name", info.postCode + "米");
            stationsList.add(station);
        }
        SimpleAdapter adapter = new SimpleAdapter(nearbyList.getContext(), stationsList,
                R.layout.nearby_station_item, new String[]{"memo", "name"}, new int[]{R.id.history_item_memo, R.id.history_item_name});
        nearbyList.setAdapter(adapter);
        DrawableUtils.adjustListHeight(nearbyList);
        nearbyList.setOnItemClickListener(new NearbyItemClickListener(this));
    }

}
