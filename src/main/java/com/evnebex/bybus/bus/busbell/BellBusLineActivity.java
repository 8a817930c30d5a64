/*
 * Lets the user look up a bus line by name, then either return it to the caller or, in pick mode,
 * query its real-time buses. searchLine sends the typed text to the backend line-name service in
 * night mode, or to a Baidu city POI search otherwise. Results go to listener and callback objects
 * built with this activity. Outside pick mode, onLineSelected returns the name, direction and uid
 * with result code 555, stores a history record and finishes. loadFavorites and queryRealtimeBuses
 * post further backend requests, each with its own callback class.
 */
package com.evnebex.bybus.bus.busbell;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.busline.BusLineHistory;
import com.evnebex.bybus.bus.busline.BusLineKeyHelper;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BellBusLineActivity extends BaseActivity {
	private final String lineInfoService = "busLineInfoByNameService";
	private final String lineNameService = "busLineNameQueryService";
	EditText keywordInput;
	List results;
	private Button searchButton;
	ImageButton clearButton;
	public List historyList = new ArrayList();
	public boolean pickMode = false;
	boolean queried;
	String lastQuery = "";
	/**
	 * The value sent back as the queryDir extra; it starts at 2.
	 */
	int queryDirection = 2;
	String uid = "";
	String[] directionNames = new String[2];
	public PoiSearch poiSearch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bell_search_main);
		// The isTrue extra turns on pick mode and is false when absent; it decides which path
		// onLineSelected takes.
		pickMode = getIntent().getBooleanExtra("isTrue", false);
		results = new ArrayList();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.bell_searchback).setOnClickListener(new BellBusLineBackListener(this));
		keywordInput = ((EditText) findViewById(R.id.bell_keyword));
		clearButton = ((ImageButton) findViewById(R.id.bell_clear_input));
		searchButton = ((Button) findViewById(R.id.bell_suggest));
		searchButton.setOnClickListener(new BellBusLineSubmitListener(this));
		keywordInput.addTextChangedListener(new BellBusLineTextWatcher(this));
		clearButton.setOnClickListener(new BellBusLineClearListener(this));
		findViewById(R.id.bell_clear_name).setOnClickListener(new BellBusLineActionListener(this));
	}

	final void searchLine() {
		// Empty input only shows a toast, and no request is sent.
		if (keywordInput.getText().toString().equals("")) {
			ToastUtil.show(this, "请输入查询线路名!");
			return;
		}
		// Night mode queries the backend by city code; otherwise the Baidu search runs by city
		// name.
		if (AppFlags.nightMode) {
			queryLineService("busLineNameQueryService", UserApp.getInstance().getCityCode(), keywordInput.getText().toString());
			return;
		}

		searchPoi(UserApp.getInstance().getCityName(), keywordInput.getText().toString());
	}

	public void searchPoi(String city, String keyword) {
		ProgressDialogHelper.show(this, "正在加载数据...");
		// The PoiSearch and its result listener are created on the first search and reused after
		// that.
		if (poiSearch == null) {

			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(new BellBusLinePoiListener(this));
		}

		// The city and keyword are read from UserApp and the input field at the moment the search
		// runs.
		PoiCitySearchOption cityOption = new PoiCitySearchOption();
		cityOption.city(UserApp.getInstance().getCityName());
		cityOption.keyword(keywordInput.getText().toString());
		poiSearch.searchInCity(cityOption);
	}

	public void onLineSelected(String lineName) {
		// Closes the progress dialog that the search opened and puts the chosen name in the input.
		ProgressDialogHelper.dismiss();
		keywordInput.setText(lineName);
		if (pickMode) {
			// Pick mode marks the screen as queried and keeps it open, asking for real-time buses
			// in direction "0".
			queried = true;
			queryRealtimeBuses("busLineInfoByNameService", UserApp.getInstance().getCityCode(),
					lineName, "0");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("busName", lineName);
		intent.putExtra("queryDir", queryDirection);
		intent.putExtra("uid", uid);
		// Result code 555 is used instead of RESULT_OK, so the caller must check for that value.
		setResult(555, intent);
		BusLineHistory qr = new BusLineHistory();
		// The history key is built from the city code, the line name and direction "0"; the city
		// code also fills the memo.
		qr.setId(BusLineKeyHelper.buildKey(UserApp.getInstance().getCityCode(), lineName, "0"));
		qr.setCity(UserApp.getInstance().getCityCode());
		qr.setMemo(UserApp.getInstance().getCityCode());
		qr.setName(lineName);
		qr.setQueryTime(DrawableUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		qr.save();
		finish();
	}

	public void loadFavorites() {
		// The select callback is wrapped inside the favorites callback, which receives the
		// response to the request below.
		BellBusLineSelectCallback bellBusLineSelectCallback = new BellBusLineSelectCallback(this);
		BellBusLineFavoriteCallback bellBusLineFavoriteCallback = new BellBusLineFavoriteCallback(this, this, bellBusLineSelectCallback);

		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(),
				"QueryBusFavoriteService", UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.addParam("area_id", UserApp.getInstance().getCityId());
		request.addParam("mobile", UserApp.getInstance().getMobile());
		ApiClient.execute(request, bellBusLineFavoriteCallback);
		return;
	}

	public void queryLineService(String serviceName, String city, String busName) {
		try {
			BellBusLineNameCallback bellBusLineNameCallback = new BellBusLineNameCallback(this, this, "正在加载数据...");
			ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), serviceName, UserApp.getInstance().appKey,
					UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
			// Only the city is URL-encoded. UTF-8 is a charset every Java platform must support,
			// so the catch is not expected to run.
			request.addParam("city", URLEncoder.encode(city, "UTF-8"));
			request.addParam("busName", busName);
			ApiClient.execute(request, bellBusLineNameCallback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Builds the two direction labels for a line: "8" gives "8(上行)" at index 0 and "8(下行)" at
	 * index 1.
	 */
	public String[] getDirectionNames(String lineName) {
		String[] arrayOfString = new String[2];
		arrayOfString[0] = (lineName + "(上行)");
		arrayOfString[1] = (lineName + "(下行)");
		return arrayOfString;
	}

	/**
	 * Sends the city, line name and direction as text parameters, and the callback shows its own
	 * loading message.
	 */
	final void queryRealtimeBuses(String serviceName, String city, String busName, String dir) {
		BellBusLineQueryCallback queryCallback = new BellBusLineQueryCallback(this, this, "正在获取实时公交数据...");
		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), serviceName, UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);

		request.addParam("city", city);
		request.addParam("busName", busName);
		request.addParam("dir", dir);
		ApiClient.execute(request, queryCallback);
	}
}
