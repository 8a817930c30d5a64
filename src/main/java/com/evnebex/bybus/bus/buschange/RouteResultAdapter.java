/*
 * List adapter that draws one numbered row per route map built by BusChangePresenter, showing its
 * title and its station-and-distance summary, and attaches a click listener carrying the row's
 * position and map. It shares the presenter's routes list, and setResult swaps in the newer route
 * result before the presenter notifies a change.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteResult;
import com.evnebex.bybus.R;

import java.util.List;
import java.util.Map;

/**
 * @brief 导航结果Adapter
 */
public class RouteResultAdapter extends ArrayAdapter
{
	BusChangeResultActivity activity;
	
	private List routes;
	
	TransitRouteResult result;
	
	public RouteResultAdapter(BusChangeResultActivity activity, List routes, TransitRouteResult result)
	{
		// Resource id 0 is never used because getView inflates its own layout.
		super(activity, 0, routes);
		this.activity = activity;
		this.routes = routes;
		this.result = result;
	}
	
	public void setResult(TransitRouteResult result)
	{
		this.result = result;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.listitem_route, null);
		
		Button numberButton = (Button)convertView.findViewById(R.id.buttonNumber);
		TextView titleText = (TextView)convertView.findViewById(R.id.textTitle);
		TextView summaryText = (TextView)convertView.findViewById(R.id.textSummary);
		
		Map item = (Map)routes.get(position);
		// Rows are numbered from 1, so position 0 shows "1".
		numberButton.setText(String.valueOf(position + 1));
		// title and content must be present in every row map, because toString is called on them
		// directly.
		titleText.setText(item.get("title").toString());
		summaryText.setText(item.get("content").toString());
		
		convertView.setOnClickListener(new RouteLineClickListener(this, position, item));
		return convertView;
	}
}
