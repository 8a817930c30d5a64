/*
 * Drives the transit-route map screen: init copies the route ends from the launching intent, wires
 * the activity's buttons to listener classes, draws the route line held by MyApp and then centres
 * on the start. The listeners read and change this controller's package-private fields, so those
 * fields are state shared with them. showPopup builds a share and plan popup once and re-wires its
 * buttons on every open.
 */
package com.evnebex.bybus.bus.buschange;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.evnebex.bybus.R;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.share.SharePopupHelper;

/**
 * Controller for the map showing a route.
 * 
 */
public class BusChangeRouteMapController {
	BusChangeRouteMapActivity activity;
	MapView mapView = null;

	/**
	 * These stay at -1 until init copies them from the intent extras;
	 * OpenRouteActivityClickListener passes them on unchanged.
	 */
	double startLat = -1;
	double startLng = -1;
	double endLat = -1;
	double endLng = -1;

	String startName = "";
	String endName = "";
	String tip = "";
	String shareText;
	/**
	 * Set only when extras exist; while it is null, init skips its final recentring step.
	 */
	private LatLng startLatLng = null;
	private String cityName;
	private SharePopupHelper popupHelper = new SharePopupHelper();
	private View popupView = null;
	protected PopupWindow popupWindow;

	/**
	 * Precondition: mapView must already be non-null, since init dereferences it right after the
	 * buttons are wired.
	 */
	public void init(BusChangeRouteMapActivity activity) {
		this.activity = activity;
		
		Bundle extras = this.activity.getIntent().getExtras();

		if (extras != null) {
			startName = extras.getString("start");
			endName = extras.getString("end");
			tip = extras.getString("tip");
			shareText = extras.getString("shareText");
			cityName = extras.getString("cityName");
			startLat = extras.getDouble("startLat");
			startLng = extras.getDouble("startLng");
			endLat = extras.getDouble("endLat");
			endLng = extras.getDouble("endLng");

			// 起点
			startLatLng = new LatLng(startLat, startLng);
		}

		setupButtons();

		// 显示路径
		// 缩放比例尺,合适的展示
		MapStatusUpdate status = null;
		// 缩放地图
		status = MapStatusUpdateFactory.newLatLngZoom(mapView.getMap()
				.getMapStatus().target, 13);
		mapView.getMap().setMapStatus(status);
		mapView.showZoomControls(false);
		// clear() removes earlier overlays before the new route overlay is added; doing it after
		// addToMap would wipe the route just drawn.
		mapView.getMap().clear();
		TransitRouteOverlay overlay = new TransitRouteOverlay(mapView.getMap());
		mapView.getMap().setOnMarkerClickListener(overlay);

		overlay.setData(MyApp.getInstance().transitRouteLine);

		overlay.addToMap();
		// zoomToSpan fits the whole route; the later newLatLng update moves only the centre, so
		// this fitted zoom stays.
		overlay.zoomToSpan();

		// 显示我的位置
		BDLocation myLocation = MyApp.getInstance().getLocation();
		double longitude = myLocation.getLongitude();
		double latitude = myLocation.getLatitude();
		// The location dot is shown only when both coordinates are zero or above.
		if (longitude >= 0 && latitude >= 0) {
			mapView.getMap().setMyLocationEnabled(true);
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(myLocation.getRadius())
					.direction(100).latitude(latitude).longitude(longitude)
					.build();
			// 设置定位数据
			mapView.getMap().setMyLocationData(locData);
		}

		// 调整地图显示位置
		if (startLatLng != null) {
			mapView.getMap().setMapStatus(
					MapStatusUpdateFactory.newLatLng(startLatLng));
		}
	}

	private void setupButtons() {
		activity.titleText.setText("换乘");
		activity.titleText.setFocusable(true);
		activity.titleBar.setVisibility(View.VISIBLE);
		activity.titleBar.setOnClickListener(new CloseMapClickListener(this));

		OpenRouteActivityClickListener clickListener = new OpenRouteActivityClickListener(
				this);
		activity.controlLayout.setOnClickListener(clickListener);
		activity.markerImage.setOnClickListener(clickListener);

		activity.zoomInButton.setOnClickListener(new ZoomInClickListener(this));

		activity.zoomOutButton.setOnClickListener(new ZoomOutClickListener(
				this));

		activity.locationButton
				.setOnClickListener(new LocateClickListener(this));

		activity.mapLayout.setVisibility(View.VISIBLE);
		activity.mapLayout.setBackgroundResource(R.drawable.btn_img_mouse_over);
		activity.mapLayout
				.setOnClickListener(new ShowPopupClickListener(this));
	}

	public void showPopup() {

		// Built on the first call only and reused afterwards.
		if (this.popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.popupView = mLayoutInflater.inflate(
					R.layout.business_location_mapview, null);
			// A non-null background is what lets outside touches and the back key dismiss a
			// PopupWindow on older platform versions.
			this.popupWindow = new PopupWindow(this.popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 不引起其他菜单的重叠
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置可以点击
			popupWindow.setOutsideTouchable(true);
			// 获取焦点
			popupWindow.setFocusable(true);
		}
		if (this.popupWindow == null || this.popupView == null) {
			return;
		}

		View parentView = activity.findViewById(R.id.map_activity_plan_panel);

		// The display width becomes the horizontal offset of the drop-down from the plan panel.
		Display display = activity.getWindowManager().getDefaultDisplay();
		// 设置显示的位置
		popupWindow.showAsDropDown(parentView, display.getWidth(), 0);
		// A fresh task and helper setup run on every open, and the share button is then rebound to
		// the plan action for that task.
		BusChangeTask task = new BusChangeTask(this);
		popupHelper.setup(activity, this.popupView, this.popupWindow, task,
				LoginActivity.class);

		popupView.findViewById(R.id.ll_popupwindow_business_call)
				.setVisibility(View.GONE);

		// 规划
		if (popupHelper.shareButton != null) {
			popupHelper.shareButton.setOnClickListener(new PlanClickListener(this, task));
		}
	}
}
