/*
 * Stacks a hidden ProgressBar above a ListView and watches touches itself. onInterceptTouchEvent
 * records where a gesture starts and takes it over once it has moved far enough down with the list
 * at its top, and onTouchEvent then starts refresh() on release. The listener's onRefresh loads
 * data, and the screen must later call notifyRefreshComplete, or one of its other names, to hide
 * the spinner. Until then a new pull starts nothing.
 */
package com.evnebex.core.widget.pulldownup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list with pull-to-refresh: pulling down while the list is at its top shows a spinner above it
 * and calls onRefresh(); the screen hides the spinner with notifyRefreshComplete() when its data
 * is in. The other refresh and complete names call these two.
 */
public class PullDownView extends LinearLayout {

	private ListView listView;
	private ProgressBar header;
	private OnPullDownListener listener;
	/**
	 * Y of the last ACTION_DOWN in pixels, relative to this view; every pull distance is measured
	 * from it.
	 */
	private float downY;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new ProgressBar(context);
		header.setVisibility(View.GONE);
		// Added first, so the vertical layout places the spinner above the list.
		addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	public void setOnPullListener(OnPullListener listener) {
		setOnPullDownListener(listener);
	}

	public void refresh() {
		header.setVisibility(View.VISIBLE);
		// With no listener the spinner still shows, and it stays until notifyRefreshComplete is
		// called.
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void beginRefresh() {
		refresh();
	}

	public void startRefresh() {
		refresh();
	}

	public void notifyRefreshComplete() {
		header.setVisibility(View.GONE);
	}

	public void onRefreshComplete() {
		notifyRefreshComplete();
	}

	public void finishRefresh() {
		notifyRefreshComplete();
	}

	public void refreshComplete() {
		notifyRefreshComplete();
	}

	public void notifyLoadComplete() {
		notifyRefreshComplete();
	}

	public void onLoadMoreComplete() {
		notifyRefreshComplete();
	}

	private boolean atTop() {
		// An empty list counts as being at its top; otherwise row 0 must be the first visible row
		// and must not be scrolled past the top edge.
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	/** A pull is a downward move of at least 50dp while the list is at its top. */
	private boolean pulled(MotionEvent event) {
		// With density 2 the threshold is 100 px, so a move from y 40 to 150 counts and a move to
		// 130 does not.
		return atTop() && event.getY() - downY > 50 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		// Returning true for a move sends the rest of the gesture to onTouchEvent instead of the
		// list.
		return event.getAction() == MotionEvent.ACTION_MOVE && pulled(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The spinner check stops a second onRefresh while one is still running.
		if (event.getAction() == MotionEvent.ACTION_UP && pulled(event) && header.getVisibility() != View.VISIBLE) {
			refresh();
		}
		// Always true, so this view keeps receiving the gesture up to ACTION_UP.
		return true;
	}
}
