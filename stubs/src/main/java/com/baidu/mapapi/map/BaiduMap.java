package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import stubcity.CityData;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: the state a MapView shows (status, overlays, info window,
 * location layer) and its listeners. Status changes reach the status listener on the main looper.
 */
public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	final MapView view;
	MapStatus status = new MapStatus(CityData.centre(), 12);
	final List<Overlay> overlays = new ArrayList<Overlay>();
	InfoWindow infoWindow;
	MyLocationData myLocation;
	boolean myLocationEnabled;
	OnMarkerClickListener markerClickListener;
	OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public float getMaxZoomLevel() {
		return 19;
	}

	public float getMinZoomLevel() {
		return 3;
	}

	public void setMapStatus(MapStatusUpdate update) {
		move(update.target != null ? update.target : status.target, Float.isNaN(update.zoom) ? status.zoom : update.zoom);
		final MapStatus now = status;
		final OnMapStatusChangeListener l = statusListener;
		if (l != null) CityData.post(new Runnable() {
			public void run() {
				l.onMapStatusChangeStart(now);
				l.onMapStatusChange(now);
				l.onMapStatusChangeFinish(now);
			}
		});
	}

	/**
	 * Jumps at once, as setMapStatus does, while the Baidu SDK animates the change over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	void move(LatLng target, float zoom) {
		status = new MapStatus(target, Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom)));
		view.requestLayout();
		view.invalidate();
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		CityData.post(new Runnable() {
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void hideInfoWindow() {
		if (infoWindow != null) view.removeView(infoWindow.view);
		infoWindow = null;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}
}
