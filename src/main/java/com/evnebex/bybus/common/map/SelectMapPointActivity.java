/*
 * Lets the user pick a point by panning the map under a fixed center pin, then returns it to the
 * caller. Each finished pan or zoom reverse geocodes the center. ReverseGeoCodeListener stores the
 * result in the selected fields and shows infoView above the pin through InfoWindowTimerTask and
 * InfoWindowHandler. MapConfirmClickListener then returns those fields. The helper classes read
 * and write this activity's package-visible fields directly.
 */
package com.evnebex.bybus.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.progress.ProgressDialogHelper;

public class SelectMapPointActivity extends BaseActivity{
	ImageButton backButton, confirmButton;
	private ImageButton locateButton, zoomInButton, zoomOutButton;
	TextView titleView;
	private String title;
	String param;
	/**
	 * Created and replaced only by InfoWindowHandler; it stays null until the first successful
	 * geocode.
	 */
	protected InfoWindow infoWindow;
	public MapView mapView;
	private GeoCoder geoCoder; //经纬度<=>地址
    /**
     * A value of -1 means nothing has been picked yet, which MapConfirmClickListener checks; both
     * coordinates are set together with selectedAddress.
     */
    double selectedLongitude = -1, selectedLatitude = -1; //选择的地理位置
	String selectedAddress = "";
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bybus_map);
		
		initViews();
		setListeners();
		// Title and param are optional extras; param is handed back unchanged in the confirm
		// result.
		if(this.getIntent().getExtras() != null){
			Bundle params = this.getIntent().getExtras();
			this.title = params.getString("title");
			this.param = params.getString("param");
			
			titleView.setText(this.title);
		}
		// ReverseGeoCodeListener and InfoWindowHandler both use infoView, so it has to be built
		// before any geocode result arrives.
		initInfoView();
	};
	
	/**
	 * Besides wiring the buttons, this adds the center pin and sets the starting zoom five levels
	 * below the maximum, for example 14 when the maximum is 19.
	 */
	private void setListeners() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels, h = dm.heightPixels;
		// The pin is added as an extra content view on top of the layout and is given the full
		// screen size to center itself.
		CenterPinView view = new CenterPinView(this,this,w,h);
        this.getWindow().addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mapView.getMap().getMapStatus().target, mapView.getMap().getMaxZoomLevel()-5);
		mapView.getMap().setMapStatus(mapStatusUpdate);
		
		mapView.showZoomControls(false);
		mapView.getMap().setOnMapStatusChangeListener(new MapStatusChangeListener(this));
		mapView.getMap().setOnMapLoadedCallback(new MapLoadedListener(this));
		backButton.setOnClickListener(new MapCloseClickListener(this));
		confirmButton.setOnClickListener(new MapConfirmClickListener(this));
		zoomInButton.setOnClickListener(new MapZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new MapZoomOutClickListener(this));
		locateButton.setOnClickListener(new MapLocateClickListener(this));
	}

	protected void initViews() {
		mapView = (MapView) this.findViewById(R.id.mapview);
		backButton = (ImageButton) this.findViewById(R.id.top_close);
		confirmButton = (ImageButton) this.findViewById(R.id.top_confirm);
		titleView = (TextView) this.findViewById(R.id.title);
		zoomInButton = (ImageButton) this.findViewById(R.id.ib_zoom_in);
		zoomOutButton = (ImageButton) this.findViewById(R.id.ib_zoom_out);
		locateButton = (ImageButton) this.findViewById(R.id.ib_locate);
	}

	/**
	 * geoCoder exists only after the first reverse geocode, hence the null check.
	 */
	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		if(geoCoder != null) geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		MyApp.initApp().setGpsEnabled(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		MyApp.initApp().setGpsEnabled(true);
		super.onResume();
	}

	/**
	 * A result code of 100 from a started activity also closes this one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 100){
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Created while the activity is constructed on the main thread, so messages posted from the
	 * Timer thread are handled on the main thread.
	 */
	Handler handler = new InfoWindowHandler(this);
	
	/**
	 * Shows a progress dialog, which ReverseGeoCodeListener dismisses when the result arrives; the
	 * single GeoCoder is created on the first call and reused afterwards.
	 */
	public void reverseGeoCode(LatLng ptCenter){
		ProgressDialogHelper.show(this, "正在获取地址...");
		this.initGeoCoder();
        // 反Geo搜索
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
	}
	//创建GeoCoder实例对象
    private void initGeoCoder(){
		if(geoCoder == null){
        	geoCoder = GeoCoder.newInstance();
        	geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
        }
    }
    View infoView = null;
    /**
     * The top and bottom images are hidden and the info text is fixed; only the location text
     * changes with each result.
     */
    private void initInfoView() {
    	infoView = this.getLayoutInflater().inflate(R.layout.bybus_map_infowindow, null);
    	ImageView ivTop = (ImageView) infoView.findViewById(R.id.img_top);
    	TextView textView = (TextView) infoView.findViewById(R.id.info);
    	ImageView ivBottom = (ImageView) infoView.findViewById(R.id.img_bottom);
    	ivTop.setVisibility(View.INVISIBLE);
    	ivBottom.setVisibility(View.INVISIBLE);
    	textView.setText("选此处为您的地点");
    }
}
