/*
 * Drives one bus line screen: it reads the intent extras, wires the bound activity's views and
 * loads one line for a city, name and direction. loadLine tries the SQL cache first. On a miss it
 * either starts lineRecorder updates in real-time mode or issues a Baidu map bus-line or POI
 * search through queryParams. showParsedLine turns a parsed line into a BusLineKeyHelper,
 * optionally caches it, and renders it with showLine. attach must run first because every method
 * reaches the views through the activity field. direction, customLineName and queryParams.uid are
 * shared state that pick the cache key and the search, and a Timer posts ticks to handler so the
 * elapsed label is rewritten off the Timer thread.
 */
package com.evnebex.bybus.bus.busline;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.evnebex.bybus.R;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.bus.BusStopInfo;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.common.share.ShareContentProvider;
import com.evnebex.common.share.SharePopupHelper;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.media.GuideStore;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLinePresenter {
	public BusLineResultActivity activity;
	BusLineQueryHelper lineRecorder = new BusLineQueryHelper();
	/**
	 * When true, showParsedLine saves each parsed line to the SQL cache and to lineManager; attach
	 * defaults it to true only when extras exist but lack the key.
	 */
	public boolean isLineCache;
	public String firstStationName;
	public String busLineNumber, stationName;
	String firstDistance, secondDistance;
	String customLineName;
    /**
     * Holds the map search objects and the line uid; loadLineFromCache sets uid and loadLine reads
     * it to choose a bus-line search by uid over a POI keyword search.
     */
    BusLineQueryParams queryParams = new BusLineQueryParams();
    /**
     * Both constants equal the what codes BusLineHandler switches on.
     */
    private final int refreshMessage = 1001;
    protected final int queryMessage = 1002;
	/**
	 * Start of the last real-time query; updateRefreshTime counts elapsed seconds from it, and
	 * toggleDirection clears it.
	 */
	protected Date queryTime;
	/**
	 * Created together by startRefresh and released by stopRefresh.
	 */
	private TimerTask refreshTask;
	private Timer refreshTimer;
	
	//分享框
	protected PopupWindow popupWindow;
	private SharePopupHelper popupHelper = new SharePopupHelper();
	ShareContentProvider infoProvider;
	
	
	public BusLineRequester lineManager = null;
	public String busName = "";
	public String cityName = "";
	/**
	 * Holds "0" or "1"; it is part of every cache key and picks which half of a comma-separated
	 * uid is searched.
	 */
	public String direction = "0";
	/**
	 * Prefix of every cache id built by loadLineFromCache and saveLineToCache.
	 */
	String cacheType = "bus_line_query";
	/**
	 * Set in attach from AppFlags.nightMode; when true, loadLine uses lineRecorder instead of map
	 * searches.
	 */
	boolean realTimeMode = false;
	/**
	 * Backing list handed to BusStationAdapter; showLine replaces its contents and
	 * MoreClickListener checks that it is non-empty.
	 */
	List stations = new ArrayList();
	BusStationAdapter stationAdapter = null;
	String startStation = "", endStation = "";
	/**
	 * Station from the "station" extra; when non-empty and the city code is "0756", showLine
	 * starts a real-time query with it.
	 */
	public String station = "";
	private View popupView = null;
	
	/**
	 * Receives RefreshTimerTask ticks so label updates run on this handler's Looper thread rather
	 * than the Timer thread.
	 */
	protected Handler handler = new BusLineHandler(this);
	
	public void attach(BusLineResultActivity activity){
		this.activity = activity;
		
		// Views and helpers are bound before any load, so the later loadLine call can use them.
		bindViews();
		lineManager = BusLineRequester.getInstance();
		lineRecorder.attach(this.activity);
		queryParams.attach(this.activity);

		// Without extras the fields keep their defaults, so isLineCache stays false and nothing is
		// cached; a missing extra can leave busName or station null.
		Bundle args = this.activity.getIntent().getExtras();
		if (args != null){
			if(args.getString("stationName") != null)
				this.activity.selectedStationName = args.getString("stationName");
			busName = args.getString("QueryBusName");
			cityName = args.getString("QueryCityName");
			station = args.getString("station");
			isLineCache = args.getBoolean("isLineCache",true);
		}
		// Falls back to the user's current city when no city was passed or it was empty.
		if (cityName == null || "".equals(cityName)){
			cityName = UserApp.getInstance().getCityName();
		}

		if (AppFlags.nightMode)
			realTimeMode = true;
		else
			realTimeMode = false;

		// Opens the guide layer unless the store reports it shown for the key of the guide class's
		// full name plus the city code; skipped when offlineMode is off or for city code "0756".
		if (AppFlags.offlineMode && !"0756".equals(UserApp.getInstance().getCityCode())){
			GuideStore guideStore = new GuideStore();
			String packageName = getClass().getName();
			// The + 1 keeps the trailing dot, giving "com.evnebex.bybus.bus.busline.".
			packageName = packageName.substring(0, packageName.lastIndexOf(".") + 1);
			packageName += "BusRealLineGuideLayer";
			if (!guideStore.isShown(packageName + UserApp.getInstance().getCityCode())){
				UserApp.startActivityDirect(this.activity, BusRealLineGuideLayer.class, false, null);
			}
		}

		// Runs the first load only after cityName, busName and direction are settled.
		loadLine();
	}

	/**
	 * Only sets initial visibility and click listeners; ticket price visibility follows
	 * activity.showTicketPrice until showLine recomputes it.
	 */
	private void bindViews(){
		activity.lineNameText.setFocusable(true);

		activity.moreButton.setVisibility(View.VISIBLE);

		if (activity.showTicketPrice)
			activity.ticketPriceText.setVisibility(View.VISIBLE);
		else
			activity.ticketPriceText.setVisibility(View.GONE);
		activity.ticketPriceText.setText("票价：");
		
		activity.backButton.setOnClickListener(new FinishClickListener(this));
		activity.moreButton.setOnClickListener(new MoreClickListener(this));
		activity.refreshButton.setOnClickListener(new RefreshClickListener(this));
		activity.directionButton.setOnClickListener(new DirectionClickListener(this));
		activity.correctButton.setOnClickListener(new CorrectStationClickListener(this));
		activity.tipCloseButton.setOnClickListener(new HideTipClickListener(this));
	}

	/** 
	 * 实时查询公交车位置
	 * @param lineName 线路名称
	 * @param stationName 站点名称
	 */	
	public void queryRealTime(String lineName, String stationName){
		// Stops any running timer before a new query, and the fresh queryTime restarts the elapsed
		// count.
		stopRefresh();
		queryTime = new Date();
		activity.refreshStatusText.setText("准备更新");
		
		//清除线路名称中非法字符串
		Pattern pattern = Pattern.compile("(?i)[da-zA-Z]");
		// If the name holds any ASCII letter, every "路" is removed, so "K1路" becomes "K1" while a
		// digits-only name such as "3路" is kept.
		Matcher matcher = pattern.matcher(lineName);
		if (matcher.find())
			lineName = lineName.replace("路", "");
		char[] lineChars = lineName.toCharArray();
		String newLine = "";
		Character c;
		// Upper-cases each lowercase char, so "k1" is sent as "K1".
		for (int i = 0; i < lineChars.length; i++) {
			c = lineChars[i];
			if (Character.isLowerCase(lineChars[i]))
				newLine += Character.toUpperCase(lineChars[i]);
			else
				newLine += lineChars[i];
		}
		// Sends the normalized line name and the unchanged station name to the queryZHBusRealTime
		// API together with the app key, secret and device id.
		BusRealTimeCallback callback = new BusRealTimeCallback(this, activity, false);
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "queryZHBusRealTime", UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.addParam("lineName", newLine);
		request.addParam("stationName", stationName);
		ApiClient.send(request, callback);
	}

	/**
	 * Reads the cached line for this city, name and direction. The key is cacheType + city code +
	 * "," + name + "," + direction, e.g. "bus_line_query" + code + ",3路,0". Returns null on a
	 * miss, a null json_data or a JSON error in the header fields or the stations array. It also
	 * sets queryParams.uid, which loadLine reads next.
	 */
	protected BusLineKeyHelper loadLineFromCache(){
		String lineText = "";
		// customLineName, taken from a line already loaded, wins over the requested busName.
		if (customLineName != null && customLineName.length() > 0){
			lineText = customLineName;
		}
		else
			lineText = busName;
		// Adds the "路" suffix when absent, so busName "3" is looked up as "3路".
		if (!lineText.contains("路")){
			lineText += "路";
		}
		String mtiId = cacheType + UserApp.getInstance().getCityCode() + "," + lineText + "," + direction;
		SqlCache cache = new SqlCache();
	    List<Map<String, Object>> list = cache.query("APP_BUS_LINE", mtiId);
	    BusLineKeyHelper lineArgs = null;
	    if (list != null && list.size() > 0){
		    try {
				// Only the first matching row is read.
				if (list.get(0).get("json_data") != null){
					JSONObject json = new JSONObject((String) list.get(0).get("json_data"));
					lineArgs = new BusLineKeyHelper(json.getString("busName"), cityName, direction);
					lineArgs.name = json.getString("busName");
					lineArgs.firstTime = json.getString("firstTime");
					lineArgs.lastTime = json.getString("lastTime");
					lineArgs.startStation = json.getString("strPlatName");
					lineArgs.endStation = json.getString("endPlatName");
					lineArgs.ticketPrice = json.getString("ticketPrice");
					// isNull is true for both a JSON null and an absent key, and either one leaves
					// intervalTime unset.
					if (!json.isNull("intervalTime")) {
						lineArgs.intervalTime = json.getString("intervalTime");
					}
					queryParams.uid = json.getString("uid");
					// Any other missing header key throws and drops the whole entry.
					lineArgs.isRealData = json.getInt("isRealData");
					JSONArray stations = null;
					// A bad stations array also discards the header already parsed, so a caller
					// gets either a full line or null.
					try {
						stations = json.getJSONArray("stations");
						lineArgs.parseStations(null, null, stations);
					} 
					catch (JSONException e) {
						e.printStackTrace();
						lineArgs = null;
					}
				}
		    } 
		    catch (JSONException e) {
				e.printStackTrace();
				lineArgs = null;
			}
	    }
		return lineArgs;
	}

	/**
	 * Serializes the header and stations to JSON and stores them for one week under cacheType +
	 * city code + "," + name + "," + direction.
	 */
	protected void saveLineToCache(BusLineKeyHelper lineArgs){
		JSONObject obj = new JSONObject();
		JSONObject item;
		try {
			obj.put("busName", lineArgs.getName());
			obj.put("firstTime", lineArgs.firstTime);
			obj.put("lastTime", lineArgs.lastTime);
			obj.put("strPlatName", lineArgs.startStation);
			obj.put("endPlatName", lineArgs.endStation);
			obj.put("ticketPrice", lineArgs.ticketPrice);
			obj.put("uid", queryParams.uid);
			obj.put("isRealData", lineArgs.isRealData);
			obj.put("intervalTime", lineArgs.intervalTime);
			
			BusStopInfo stop;
			
			// Each station's note and code are written under geo_x and geo_y; when read back, the
			// whole array goes to parseStations.
			int size = lineArgs.stations.size();
			JSONArray stationArray = new JSONArray();
			for (int i = 0; i < size; i++)
			{
				stop = (BusStopInfo) lineArgs.stations.get(i);
				item = new JSONObject();
				item.put("stationType", stop.type);
				item.put("stationName", stop.stationName);
				item.put("index", stop.index);
				item.put("geo_x", stop.note);
				item.put("geo_y", stop.code);
				stationArray.put(item);
			}
			obj.put("stations", stationArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SqlCache cache = new SqlCache();
		Map cacheData = new HashMap();
		cacheData.put("mti", "APP_BUS_LINE");
		cacheData.put("id", cacheType + UserApp.getInstance().getCityCode() + "," + lineArgs.getName() + "," + direction);
		cacheData.put("json_data", obj.toString());
		cacheData.put("cache_start_time", new Date().getTime());
		// Lifetime in milliseconds: 7 * 24 * 3600000 = 604,800,000, one week from
		// cache_start_time.
		cacheData.put("cache_time", 7 * 24 * 3600000L);
		// data_len stores the static NetClient.responseSize, not the length of this JSON.
		cacheData.put("data_len", NetClient.responseSize);
		cache.put(cacheData);
	}

	/**
	 * infoProvider stays null until this runs, and the share and correction listeners call it
	 * without a null check.
	 */
	protected void createInfoProvider(){
		infoProvider = new BusLineShareData(this);
	}

	/** 
	 * 显示票价分享框
	 */
	public void showTicketPopup(){
		// The popup and its view are inflated once and reused on later calls.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.bus_ticket_share, null);
			//创建窗口
			popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			//需要设置下面两行代码，点击其他区域才能退出窗口
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			//设置该句代码后，自动获得焦点。该句也是隐藏屏幕区域的关键
			popupWindow.setFocusable(true); 
		}
		// Anchored below the top bar and offset by the full display width; the helper setup and
		// the listeners are redone on every show.
		if (popupWindow != null && popupView != null){
			Display display = activity.getWindowManager().getDefaultDisplay();
			popupWindow.showAsDropDown(activity.findViewById(R.id.ll_bus_line_top_bar), display.getWidth(), 0);
			popupHelper.setup(activity, popupView, popupWindow, infoProvider, LoginActivity.class);
			// Either button may be absent, so a listener is attached only where the helper found
			// one.
			if (popupHelper.shareButton != null){
				popupHelper.shareButton.setOnClickListener(new ShareClickListener(this));
			}
			if (popupHelper.correctButton != null){
				popupHelper.correctButton.setOnClickListener(new CorrectTicketClickListener(this));
			}
		}
	}

	protected void toggleDirection(){
		// Stopping the timer and clearing queryTime keeps the label from counting on from the
		// other direction's query.
		stopRefresh();
		queryTime = null;
		// "0" becomes "1" and any other value becomes "0".
		if (direction.equals("0")){
			direction = "1";
		}
		else {
			direction = "0";
		}
		loadLine();
	}

	public void loadLine(){
		// showLine hides the loading view again only once a line is rendered.
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);

		//缓存查询和实时查询
		BusLineKeyHelper lineArgs = loadLineFromCache();
		// A cache hit renders at once, and customLineName takes the cached name so later cache
		// keys use it.
		if (lineArgs != null){
			customLineName = lineArgs.getName();
			showLine(lineArgs);
			// In real-time mode, lineRecorder updates start after the cached display only for
			// lines stored with isRealData 1.
			if (realTimeMode && lineArgs.isRealData == 1){
				lineRecorder.startUpdate(UserApp.getInstance().getCityCode(), lineArgs.getName(), direction);
			}
		}
		else {
			// On a miss, real-time mode goes straight to lineRecorder with busName, and an empty
			// or null name only shows a toast.
			if (realTimeMode){
				if (busName != null && busName.length() > 0){
					lineRecorder.startUpdate(UserApp.getInstance().getCityCode(), busName, direction);
				}
				else {
					ToastUtil.show(activity, "线路名不存在");
				}
			}
			else {
				// A comma-separated uid holds one id per direction, index 0 for "0" and index 1
				// for "1", so "a,b" with direction "1" searches "b"; every search uses UserApp's
				// city name, not the cityName field.
				if (queryParams.uid.length() > 0){
					if (queryParams.uid.indexOf(",") > -1){
						BusLineSearchOption opt; 
						if ("1".equals(direction)){

							opt = new BusLineSearchOption()
			                    .city(UserApp.getInstance().getCityName())
			                    .uid(queryParams.uid.split(",")[1]);
							queryParams.busLineSearch.searchBusLine(opt);
						}
						else {

							opt = new BusLineSearchOption()
			                    .city(UserApp.getInstance().getCityName())
			                    .uid(queryParams.uid.split(",")[0]);
							queryParams.busLineSearch.searchBusLine(opt);
						}
					}
					else {
						BusLineSearchOption opt = new BusLineSearchOption()
		                    .city(UserApp.getInstance().getCityName())
		                    .uid(queryParams.uid);
						queryParams.busLineSearch.searchBusLine(opt);
					}
				}
				else {
					// Without a uid, a POI keyword search for busName runs instead.
					PoiCitySearchOption opt = new PoiCitySearchOption()
						.city(UserApp.getInstance().getCityName())
						.keyword(busName);
					queryParams.poiSearch.searchInCity(opt);
				}
			}
		}
	}

	protected void showLine(BusLineKeyHelper lineArgs){
		// Refills the shared list in place so MoreClickListener sees the new stations; a new
		// adapter is built on each call.
		stations.clear();
		stations.addAll(lineArgs.stations);
		
		stationAdapter = new BusStationAdapter(activity, stations, activity.selectedStationName, station);
		activity.stationListView.setAdapter(stationAdapter);
		activity.stationListView.setOnItemClickListener(new StationItemClickListener(this));
		
		// Precondition: lineArgs.stations is non-empty, else get(0) throws.
		firstStationName = ((BusStopInfo)stations.get(0)).stationName;
		//查询公交车位置
		if ("0756".equals(UserApp.getInstance().getCityCode())){
				if (station != null && !station.equals("")){
					queryRealTime(busName, station);
				}
		}
		
		activity.lineNameText.setText(lineArgs.getName());
		activity.lineNameText.setFocusable(true);
		StringBuffer buffer = new StringBuffer();
		
		//首末班时间
        if (lineArgs.firstTime != null && !"".equals(lineArgs.firstTime)){
            // A time without a colon is taken as HHMM and needs at least two chars, so "0630"
            // shows as "06:30".
            if (lineArgs.firstTime.indexOf(":") == -1)
                buffer.append(lineArgs.firstTime.substring(0, 2) + ":" + lineArgs.firstTime.substring(2));
            else
                buffer.append(lineArgs.firstTime);
        }
        else {
            buffer.append("");
        }
        
        // The last time follows " - ", so "0630" and "2200" give "06:30 - 22:00"; an empty part
        // adds nothing.
        if (lineArgs.lastTime != null && !"".equals(lineArgs.lastTime)){
            if (lineArgs.lastTime.indexOf(":") == -1)
                buffer.append(" - " + lineArgs.lastTime.substring(0, 2) + ":" + lineArgs.lastTime.substring(2));
            else
                buffer.append(" - " + lineArgs.lastTime);
        }
        else {
            buffer.append("");
        }
		activity.startStationText.setText(lineArgs.startStation);
		activity.endStationText.setText(lineArgs.endStation);
		activity.serviceTimeText.setText("首末班车：" + buffer.toString());
		
		startStation = lineArgs.startStation;//记录起点站
		endStation = lineArgs.endStation;//记录终点站
		
		//票价
		if (lineArgs.ticketPrice != null && !"".equals(lineArgs.ticketPrice) && !"0".equals(lineArgs.ticketPrice)){
			// A null, empty or "0" price shows as unknown and hides the text; otherwise the price
			// is highlighted and showTicketPrice records it on the activity.
			activity.ticketPriceText.setText(Html.fromHtml("票价：<font color=#0080AF>" + lineArgs.ticketPrice + "</font> 元"));
			activity.showTicketPrice = true;
		}
		else {
			activity.ticketPriceText.setText("票价：未知");
			activity.showTicketPrice = false;
		}
		if (activity.showTicketPrice)
			activity.ticketPriceText.setVisibility(View.VISIBLE);
		else
			activity.ticketPriceText.setVisibility(View.GONE);
		
		//发车间隔
		if (lineArgs.intervalTime != null && !"null".equals(lineArgs.intervalTime.toLowerCase()))
			activity.intervalText.setText("发车间隔：" + lineArgs.intervalTime);
		else
			activity.intervalText.setText("发车间隔：--");
	   
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
	}

	/** 
	 * 处理解析出来的线路信息
	 * @param lineName 线路名称
	 * @param firstTime 首班时间
	 * @param lastTime 末班时间
	 * @param startStation 起点站名称
	 * @param endStation 终点站名称
	 * @param ticketPrice 票价
	 * @param intervalTime 发车间隔
	 * @param stations_lts 服务器查询到的公交站点数据
	 * @param route 百度地图返回的公交站点数据
	 */
	public void showParsedLine(String lineName,
							   String firstTime,
							   String lastTime,
							   String startStation, 
							   String endStation, 
							   String ticketPrice,
							   String intervalTime,
							   JSONArray stations_lts, 
							   BusLineResult route) {
		BusLineKeyHelper lineArgs = new BusLineKeyHelper(lineName, cityName, direction);
		lineArgs.name = lineName;
		lineArgs.firstTime = firstTime;
		lineArgs.lastTime = lastTime;
		lineArgs.startStation = startStation;
		lineArgs.endStation = endStation;
		lineArgs.ticketPrice = ticketPrice;
		lineArgs.intervalTime = intervalTime;
		if (stations_lts != null){
			// isRealData is 1 only when server station data is present and 0 otherwise.
			lineArgs.isRealData = 1;
		}
		else {
			if (route != null)
				lineArgs.isRealData = 0;
			else
				lineArgs.isRealData = 0;
		}
		// Stations come from the server array or the map route, and the cache slot is passed as
		// null.
		lineArgs.parseStations(stations_lts, route, null);
		if (isLineCache){
			// The line is saved before it is displayed.
			saveLineToCache(lineArgs);
			lineManager.addLine(lineArgs);
		}
		showLine(lineArgs);
	}
	
	protected void updateRefreshTime(){
		Date currentDate = new Date();
		long secondSpan = DrawableUtils.secondsBetween(queryTime, currentDate);
		String refreshText = "";
		long minuteSpan;
		long secondRemain;
		// Spans up to 60 s show in seconds, with 0 raised to 1; longer spans show minutes and
		// leftover seconds, so 125 s gives "2分5秒前更新" and 120 s gives "2分前更新".
		if (secondSpan <= 60){
			if (secondSpan == 0)
				secondSpan = 1;
			refreshText = secondSpan + "秒前更新";
		}
		else {
			minuteSpan = secondSpan / 60;
			secondRemain = secondSpan % 60;
			if (secondRemain == 0)
				refreshText = minuteSpan + "分前更新";
			else
				refreshText = minuteSpan + "分" + secondRemain + "秒前更新";
		}
		activity.refreshStatusText.setText(refreshText);
	}

	protected void startRefresh(){
		refreshTask = new RefreshTimerTask(this);
		refreshTimer = new Timer();
		// First tick after 10 s and then every 10 s; each tick posts what 1001 to handler.
		refreshTimer.schedule(refreshTask, 10000L, 10000L);
	}

	protected void stopRefresh(){
		if (refreshTimer != null){
			// Cancelling the Timer also drops its scheduled task, and both fields are nulled so
			// startRefresh creates fresh ones.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null){
			refreshTask = null;
		}
	}
}
