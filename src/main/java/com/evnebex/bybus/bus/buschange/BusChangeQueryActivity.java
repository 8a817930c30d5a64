/*
 * Screen where the user sets a start and end point for a bus transfer search; views are bound
 * first, then a BusChangeHelper is given the activity and does the searching and locating.
 * Location and GPS run only between onResume and onPause, and pause also cancels any pending
 * search. Picker screens report back through onActivityResult, which fills the start or end field
 * and starts a search once both hold text. Back first hides open suggestion lists, and a
 * horizontal fling swaps the main tab to the station or line query screen.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.BottomTabHelper;
import com.evnebex.bybus.bus.busline.BusLineQueryActivity;
import com.evnebex.bybus.bus.busstation.BusStationQueryActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;

public class BusChangeQueryActivity extends BaseActivity {

	/**
	 * Static, so every instance shares one value; it starts at 1.
	 */
	public static int searchMode = 1;
	public RelativeLayout headerLayout;
	public Button searchButton;
	public RelativeLayout startLayout;
	public RelativeLayout endLayout;
	public ImageButton locateButton;
	public TextView startText;
	public ImageButton startClearButton;
	public ImageButton swapButton;
	public TextView endText;
	public ImageButton endClearButton;
	public ImageButton moreButton;
	public ListView startList;
	public ListView endList;
	public ProgressBar startProgress;
	public ProgressBar endProgress;
	protected RelativeLayout resultLayout;
	protected Button historyButton;
	protected Button favoriteButton;
	public BusChangeHelper helper = new BusChangeHelper();
	public boolean locationReady = true;
	public boolean cityReady = true;
	public boolean visible = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.airm_bus_change_load);
		BottomTabHelper.show(this, 3);
		initViews();
		// Runs after initViews, so the helper receives an activity whose public view fields are
		// already bound.
		helper.init(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// GPS is on only while this screen is in the foreground; onPause switches it off and stops
		// location updates.
		MyApp.initApp().setGpsEnabled(true);
		helper.startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApp.initApp().setGpsEnabled(false);
		helper.stopLocation();
		// Cancelling here as well means leaving the screen stops both location and search work.
		helper.cancelSearch();
	}

	@Override
	public void onBackPressed() {
		// Back hides the start suggestion list first, then the end list, and only closes the
		// screen when neither is shown.
		if (startList.isShown()) {
			startList.setVisibility(View.GONE);
		} else if (endList.isShown()) {
			endList.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	protected void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.main_title_bar);
		searchButton = (Button) findViewById(R.id.airm_searchBtn);

		startClearButton = (ImageButton) findViewById(R.id.airm_startlocationTextClearBtn);
		endClearButton = (ImageButton) findViewById(R.id.airm_endlocationTextClearBtn);
		swapButton = (ImageButton) findViewById(R.id.airm_swapBtn);
		moreButton = (ImageButton) findViewById(R.id.airm_moreBtn);

		startLayout = (RelativeLayout) findViewById(R.id.airm_startlocationTextLayout);
		endLayout = (RelativeLayout) findViewById(R.id.airm_endlocationTextLayout);
		locateButton = (ImageButton) findViewById(R.id.main_bus_change_mylocation);
		startText = (TextView) findViewById(R.id.airm_startlocationText);
		endText = (TextView) findViewById(R.id.airm_endlocationText);

		startProgress = (ProgressBar) findViewById(R.id.airm_startlocationProgress);
		endProgress = (ProgressBar) findViewById(R.id.airm_endlocationProgress);
		startList = (ListView) findViewById(R.id.airm_startlocationList);
		endList = (ListView) findViewById(R.id.airm_endlocationList);

		resultLayout = (RelativeLayout) findViewById(R.id.airm_searchbuslayout);
		historyButton = (Button) findViewById(R.id.airm_searchbus_HistoryBtn);
		favoriteButton = (Button) findViewById(R.id.airm_searchbus_FavoriteBtn);

		headerLayout.setVisibility(View.GONE);

	}

	/**
	 * Header shows the city name and the given place joined by " · ".
	 */
	public void showLocation(String cur) {
		TextView location = (TextView) findViewById(R.id.main_location);
		location.setText(MyApp.initApp().cityName + " · " + cur);
		// The "我的位置" placeholder goes only into an empty start field, so a start the user picked
		// survives; the end field is cleared every time.
		if (startText.getText().toString().length() == 0) {
			startText.setText("我的位置");
		}
		endText.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that carry no data intent are ignored whatever the request code.
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			// Code 101 sets the start: with a "noChoose" extra only the name is taken and the tag
			// cleared; otherwise the tag becomes "lat,lng".
			case 101: {
				String startAirport = bundle.getString("noChoose");
				if (startAirport != null) {
					this.startText.setText(bundle.getString("name"));
					this.startText.setTag(null);

					// A search starts automatically only when both fields hold text; otherwise the
					// user still has the other end to fill.
					if (this.startText.getText().toString().length() > 0
							&& this.endText.getText().toString().length() > 0) {
						helper.search(getCurrentFocus());
					}
				} else {
					String startLat = bundle.getString("lat");
					String startLon = bundle.getString("lon");
					this.startText.setText(bundle.getString("name"));
					// parseDouble normalises the strings, for example lat "39.90" and lon "116.40"
					// give the tag "39.9,116.4"; a missing lat or lon makes it throw.
					String text = Double.parseDouble(startLat) + ","
							+ Double.parseDouble(startLon);
					this.startText.setTag(text);

					if (this.startText.getText().toString().length() > 0
							&& this.endText.getText().toString().length() > 0) {
						helper.search(getCurrentFocus());
					}
				}
			}
				break;
			// Code 102 mirrors 101 for the end field; the startLat and startLon names hold the end
			// point here.
			case 102: {
				String endAirport = bundle.getString("noChoose");
				if (endAirport != null) {
					this.endText.setText(bundle.getString("name"));
					this.endText.setTag(null);

					if (this.startText.getText().toString().length() > 0
							&& this.endText.getText().toString().length() > 0) {
						helper.search(getCurrentFocus());
					}
				} else {
					String startLat = bundle.getString("lat");
					String startLon = bundle.getString("lon");

					this.endText.setText(bundle.getString("name"));
					String text = Double.parseDouble(startLat) + ","
							+ Double.parseDouble(startLon);

					this.endText.setTag(text);

					if (this.startText.getText().toString().length() > 0
							&& this.endText.getText().toString().length() > 0) {
						helper.search(getCurrentFocus());
					}
				}
			}
				break;
			case 3001:
				if (resultCode == Activity.RESULT_OK) {
					// For 3001 the "y" extra is read as latitude and "x" as longitude.
					double lat = bundle.getDouble("y");
					double lng = bundle.getDouble("x");
					String address = bundle.getString("address");
					String param = bundle.getString("param");
					helper.onStationChosen(param, lat, lng, address);
				}
				break;
			case 3002:
				if (resultCode == Activity.RESULT_OK) {
					String cityName = bundle.getString("key");
					int sORe = bundle.getInt("sORe");
					double x = bundle.getDouble("x");
					double y = bundle.getDouble("y");
					// Arguments go in y, x order to match the latitude-first convention used for
					// 3001.
					helper.onHistoryChosen(cityName, sORe, y, x);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isFling = false;
		// A swipe counts when horizontal travel exceeds 50 px, vertical drift stays under 150 px
		// and the x velocity is nonzero; for example a move from x=100 to x=200 with 40 px drift
		// is rightward and opens the station query.
		if (e2.getX() - e1.getX() > 50
				&& Math.abs(e1.getY() - e2.getY()) < 150
				&& Math.abs(velocityX) > 0) {
			MainActivity activity = (MainActivity) UserApp.getInstance()
					.getContext();
			// busIntent is assigned before the tabs are cleared and re-added, so the rebuilt tabs
			// can pick up the new target before A_TAB is selected.
			activity.busIntent = new Intent(activity, BusStationQueryActivity.class);
			activity.tabHost.clearAllTabs();
			activity.addTabs(activity.tabHost);
			activity.tabHost.setCurrentTabByTag("A_TAB");
			isFling = true;
		} else if (e1.getX() - e2.getX() > 50
				&& Math.abs(e1.getY() - e2.getY()) < 150
				&& Math.abs(velocityX) > 0) {
			MainActivity activity = (MainActivity) UserApp.getInstance()
					.getContext();
			activity.busIntent = new Intent(activity, BusLineQueryActivity.class);
			activity.tabHost.clearAllTabs();
			activity.addTabs(activity.tabHost);
			activity.tabHost.setCurrentTabByTag("A_TAB");
			isFling = true;
		}
		return isFling;
	}
}
