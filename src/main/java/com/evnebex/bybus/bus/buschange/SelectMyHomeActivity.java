/*
 * Map screen for picking a place: the user pans the map under a pin overlay or types a keyword for
 * a POI search in the city, and a chosen point is turned into an address by reverse geocoding. The
 * integer type from the intent selects the header wording, with 1 to 4 meaning home, company,
 * school or destination. onCreate reads type before building the header and attaches the listeners
 * last. The geocoder and the POI search are created together on first use, answer through
 * listeners that hold this activity, and are destroyed with it.
 */
package com.evnebex.bybus.bus.buschange;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.user.UserApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @brief 设置我的家界面
 */
public class SelectMyHomeActivity extends BaseActivity
{
	public MapView mapView;
	
	ImageButton backButton;
	
	ImageButton locateButton;
	
	ImageButton clearButton;
	
	protected EditText searchInput;
	
	ProgressBar progressBar;
	
	protected ListView resultList;
	
	protected MarkerPinView overlay;
	
	protected TextWatcher searchWatcher;
	
	protected InfoWindow infoWindow;
	
	private ImageButton zoomInButton;
	
	private ImageButton zoomOutButton;
	
	private ImageButton refreshButton;
	
	RelativeLayout searchBar;
	
	private PoiSearch poiSearch;
	
	private GeoCoder geoCoder;
	
	SearchResultAdapter resultAdapter;
	
	View headerView = null;
	
	/**
	 * Stays 0 when there are no extras, which leaves the header icon and text as they were
	 * inflated.
	 */
	protected int type = 0;
	
	/**
	 * Bitmap descriptors recycled in onDestroy; nothing in this class adds to the list.
	 */
	protected List markers = new ArrayList();
	
	Handler handler = new MapInfoWindowHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_my_home);
		Bundle b = getIntent().getExtras();
		// type is read before initHeader, which depends on it.
		if(b != null)
			type = b.getInt("type");
		findViews();
		initHeader();
		initListeners();
	}
	
	private void initListeners()
	{
		// The screen's pixel size is handed to the pin overlay, which is then layered on top of
		// the content views.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		overlay = new MarkerPinView(this, this, width, height);
		getWindow().addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mapView.showZoomControls(false);
		// Zooms to five levels below the maximum around the current center.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(mapView.getMap().getMapStatus().target, mapView.getMap().getMaxZoomLevel() - 5);
		mapView.getMap().setMapStatus(msu);
		mapView.getMap().setOnMapStatusChangeListener(new MapStatusListener(this));
		mapView.getMap().setOnMapLoadedCallback(new MapLoadedCallback(this));
		backButton.setOnClickListener(new MyHomeCloseClickListener(this));
		// The button bound to buttonSave is stored as locateButton and saves the place.
		locateButton.setOnClickListener(new SaveHomeClickListener(this));
		zoomInButton.setOnClickListener(new MyHomeZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new MyHomeZoomOutClickListener(this));
		refreshButton.setOnClickListener(new MyHomeLocateClickListener(this));
		clearButton.setOnClickListener(new ClearInputClickListener(this));
		// From here on, typing in searchInput reaches SearchTextWatcher.
		searchWatcher = new SearchTextWatcher(this);
		searchInput.addTextChangedListener(searchWatcher);
	}
	
	private void initHeader()
	{
		headerView = getLayoutInflater().inflate(R.layout.fragment_bus_search_start, null);
		ImageView iconImage = (ImageView)headerView.findViewById(R.id.imageOption);
		TextView iconText = (TextView)headerView.findViewById(R.id.textOption);
		ImageView angleMark = (ImageView)headerView.findViewById(R.id.imageAngle);
		TextView searchHint = (TextView)headerView.findViewById(R.id.textSearchHint);
		
		// Types 1 to 3 show a matching icon and "选此处为我的" followed by the label string; 4 hides the
		// icon and names the destination; any other value changes nothing.
		if(type == 1)
		{
			iconImage.setVisibility(View.VISIBLE);
			iconImage.setImageResource(R.drawable.swap_home);
			iconText.setText("选此处为我的" + getResources().getString(R.string.label_home));
		}
		else if(type == 2)
		{
			iconImage.setVisibility(View.VISIBLE);
			iconImage.setImageResource(R.drawable.swap_company);
			iconText.setText("选此处为我的" + getResources().getString(R.string.label_company));
		}
		else if(type == 3)
		{
			iconImage.setVisibility(View.VISIBLE);
			iconImage.setImageResource(R.drawable.swap_school);
			iconText.setText("选此处为我的" + getResources().getString(R.string.label_school));
		}
		else if(type == 4)
		{
			iconImage.setVisibility(View.INVISIBLE);
			iconText.setText("选此处为目的地");
		}
		
		// One listener serves both the arrow and the whole header, and it is given the hint view.
		ShowSearchBarClickListener listener = new ShowSearchBarClickListener(this, searchHint);
		angleMark.setOnClickListener(listener);
		headerView.setOnClickListener(listener);
	}
	
	protected void findViews()
	{
		mapView = (MapView)findViewById(R.id.mapView);
		backButton = (ImageButton)findViewById(R.id.buttonBack);
		locateButton = (ImageButton)findViewById(R.id.buttonSave);
		zoomInButton = (ImageButton)findViewById(R.id.buttonZoomIn);
		zoomOutButton = (ImageButton)findViewById(R.id.buttonZoomOut);
		refreshButton = (ImageButton)findViewById(R.id.buttonLocate);
		clearButton = (ImageButton)findViewById(R.id.buttonClearInput);
		searchInput = (EditText)findViewById(R.id.inputQuery);
		progressBar = (ProgressBar)findViewById(R.id.progressSearch);
		resultList = (ListView)findViewById(R.id.listSuggestion);
		searchBar = (RelativeLayout)findViewById(R.id.layoutSearch);
	}
	
	@Override
	protected void onDestroy()
	{
		mapView.onDestroy();
		// The search services exist only after the first search, so each one is destroyed only if
		// it was created.
		if(geoCoder != null)
			geoCoder.destroy();
		if(poiSearch != null)
			poiSearch.destroy();
		Iterator itor = markers.iterator();
		while(itor.hasNext())
		{
			BitmapDescriptor bd = (BitmapDescriptor)itor.next();
			bd.recycle();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		mapView.onPause();
		MyApp.initApp().setGpsEnabled(false);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		mapView.onResume();
		MyApp.initApp().setGpsEnabled(true);
		super.onResume();
	}
	
	public void reverseGeocodeAt(LatLng point)
	{
		// Shows a blocking progress dialog; the address arrives later through
		// ReverseGeoCodeListener.
		ProgressDialogHelper.show(this, "正在获取地址...");
		initSearchServices();
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}
	
	public void searchPoi(String query)
	{
		// Only the inline progress bar is shown here, not a dialog, so typing is not blocked while
		// results load.
		progressBar.setVisibility(View.VISIBLE);
		initSearchServices();
		PoiCitySearchOption option = new PoiCitySearchOption();
		// Searches within the user's current city from UserApp, not within a city passed to this
		// screen.
		option.city(UserApp.getInstance().getCityName());
		option.keyword(query);
		poiSearch.searchInCity(option);
	}
	
	/**
	 * @brief 初始化搜索服务
	 */
	private void initSearchServices()
	{
		// Both services are created on first use and reused afterwards, so either search method
		// may be called first.
		if(geoCoder == null)
		{
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
		}
		if(poiSearch == null)
		{
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(new MyHomePoiSearchResultListener(this));
		}
	}
}
