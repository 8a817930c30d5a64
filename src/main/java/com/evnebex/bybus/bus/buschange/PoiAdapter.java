/*
 * Turns a list of point maps, as built by the two search listeners, into numbered rows. Each row
 * shows the name and the distance from the location taken when the adapter is created. Station
 * rows also get a button and a row click that query the lines through the station.
 */
package com.evnebex.bybus.bus.buschange;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;

import java.util.List;
import java.util.Map;

public class PoiAdapter extends BaseAdapter {
    private BDLocation location;
    private List items;
    IWhereActivity activity;

    public PoiAdapter(IWhereActivity activity, List items) {
        this.activity = activity;
        this.items = items;
        
        // The location is read once here, so rows measure distance from it even if the app's
        // location changes later.
        this.location = MyApp.initApp().getLocation();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.buschange_where_item, null);
        }
        TextView no = (TextView) convertView.findViewById(R.id.bus_station_query_no);
        TextView nameAndDistance = (TextView) convertView.findViewById(R.id.where_item_summary);
        Button fav = (Button) convertView.findViewById(R.id.where_item_fav);
        
        // Each item must be a Map with Name, Uid, Lng, Lat, PoiType and Addr keys, and Lng and Lat
        // must be Doubles.
        Map map = (Map) items.get(position);
        
        String name = (String) map.get("Name");
        String uid = (String) map.get("Uid");
        Double lng = (Double) map.get("Lng");
        Double lat = (Double) map.get("Lat");
        Integer poiType = (Integer) map.get("PoiType");
        String address = "地址:"+(String) map.get("Addr");
        
        double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), 
                new LatLng(lat, lng));
        
        String distanceStr = null;
        // From 1000 m up, the distance is shown in km with one decimal: 1234.5 becomes 1.2公里.
        // Below that it is cast to an int and cut to whole tens: 567.8 becomes 567 and then 560米.
        if (distance >= 1000) {
            distance = distance / 1000;
            distanceStr = String.format("%.1f公里", distance);
        } else {
            int dist = (int) distance / 10 * 10;
            distanceStr = String.format("%d米", dist);
        }
        // Row numbers are 1-based and padded to two digits: position 0 shows 01 and position 9
        // shows 10.
        no.setText(position + 1 < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
        nameAndDistance.setText(Html.fromHtml(name + "  <font color=#ff6600>" + distanceStr + "</font>"));
                
        // 只有公交站点可以查询经过的线路
        if (poiType == 1) {
            fav.setVisibility(View.VISIBLE);
            
            // One listener serves both the whole row and the button, so either tap queries the
            // same station.
            StationClickListener l = new StationClickListener(this, name, uid);
            convertView.setOnClickListener(l);
            fav.setOnClickListener(l);
        } else {
            fav.setVisibility(View.GONE);
        }        
        return convertView;
    }
}
