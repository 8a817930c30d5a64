package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain view that draws its BaiduMap's markers and location
 * on a Mercator projection around the map centre, pans on drag (status listener start/change/finish),
 * passes a tap on a marker to the marker listener, and holds the info window's view.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX, downY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(232, 236, 224));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Ignored: this view draws no zoom buttons, while the Baidu SDK's MapView shows or hides its
	 * own.
	 */
	public void showZoomControls(boolean show) {
	}

	/**
	 * These lifecycle calls do nothing here, while the Baidu SDK's MapView pauses, resumes and
	 * frees its map rendering with them.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	private double scale() {
		return 256 * Math.pow(2, map.status.zoom);
	}

	private double worldX(LatLng p) {
		return (p.longitude + 180) / 360 * scale();
	}

	private double worldY(LatLng p) {
		double lat = Math.toRadians(p.latitude);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * scale();
	}

	private PointF toScreen(LatLng p) {
		LatLng c = map.status.target;
		return new PointF((float) (getWidth() / 2 + worldX(p) - worldX(c)), (float) (getHeight() / 2 + worldY(p) - worldY(c)));
	}

	private LatLng fromWorld(double x, double y) {
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale()))));
		return new LatLng(lat, x / scale() * 360 - 180);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay o : map.overlays) {
			Marker m = (Marker) o;
			PointF p = toScreen(m.position);
			if (m.icon != null) {
				int w = m.icon.getIntrinsicWidth() > 0 ? m.icon.getIntrinsicWidth() : 32, h = m.icon.getIntrinsicHeight() > 0 ? m.icon.getIntrinsicHeight() : 32;
				m.icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
				m.icon.draw(canvas);
			} else {
				paint.setColor(Color.RED);
				canvas.drawCircle(p.x, p.y, 10, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocation != null) {
			PointF p = toScreen(new LatLng(map.myLocation.latitude, map.myLocation.longitude));
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 12, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		InfoWindow w = map.infoWindow;
		if (w != null && w.view.getParent() == this) {
			PointF p = toScreen(w.position);
			View v = w.view;
			int left = (int) p.x - v.getMeasuredWidth() / 2, top = (int) p.y + w.yOffset - v.getMeasuredHeight();
			v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
		}
	}

	/**
	 * Only drags and taps are handled here; the Baidu SDK's view also zooms on pinch and double
	 * tap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = e.getX() - downX, dy = e.getY() - downY;
			if (!dragging && Math.hypot(dx, dy) < 10) return true;
			if (!dragging && map.statusListener != null) map.statusListener.onMapStatusChangeStart(map.status);
			dragging = true;
			LatLng c = map.status.target;
			map.move(fromWorld(worldX(c) - dx, worldY(c) - dy), map.status.zoom);
			downX = e.getX();
			downY = e.getY();
			if (map.statusListener != null) map.statusListener.onMapStatusChange(map.status);
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (map.statusListener != null) map.statusListener.onMapStatusChangeFinish(map.status);
			} else if (map.markerClickListener != null) {
				for (int i = map.overlays.size() - 1; i >= 0; i--) {
					Marker m = (Marker) map.overlays.get(i);
					PointF p = toScreen(m.position);
					if (Math.abs(e.getX() - p.x) < 24 && e.getY() > p.y - 48 && e.getY() < p.y + 8) {
						map.markerClickListener.onMarkerClick(m);
						break;
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(e);
	}
}
