/*
 * Drives the trip query screen after init. The two ends are TextViews whose tag is "lat,lon" or
 * null, and search turns each end into coordinates through locate: the present fix for "我的位置", the
 * tag, or else a city POI search. The POI answer arrives later in onGetPoiResult, which takes a
 * single hit or lists the candidates. Choosing one tags the end and calls search again, so the
 * ends resolve one at a time before query opens the results. Below, the tab list shows recent
 * trips from BusChangeRecord or favourites fetched through BusChangeFavoriteCallback, and the
 * Runnable polls every second for the first location fix.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.VagueSearchActivity;
import com.evnebex.bybus.common.map.SelectMapPointActivity;
import com.evnebex.bybus.common.map.SelectNearbyStationActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 换乘查询界面控制器: picks the two ends, turns them into coordinates and opens the results.
 * Field tags on the query screen hold "lat,lon".
 */
public class BusChangeHelper implements View.OnClickListener, AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener, OnGetPoiSearchResultListener, Runnable
{
	static class State
	{
		/** The favourite trips were asked for since the screen was resumed (set by TabClickListener). */
		boolean loaded;
	}
	
	/**
	 * Set by init. Every method except query and searchTransfer reads its views, so init must run
	 * first.
	 */
	BusChangeQueryActivity activity;
	
	State state = new State();
	
	/** 1 = recent trips, 2 = favourite trips. */
	int tab = 1;
	
	ListView tabList;
	
	/**
	 * Refilled on each switch to tab 1; its list positions match the rows, which onItemClick
	 * relies on.
	 */
	BusChangeRecord records = new BusChangeRecord();
	
	/** line_info objects of the favourite trips of this city. */
	List favorites = new ArrayList();
	
	/**
	 * Created on the first lookup and reused, with this helper as its listener. cancelSearch
	 * destroys it, and the next lookup makes a new one.
	 */
	PoiSearch poiSearch;
	
	/** The end whose typed name is being looked up, with its candidate list and progress bar. */
	TextView lookupText;
	
	ListView lookupList;
	
	ProgressBar lookupProgress;
	
	/**
	 * The POIs kept from the last result, in the order of the candidate rows, so a row position
	 * indexes this list directly.
	 */
	List candidates = new ArrayList();
	
	/** Addresses of the map points chosen for each end; they stand in for "地图上的点" when sharing. */
	String startPointAddress, endPointAddress;
	
	/**
	 * Runs this helper's run() on the thread that created the helper.
	 */
	Handler handler = new Handler();
	
	public void init(BusChangeQueryActivity activity)
	{
		this.activity = activity;
		tabList = (ListView)activity.findViewById(R.id.airm_searchbus_list);
		activity.startLayout.setOnClickListener(this);
		activity.endLayout.setOnClickListener(this);
		activity.startClearButton.setOnClickListener(this);
		activity.endClearButton.setOnClickListener(this);
		activity.swapButton.setOnClickListener(this);
		activity.moreButton.setOnClickListener(this);
		activity.locateButton.setOnClickListener(this);
		activity.searchButton.setOnClickListener(this);
		activity.historyButton.setOnClickListener(this);
		activity.favoriteButton.setOnClickListener(new TabClickListener(this));
		activity.startList.setOnItemClickListener(this);
		activity.endList.setOnItemClickListener(this);
		// The two candidate lists and the tab list share one item handler, which tells them apart
		// by parent.
		tabList.setOnItemClickListener(this);
	}
	
	/**
	 * Waits for the location service's fix and shows it once; also reloads the shown tab, the
	 * favourites from the server again.
	 */
	public void startLocation()
	{
		// Clearing loaded makes the next display of tab 2 fetch the favourites again instead of
		// reusing the old list.
		state.loaded = false;
		// Removing first keeps only a single run pending, however often this is called.
		handler.removeCallbacks(this);
		handler.post(this);
		setTab(tab);
	}
	
	public void stopLocation()
	{
		handler.removeCallbacks(this);
	}
	
	@Override
	public void run()
	{
		// Example: while locationReady is set and there is no fix, run reposts itself every
		// second. When the fix arrives, the city is shown once and locationReady is cleared, which
		// ends the polling.
		if(activity.locationReady && MyApp.initApp().getLocation() != null)
		{
			activity.locationReady = false;
			activity.showLocation(UserApp.getInstance().getCityName());
		}
		if(activity.locationReady)
			handler.postDelayed(this, 1000);
	}
	
	public void cancelSearch()
	{
		if(poiSearch != null)
		{
			// Both progress bars are hidden, since either end may have been waiting on the search.
			poiSearch.destroy();
			poiSearch = null;
		}
		activity.startProgress.setVisibility(View.GONE);
		activity.endProgress.setVisibility(View.GONE);
	}
	
	/**
	 * The city changed: both ends are cleared and the location and lists of the new city are shown.
	 */
	public void refresh()
	{
		// Clearing the tags as well keeps old coordinates from being used for the new city.
		setEnd(activity.startText, "", null);
		setEnd(activity.endText, "", null);
		// Set so that run shows the new city once a fix is there.
		activity.locationReady = true;
		startLocation();
	}
	
	public void setTab(int tab)
	{
		this.tab = tab;
		activity.historyButton.setSelected(tab == 1);
		activity.favoriteButton.setSelected(tab == 2);
		// Rows are built in the order of historyList or favorites, so a row's position is the
		// index onItemClick uses.
		List rows = new ArrayList();
		if(tab == 1)
		{
			records.load();
			for(Object item : records.historyList)
				rows.add(((BusChangeHistory)item).getStart() + " → " + ((BusChangeHistory)item).getEnd());
		}
		else if(state.loaded)
		{
			for(Object item : favorites)
				rows.add(((JSONObject)item).optString("from") + " → " + ((JSONObject)item).optString("to"));
		}
		else
		{
			// The favourite trips of this city are asked for; BusChangeFavoriteCallback shows them.
			ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "QueryBusFavoriteService", UserApp.getInstance().appKey,
					UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
			// Favourites are asked for by city ID and the user's mobile number.
			request.addParam("area_id", UserApp.getInstance().getCityId());
			request.addParam("mobile", UserApp.getInstance().getMobile());
			ApiClient.execute(request, new BusChangeFavoriteCallback(this));
		}
		// For tab 2 before loading, rows is empty, so the list stays blank until
		// BusChangeFavoriteCallback marks it loaded and calls setTab(2) again.
		tabList.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, rows));
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == activity.startLayout || v == activity.endLayout)
		{
			// The fuzzy search answers in onActivityResult: 101 for the start, 102 for the end.
			boolean start = v == activity.startLayout;
			Bundle bundle = new Bundle();
			// The search screen gets type "11" for the start or "12" for the end, and the text
			// already typed as content.
			bundle.putString("type", start ? "11" : "12");
			bundle.putString("content", (start ? activity.startText : activity.endText).getText().toString());
			UserApp.startActivityForResult(activity, VagueSearchActivity.class, false, bundle, start ? 101 : 102);
			// Passing 0 and 0 turns off the change animation.
			activity.overridePendingTransition(0, 0);
		}
		else if(v == activity.startClearButton)
			setEnd(activity.startText, "", null);
		else if(v == activity.endClearButton)
			setEnd(activity.endText, "", null);
		else if(v == activity.swapButton)
		{
			// The start's text, tag and map address are saved before the start is overwritten;
			// without them, the swap would copy the end into both fields.
			CharSequence text = activity.startText.getText();
			Object tag = activity.startText.getTag();
			String address = startPointAddress;
			setEnd(activity.startText, activity.endText.getText(), activity.endText.getTag());
			setEnd(activity.endText, text, tag);
			startPointAddress = endPointAddress;
			endPointAddress = address;
		}
		else if(v == activity.moreButton)
			UserApp.createAlertBuilder(activity).setItems(new String[] {"起点：地图上的点", "终点：地图上的点", "起点：附近的站点", "终点：附近的站点", "我的地点"}, this).show();
		else if(v == activity.locateButton)
		{
			// The where-am-I screen opens only when there is a fix.
			if(MyApp.initApp().getLocation() == null)
				ToastUtil.showMessage(activity, "正在定位...");
			else
				UserApp.startActivityDirect(activity, IWhereActivity.class, false, null);
		}
		else if(v == activity.searchButton)
			search(v);
		else if(v == activity.historyButton)
			setTab(1);
	}
	
	/**
	 * The "more" menu: a map point (3001) or a nearby station (3002) for either end, or my places.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the index among the five menu items: 0 and 1 pick a map point, 2 and 3 a nearby
		// station, and 4 opens my places.
		Bundle bundle = new Bundle();
		if(which == 4)
			UserApp.startActivityDirect(activity, MyHomeListActivity.class, false, null);
		else if(which < 2)
		{
			bundle.putString("title", which == 0 ? "选择起点" : "选择终点");
			bundle.putString("param", which == 0 ? "start" : "end");
			UserApp.startActivityForResult(activity, SelectMapPointActivity.class, false, bundle, 3001);
		}
		else
		{
			// sORe 0 is the start, 1 the end.
			bundle.putInt("sORe", which - 2);
			UserApp.startActivityForResult(activity, SelectNearbyStationActivity.class, false, bundle, 3002);
		}
	}
	
	public void onStationChosen(String param, double lat, double lng, String address)
	{
		// Only "end" picks the end; any other param, null included, sets the start. The tag
		// becomes, for example, "30.5,114.3".
		if("end".equals(param))
		{
			setEnd(activity.endText, "地图上的点", lat + "," + lng);
			// The address is kept so search can give it in place of the placeholder name.
			endPointAddress = address;
		}
		else
		{
			setEnd(activity.startText, "地图上的点", lat + "," + lng);
			startPointAddress = address;
		}
	}
	
	public void onHistoryChosen(String stationName, int sORe, double lat, double lng)
	{
		// sORe 1 is the end; any other value sets the start.
		setEnd(sORe == 1 ? activity.endText : activity.startText, stationName, lat + "," + lng);
	}
	
	private void setEnd(TextView text, CharSequence name, Object tag)
	{
		// Text and tag are always set together; a null tag makes locate look the name up again.
		text.setText(name);
		text.setTag(tag);
	}
	
	/**
	 * Checks both ends and turns them into coordinates; a typed name is first looked up in the city
	 * and the search goes on once a place is chosen.
	 */
	public void search(View view)
	{
		String start = activity.startText.getText().toString();
		String end = activity.endText.getText().toString();
		if(start.length() == 0)
		{
			ToastUtil.showMessage(activity, "请输入起点");
			return;
		}
		if(end.length() == 0)
		{
			ToastUtil.showMessage(activity, "请输入终点");
			return;
		}
		// The end is resolved only once the start is known, so only one POI lookup uses the single
		// lookup slot at a time. Example with two typed names: the first call looks up the start.
		// Choosing it calls search again, which looks up the end. Choosing that calls search a
		// third time, which finds both ends tagged and queries.
		double[] from = locate(activity.startText, activity.startList, activity.startProgress);
		double[] to = from == null ? null : locate(activity.endText, activity.endList, activity.endProgress);
		if(to == null)
			return;
		// currentCity gets the start's address and currentAddress the end's. "我的位置" takes the
		// app's address; any other end takes the stored map point address.
		BusChangeConstants.currentCity = "我的位置".equals(start) ? MyApp.initApp().getAddress() : startPointAddress;
		BusChangeConstants.currentAddress = "我的位置".equals(end) ? MyApp.initApp().getAddress() : endPointAddress;
		query(activity, UserApp.getInstance().getCityName(), start, end, from[0], from[1], to[0], to[1]);
	}
	
	/**
	 * @return {lat, lng}, or null while the place is unknown
	 */
	private double[] locate(TextView text, ListView list, ProgressBar progress)
	{
		// The sources are tried in order: the present fix for "我的位置", then the "lat,lon" tag, then
		// a city POI search.
		if("我的位置".equals(text.getText().toString()))
		{
			BDLocation location = MyApp.initApp().getLocation();
			if(location == null)
			{
				ToastUtil.showMessage(activity, "正在定位...");
				return null;
			}
			return new double[] {location.getLatitude(), location.getLongitude()};
		}
		if(text.getTag() != null)
		{
			// Example: the tag "30.5,114.3" gives {30.5, 114.3}.
			String[] latLon = text.getTag().toString().split(",");
			return new double[] {Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])};
		}
		// The target end is stored so onGetPoiResult knows which text, list and progress bar to
		// update; a later lookup overwrites these fields.
		lookupText = text;
		lookupList = list;
		lookupProgress = progress;
		progress.setVisibility(View.VISIBLE);
		if(poiSearch == null)
		{
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(this);
		}
		PoiCitySearchOption option = new PoiCitySearchOption();
		option.city(UserApp.getInstance().getCityName());
		option.keyword(text.getText().toString());
		poiSearch.searchInCity(option);
		// null stops this search; choosing a place calls search again.
		return null;
	}
	
	/**
	 * One place is taken at once; several are listed under the end in the "Name|Addr|PoiType" form
	 * (PoiType 0 point, 1 bus station, 3 subway station).
	 */
	@Override
	public void onGetPoiResult(PoiResult result)
	{
		lookupProgress.setVisibility(View.GONE);
		// The candidates are rebuilt from each result, and only points, bus stations and subway
		// stations are kept.
		candidates.clear();
		if(result != null && result.getAllPoi() != null)
		{
			for(PoiInfo poi : result.getAllPoi())
			{
				if(poi.type == PoiInfo.POITYPE.POINT || poi.type == PoiInfo.POITYPE.BUS_STATION || poi.type == PoiInfo.POITYPE.SUBWAY_STATION)
					candidates.add(poi);
			}
		}
		// Example: a single hit is taken at once and the search continues. Three hits become three
		// rows, and a tap picks one through onItemClick.
		if(candidates.size() == 0)
			ToastUtil.showMessage(activity, "抱歉，未找到结果");
		else if(candidates.size() == 1)
			choose(0);
		else
		{
			String[] items = new String[candidates.size()];
			for(int i = 0; i < items.length; i++)
			{
				PoiInfo poi = (PoiInfo)candidates.get(i);
				items[i] = poi.name + "|" + poi.address + "|" + (poi.type == PoiInfo.POITYPE.BUS_STATION ? 1 : poi.type == PoiInfo.POITYPE.SUBWAY_STATION ? 3 : 0);
			}
			lookupList.setAdapter(new BusChangeQueryAdapter(activity, items));
			lookupList.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result)
	{
	}
	
	private void choose(int position)
	{
		// position must index candidates, which holds the rows of the latest lookup.
		PoiInfo poi = (PoiInfo)candidates.get(position);
		lookupList.setVisibility(View.GONE);
		setEnd(lookupText, poi.name, poi.location.latitude + "," + poi.location.longitude);
		// search does not read its view argument, so null is enough here.
		search(null);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Any list other than the tab list is a candidate list. The end it fills comes from
		// lookupText, not from the list that was tapped.
		if(parent != tabList)
			choose(position);
		else if(tab == 1)
		{
			// A recent trip is planned again between its two ends; "我的位置" takes the present fix.
			BusChangeHistory history = (BusChangeHistory)records.historyList.get(position);
			setEnd(activity.startText, history.getStart(), history.getLine() + "," + history.getDirection());
			setEnd(activity.endText, history.getEnd(), history.getParam2() + "," + history.getEndLng());
			// The history keeps no address for a "地图上的点" end (starts are never placeholders), so its name stands in when sharing.
			endPointAddress = history.getEnd();
			search(view);
		}
		else
		{
			// Missing coordinates read as 0 through optInt.
			JSONObject trip = (JSONObject)favorites.get(position);
			searchTransfer(activity, UserApp.getInstance().getCityName(), trip.optString("from"), trip.optString("to"), trip.optInt("fromLat"),
					trip.optInt("fromLng"), trip.optInt("toLat"), trip.optInt("toLng"));
		}
	}
	
	/**
	 * Opens the transit results; needs no init.
	 */
	public void query(Context context, String city, String start, String end, double startLat, double startLng, double endLat, double endLng)
	{
		Bundle bundle = new Bundle();
		bundle.putString("QueryStart", start);
		bundle.putString("QueryEnd", end);
		bundle.putString("QueryCityName", city);
		bundle.putDouble("QueryStartLat", startLat);
		bundle.putDouble("QueryStartLng", startLng);
		bundle.putDouble("QueryEndLat", endLat);
		bundle.putDouble("QueryEndLng", endLng);
		UserApp.startActivityDirect(context, BusChangeResultActivity.class, false, bundle);
	}
	
	/**
	 * Plans a favourite trip; favourites keep coordinates in millionths of a degree.
	 */
	public void searchTransfer(Activity activity, String city, String from, String to, int fromLat, int fromLng, int toLat, int toLng)
	{
		// Example: fromLat 30123456 becomes 30.123456 degrees.
		query(activity, city, from, to, fromLat / 1E6, fromLng / 1E6, toLat / 1E6, toLng / 1E6);
	}
}
