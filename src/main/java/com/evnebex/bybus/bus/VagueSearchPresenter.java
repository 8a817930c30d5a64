/*
 * Drives the fuzzy search screen it is attached to. attach reads the type and content extras,
 * fills the input, runs refreshSearch once and registers the back, clear, text and confirm
 * listeners. After that, refreshSearch reruns on every edit. Non-empty input is routed by type to
 * a city POI search (11, 12), a bus line search (2) or a station search (3). Each of these
 * searches has a callback that writes its adapter back into this presenter and its activity. Empty
 * input hides the list, and for types 11 and 12 it shows saved history.
 */
package com.evnebex.bybus.bus;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.bus.buschange.BusChangeHistory;
import com.evnebex.bybus.bus.buschange.BusChangeRecord;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模糊查询辅助类[作为查询样式统同的模板]
 * 
 */
public class VagueSearchPresenter {
	// 历史数据
	protected BusChangeRecord busChangeManager = null;
	// 关键字
	private String content = "";
	// 查询类型
	String type = "";
	// 历史纪录
	private List historyItems = new ArrayList();
	// 查询适配器
	SearchResultAdapter adapter;
	// poi查询对象
	PoiSearch poiSearch = null;
	// 公交路线查询
	String serviceName = "busLineNameQueryService";
	// 带描述的站点个数
	public int stationCount = 0;

	protected VagueSearchActivity activity;

	public void attach(VagueSearchActivity activity) {
		this.activity = activity;
		busChangeManager = new BusChangeRecord();
		type = this.activity.getIntent().getStringExtra("type"); 
		content = this.activity.getIntent().getStringExtra("content");
		bindListeners();
	}

	private void bindListeners() {
		activity.searchInput.setText(content);
		activity.searchInput.setSelection(content.length());
		// refreshSearch runs before the TextWatcher is added, so the setText above triggers no
		// second search.
		refreshSearch();
		activity.backButton.setOnClickListener(new CloseSearchListener(this));
		activity.clearButton.setOnClickListener(new ClearTextListener(this));
		activity.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		activity.confirmButton
				.setOnClickListener(new ConfirmSearchListener(this));
	}
	
	/**
	 * POI设置监听器
	 * 设置请求的检索条件
	 */
	public void searchPoi() {
		// 初始化搜索模块，注册搜索事件监
		poiSearch = PoiSearch.newInstance();
		// Every call builds a new PoiSearch and PoiResultListener, replacing poiSearch. It
		// searches the current UserApp city using the input text, and the results arrive in
		// PoiResultListener.onGetPoiResult.
		poiSearch.setOnGetPoiSearchResultListener(
				new PoiResultListener(this));
		activity.progressBar.setVisibility(View.VISIBLE);
						
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
		
		// 城市内检索
		poiCitySearchOption.city(UserApp.getInstance().getCityName());
		
		// 关键字
		poiCitySearchOption.keyword(activity.searchInput.getText().toString());
				
		poiSearch.searchInCity(poiCitySearchOption);
		
	}
	
	/**
	 * POI查询,按不同类型分类并转换
	 */
	public String[] formatItems(List datas) {
		// Joins each row's Name, Addr and PoiType with a pipe. For example, A, B Street and 1 give
		// A|B Street|1. A missing key appears as null, and an empty list gives an empty array.
		String[] array = new String[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			array[i] = (((Map) datas.get(i)).get("Name") + "|"
					+ ((Map) datas.get(i)).get("Addr") + "|" + ((Map) datas
					.get(i)).get("PoiType"));
		}
		return array;
	}
	
	/**网络以及本地搜索公交线路*/
	public void searchBusName(String name) {
		// While AppFlags.nightMode is false, the search goes to a city POI search. Only when it is
		// true is busLineNameQueryService called, with the URL-encoded city code and the name.
		if (!AppFlags.nightMode) {
			searchPoiByName(name);
		} else {
			try {
				BusLineNameCallback callback = new BusLineNameCallback(this,
						activity, false);
				activity.progressBar.setVisibility(View.VISIBLE);
				ApiRequest request = new ApiRequest(UserApp.getInstance()
						.getBaseUrl(), serviceName,
						UserApp.getInstance().appKey,
						UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
				
				request.addParam("city", URLEncoder.encode(UserApp.getInstance()
						.getCityCode(), "UTF-8"));
				request.addParam("busName", name);
				ApiClient.execute(request, callback);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**网络搜索公交站点*/
	public void searchBusStations(String stationName, String areaId) {
		// Sends the station name, the area id and UserApp's getParam1 value (as baida_code) to
		// queryBusStationListService. BusStationQueryCallback then fills the list and
		// stationCount.
		BusStationQueryCallback callback = new BusStationQueryCallback(this, activity, false);
		activity.progressBar.setVisibility(View.VISIBLE);
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(),
				"queryBusStationListService", UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		
		request.addParam("area_id", areaId);
		request.addParam("stName", stationName);
		request.addParam("baidu_code", UserApp.getInstance().getParam1());
		ApiClient.execute(request, callback);
	}
	
	final void refreshSearch() {
		// For non-empty input the list is shown and the clear button hidden until a callback
		// restores it. An unknown type only shows the list. Empty input hides both the clear
		// button and the list, then loads history.
		if (!this.activity.searchInput.getText().toString().equals("")) {
			this.activity.resultList.setVisibility(View.VISIBLE);
			// 起点查询[等]
			if ((this.type.equals("11")) || (this.type.equals("12"))) {
				this.activity.clearButton.setVisibility(View.GONE);
				searchPoi();
				return;
			}
			// 公交路线查询
			if (this.type.equals("2")) {
				this.activity.clearButton.setVisibility(View.GONE);
				searchBusName(this.activity.searchInput.getText().toString());
				return;
			}
			// 公交站点查询
			if (this.type.equals("3")) {
				this.activity.clearButton.setVisibility(View.GONE);
				searchBusStations(this.activity.searchInput.getText().toString(),UserApp.getInstance().getCityId());
				return;
			} 
			return;
		}
		
		this.activity.clearButton.setVisibility(View.GONE);
		this.activity.resultList.setVisibility(View.GONE);
		loadHistory();
	}
	
	protected void loadHistory() {
		// Only types 11 and 12 have history. Each saved BusChangeHistory becomes a row marked
		// PoiType 1 and IsHistory. getLine and getDirection are parsed as latitude and longitude,
		// so both must hold decimal numbers.
		if ((this.type.equals("11")) || (this.type.equals("12"))) {
			// 读取历史记录
			busChangeManager.load();
			List historys = busChangeManager.historyList;
			// 构建显示的站点列表
			this.historyItems.clear();
			if ((historys != null) && (historys.size() > 0)) {
				for (int i = 0; i < historys.size(); i++) {
					Map datas = new HashMap();
					BusChangeHistory history = (BusChangeHistory)historys.get(i);
					datas.put("PoiType", 1);
					datas.put("Name", history.getStart());
					datas.put("Addr", "");
					datas.put("Lat", Double.parseDouble(history.getLine()));
					datas.put("Lng", Double.parseDouble(history.getDirection()));
					datas.put("IsHistory", true);
					historyItems.add(datas);
				}
			}
			
			// The adapter is rebuilt and the list shown even when there is no history, so earlier
			// search rows give way to an empty list.
			this.adapter = new SearchResultAdapter(this.activity,this.formatItems(this.historyItems), historyItems, type);
			this.activity.resultList.setAdapter(this.adapter);
			this.activity.resultList.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}
	
	/** 百度地图自带的poi检索*/
	public void searchPoiByName(String name) {
		// 初始化搜索模块，注册搜索事件监
		this.poiSearch = PoiSearch.newInstance();
		// This is the same city search as searchPoi, but results go to PoiSearchResultListener.
		// The keyword is read from the input box.
		this.poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
		this.activity.progressBar.setVisibility(View.VISIBLE);
		
		// 设置请求的检索条件
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
		
		// 城市内检索  
		poiCitySearchOption.city(UserApp.getInstance().getCityName()); 
		
		// 关键字
		poiCitySearchOption.keyword(this.activity.searchInput.getText().toString());
				
		this.poiSearch.searchInCity(poiCitySearchOption);
	}

}
