/*
 * Adds or edits one bus-stop alarm. The alarm is kept as a string-keyed map in bellData. initBell
 * loads the saved list from BusBellHelper and copies the matching entry, found by ID when editing
 * or by station name when adding, or else builds defaults, then fills the views. The
 * click-listener classes and dialogs write the user's choices back into bellData. A chosen line
 * comes back through onActivityResult, and a station lookup goes to the server in night mode or to
 * the POI search otherwise. Both end in showStationChoice or setStation, and saveBell merges
 * bellData into the shared list, saves it and closes.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.common.AppFlags;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BellDetailActivity extends BaseActivity {


	/**
	 * Filled by toStringArray with the station names of the last list shown in the station
	 * chooser.
	 */
	private String[] stationNames;
	/**
	 * Indexed by stationIndex minus the number of stops ahead in selectStation.
	 */
	private List advanceStations;
	private TextView distanceView;
	private TextView directionView;
	private RelativeLayout advanceLayout;
	private RelativeLayout remindLayout;
	TextView remindView;
	protected String uid;
	/**
	 * Set by initBell; in saveBell it lets a station-name match replace an entry and moves that
	 * entry to the head.
	 */
	protected boolean isNewBell = false;
	/**
	 * Working copy of one bell; the keys used here are ID, line, station, alarm_dist, vibrate,
	 * ring, remind, enabled, x, y, book_time, realtime and stationItem. Editing works on a shallow
	 * copy, so the saved list entry is untouched until saveBell.
	 */
	protected Map bellData;

	TextView lineView;
	TextView stationView;

	String[] names;

	String[] advanceStationOptions = new String[] { "提前2站", "提前3站", "提前4站", "提前5站" };
	String[] weekdayNames = new String[] { "每周一", "每周二", "每周三", "每周四",
			"每周五", "每周六", "每周日" };
	/**
	 * Index 0 is Monday, as in weekdayNames, so the default ticks Monday to Friday, matching
	 * selectedWeekdays "0" to "4"; initBell rebuilds both from book_time.
	 */
	boolean[] weekdayChecked = new boolean[] { true, true, true, true, true,
			false, false };
	List selectedWeekdays = new ArrayList(Arrays.asList("0", "1", "2", "3", "4"));
	List<Integer> selectedIndexes = new ArrayList<Integer>();
	String weekdaySummary;
	boolean firstWeekday;
	String[] weekdayRanges;

	TextView timeView;

	boolean hasChanged;
	List bellList;
	List stations;
	List lineCandidates;
	List stationCandidates;
	int stationIndex = 0;
	/**
	 * Replaced by queryDir from the line picker and sent as the dir parameter of queryStations.
	 */
	protected int queryDirection = 2;
	public PoiSearch poiSearch = null;
	BusLineSearch busLineSearch = null;
	String queryName;
	
	/**
	 * onActivityResult only reacts when this code comes back together with result code 555.
	 */
	public int requestCode = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bell_detail_activity);
		bindViews();
		initBell();
	}

	/**
	 * The end point lies more than 120 px to the right of the start, so only a rightward swipe
	 * asks to leave; returning true consumes the fling.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1.getX() - e2.getX() < -120.0F) {
			UserApp.createAlertBuilder(this).setTitle("温馨提示")
					.setMessage("尚未完成闹铃添加，确定要退出吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							close();
						}
					}).setNegativeButton("取消", null).show();
			return true;
		}
		return false;
	}

	private void bindViews() {
		
		findViewById(R.id.bell_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		// the same save action is used for the add and the edit button
		View.OnClickListener saveListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveBell();
			}
		};
		findViewById(R.id.save_bell).setOnClickListener(saveListener);
		findViewById(R.id.save_bell_edit).setOnClickListener(saveListener);
		
		findViewById(R.id.select_time).setOnClickListener(new BellDetailTimeClickListener(this));

		LineClickListener lineListener = new LineClickListener(this);
		findViewById(R.id.select_line_layout).setOnClickListener(lineListener);
		
		lineView = (TextView) findViewById(R.id.select_line_text);
		lineView.setOnClickListener(lineListener);
		
		BellClickListener stationListener = new BellClickListener(this);
		findViewById(R.id.select_station_layout).setOnClickListener(stationListener);
		
		stationView = (TextView) findViewById(R.id.select_station_text);
		stationView.setOnClickListener(stationListener);

		// These lists exist before initBell runs, so listeners can add to them without null
		// checks.
		stationCandidates = new ArrayList();
		advanceStations = new ArrayList();
		lineCandidates = new ArrayList();
		stations = new ArrayList();

		timeView = (TextView) findViewById(R.id.select_time_text);
		
		distanceView = (TextView) findViewById(R.id.distance_text);
		directionView = (TextView) findViewById(R.id.direction_text);
		advanceLayout = (RelativeLayout) findViewById(R.id.advance_layout);
		remindLayout = (RelativeLayout) findViewById(R.id.remind_layout);
		remindView = (TextView) findViewById(R.id.select_remind_text);
		

		distanceView.setOnClickListener(new DistanceClickListener(this));
		directionView.setOnClickListener(new DirectionClickListener(this));

		advanceLayout.setOnClickListener(new AdvanceClickListener(this));

		remindLayout.setOnClickListener(new RemindClickListener(this));
	}

	/**
	 * Takes the stop advanceCount places before stationIndex, e.g. stationIndex 7 and advanceCount
	 * 3 stores entry 4 with stationItem "4"; advanceCount must not exceed stationIndex. Only
	 * bellData changes, not the shown station text.
	 */
	public void selectStation(int advanceCount) {
		setStationItem((String) advanceStations.get(stationIndex
				- advanceCount), (stationIndex - advanceCount) + "");
	}

	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	     
		 if(this.requestCode == requestCode && 555 == resultCode){
			 if(data.getExtras() != null){
				 Bundle mBundle = data.getExtras();
				 
				 String busName = mBundle.getString("busName");
				 
				 // The direction from the picker is used by the next night-mode station query.
				 this.queryDirection = mBundle.getInt("queryDir");
				 
				 // An empty uid keeps the previous one.
				 if(!mBundle.getString("uid").equals("")){
					 this.uid = mBundle.getString("uid");
				 }
				 
				 lineView.setText(busName);
				 lineView.setHint("");
				 
				 // The display keeps the full name, but the stored line is cut at the first "(",
				 // e.g. "K1(A-B)" is stored as "K1".
				 bellData.put("line", busName.indexOf("(") > -1 ? busName.substring(0, busName.indexOf("(")) : busName);
			 }
		 }

	 }
	
	
	/**
	 * Preselects the saved distance, e.g. alarm_dist "1000" becomes "1000米" and matches index 3. A
	 * value not in the list falls back to index 2, the 800 m that new bells get.
	 */
	final void showDistanceDialog() {
		final String currentDistance = (String) bellData
				.get("alarm_dist") + "米";
		AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
		builder.setTitle("选择距离");
		String[] distances = "500米,600米,800米,1000米,1200米,1500米".split("\\,");
		int idx = 2;
		for (int i = 0; i < distances.length; i++) {
			if (distances[i].equals(currentDistance)) {
				idx = i;
				break;
			}
		}
		
		builder.setSingleChoiceItems(distances, idx,
				new BellDetailDistanceListener(this, distances));
		builder.create().show();
	}

	protected void close() {
		finish();
	}

	private void initBell() {
		bellList = BusBellHelper.loadBells();

		String bellId;
		Bundle b = getIntent().getExtras();
		// "0" means a new bell; any other value must be the ID of a bell in the saved list,
		// because the edit branch reads bellData without a null check.
		bellId = b.getString("bell_id");

		bellData = null;

		if(!"0".equals(bellId)) {
			isNewBell = false;
			for (Iterator iter = bellList.iterator(); iter.hasNext();) {
				Map map = (Map) iter.next();
				if (bellId.equals((String) map.get("ID"))) {
					bellData = new HashMap();
					bellData.putAll(map);
					findViewById(R.id.delete_bell).setOnClickListener(new BellDetailDeleteListener(this, map));
					break;
				}
			}

			// Edit mode swaps the add button for the delete row.
			findViewById(R.id.save_bell).setVisibility(View.GONE);
			findViewById(R.id.delete_bell_lay).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title_text_view)).setText("编辑闹铃");

			// "获取线路" is the placeholder line that new bells start with; it is never shown as a
			// line name.
			if(bellData.get("line") != null && !"获取线路".equals(bellData.get("line").toString())) {
				lineView.setText((String) bellData.get("line"));
				lineView.setHint("");
			}

			if(bellData.get("station") != null && !"".equals(bellData.get("station").toString())) {
				stationView.setText((String) bellData.get("station"));
				stationView.setHint("");
				
				// A bell with a station but only the placeholder line hides the line row and stops
				// station picking, so only its other settings can change.
				if("获取线路".equals(bellData.get("line").toString())) {
					findViewById(R.id.select_line_layout).setVisibility(View.GONE);
					findViewById(R.id.select_station_layout).setOnClickListener(null);
				}
			}

			((TextView) findViewById(R.id.select_distance_text)).setText((String) bellData.get("alarm_dist") + "米");
			((TextView) findViewById(R.id.select_distance_text)).setHint("");

			// The saved days, shown and ticked where the days dialog starts from.
			String days = (String) bellData.get("book_time");
			if (days != null && days.length() > 0) {
				timeView.setText(days);
				selectedWeekdays.clear();
				for (int i = 0; i < weekdayChecked.length; i++) {
					// Each day that BusBellService.onDay reports for the saved string is ticked
					// and added to selectedWeekdays.
					weekdayChecked[i] = BusBellService.onDay(days, i);
					if (weekdayChecked[i]) selectedWeekdays.add(i + "");
				}
			}

			bindToggle((ImageView)findViewById(R.id.switch_enable_state), "enabled", findViewById(R.id.switch_enable));
			bindToggle((ImageView)findViewById(R.id.vibrate_enable_state), "vibrate", findViewById(R.id.vibrate_enable));
			bindToggle((ImageView)findViewById(R.id.audio_enable_state), "ring", findViewById(R.id.audio_enable));
		} else {
			isNewBell = true;
			// A new bell may come with a station name; a saved bell for that station gives its
			// values, and saveBell will later overwrite that entry.
			bellId = b.getString("bell_station_name");
			if (bellId != null) {
				for (Iterator iter = bellList.iterator(); iter.hasNext();) {
					Map map = (Map) iter.next();
					if (bellId.equals((String) map.get("station"))) {
						bellData = new HashMap();
						bellData.putAll(map);
						break;
					}
				}
			}

			// Defaults: fresh UUID, placeholder line, 800 m, vibration and ring on, remind "down",
			// coordinates unset.
			if (bellData == null) {
				bellData = new HashMap();
				bellData.put("ID", UUID.randomUUID().toString());
				bellData.put("line", "获取线路");
				bellData.put("station", bellId);
				bellData.put("alarm_dist", "800");
				bellData.put("vibrate", "1");
				bellData.put("ring", "1");
				bellData.put("remind", "down");
				bellData.put("x", null);
				bellData.put("y", null);
			}
			// Enabled is forced on even for a reused bell, and the enable switch is hidden.
			bellData.put("enabled", "1");
			findViewById(R.id.save_bell).setVisibility(View.VISIBLE);
			findViewById(R.id.switch_enable).setVisibility(View.GONE);
			findViewById(R.id.delete_bell_lay).setVisibility(View.GONE);
			((TextView) findViewById(R.id.title_text_view)).setText("添加闹铃");

		}



		// Runs for both branches; in edit mode it repeats the view setup, and since
		// setOnClickListener replaces the earlier listener the toggles are not flipped twice per
		// tap.
		if(bellData != null) {
			if(bellData.get("line") != null && !"获取线路".equals(bellData.get("line").toString())) {
				lineView.setText((String) bellData.get("line"));
			}

			if(bellData.get("station") != null && !"".equals(bellData.get("station").toString())) {
				stationView.setText((String) bellData.get("station"));
				
				if("获取线路".equals(bellData.get("line").toString())) {
					findViewById(R.id.select_line_layout).setVisibility(View.GONE);
					findViewById(R.id.select_station_layout).setOnClickListener(null);
				}
			}

			((TextView) findViewById(R.id.select_distance_text)).setText((String) bellData.get("alarm_dist") + "米");

			bindToggle((ImageView)findViewById(R.id.switch_enable_state), "enabled", findViewById(R.id.switch_enable));
			bindToggle((ImageView)findViewById(R.id.vibrate_enable_state), "vibrate", findViewById(R.id.vibrate_enable));
			bindToggle((ImageView)findViewById(R.id.audio_enable_state), "ring", findViewById(R.id.audio_enable));
		}
	}

	/**
	 * Draws the switch from the current value first, then each tap on the row flips it.
	 */
	private void bindToggle(final ImageView toggle, final String action,
			View p) {
		updateToggle(toggle, action, false);
		p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateToggle(toggle, action, true);
			}
		});
	}

	/**
	 * With do1 true the value flips; "1" becomes "0", and anything else, null included, becomes
	 * "1". The image is then drawn from the new value.
	 */
	void updateToggle(ImageView toggle, String property, boolean do1) {
		if (do1) {
			Object v = bellData.get(property);
			if ("1".equals(v)) {
				bellData.put(property, "0");
			} else {
				bellData.put(property, "1");
			}
		}

		Object v = bellData.get(property);
		boolean b = "1".equals(v);
		if(b) {
			toggle.setBackgroundResource(R.drawable.switch_active);
		} else {
			toggle.setBackgroundResource(R.drawable.switch_inactive);
		}
	}
	protected void saveBell() {
		// Only the shown station text is checked; the selected line and days are not required.
		if(stationView.getText() == null || "".equals(stationView.getText()) || "".equals(stationView.getText())) {
			ToastUtil.showShort(this, "站点不能为空");
		} else {
			Object id = bellData.get("ID");
			String name = (String) bellData.get("station");

			// Marks the bell as a plain one, so BellMainActivity.openBell reopens it on this
			// screen rather than the realtime one.
			bellData.put("realtime", "false");

			boolean found = false;
			for (Iterator iter = bellList.iterator(); iter.hasNext();) {
				Map map = (Map) iter.next();
				String curId = (String) map.get("ID");
				String curName = (String) map.get("station");
				// Matches by ID, or a new bell by station name: a new bell for a station that already
				// has one overwrites that entry instead of adding a second. An edited bell keeps its ID.
				if (id.equals(curId) || isNewBell && name.equals(curName)) {
					found = true;
					// The entry is updated in place, so every holder of this map in bellList sees
					// the new values.
					map.clear();
					map.putAll(bellData);

					if (isNewBell) {
						bellList.remove(map);
						bellList.add(0, map);// new bells in the head
					}

					BusBellHelper.saveBells();
					break;
				}
			}

			if (!found) {
				// With no match the copy itself is inserted at the head.
				bellList.add(0, bellData);
				BusBellHelper.saveBells();
			}
			close();
		}
	}



	/**
	 * The city is URL-encoded as UTF-8, while busName and dir go as given;
	 * BellDetailStationsCallback shows the progress text and handles the reply. UTF-8 is a charset
	 * every Java platform must support, so the catch is not reached in practice.
	 */
	public void queryStations(String city, String line,
                              String dir) {
		try {
			BellDetailStationsCallback responseHandler = new BellDetailStationsCallback(BellDetailActivity.this,
					this, "正在加载站点列表...");

			ApiRequest req = new ApiRequest(UserApp.getInstance()
					.getBaseUrl(), "busLineInfoByNameService", UserApp.getInstance()
					.appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
			req.addParam("city", URLEncoder.encode(city, "UTF-8"));
			req.addParam("busName", line);
			req.addParam("dir", dir);

			ApiClient.execute(req, responseHandler);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Stops of the chosen line, as BellBusLineActivity.searchLine does it: the server in night
	 * mode, otherwise the POI search.
	 */
	final void chooseStation() {
		if (AppFlags.nightMode) {
			// The direction is sent as text, e.g. 2 becomes "2".
			queryStations(UserApp.getInstance().getCityCode(), (String) bellData.get("line"), queryDirection + "");
		} else {
			searchPoi((String) bellData.get("line"));
		}
	}

	public void searchPoi(String keyword) {
		// The progress dialog is shown before the search; BellDetailPoiListener receives the
		// results.
		ProgressDialogHelper.show(this, "正在加载数据...");
		
		// The PoiSearch is created once and reused for later searches on this screen.
		if(poiSearch == null) {
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(new BellDetailPoiListener(this));
		}

		PoiCitySearchOption poiBound = new PoiCitySearchOption();
		poiBound.city(UserApp.getInstance().getCityName());
		poiBound.keyword(keyword);
		
		poiSearch.searchInCity(poiBound);
		
		//查询公交
		if(busLineSearch == null) {
			// The bus-line searcher is created and given BusLineResultListener, but no bus-line
			// search is started here.
			busLineSearch = BusLineSearch.newInstance();
			busLineSearch.setOnGetBusLineSearchResultListener(new BusLineResultListener(this));
		}

	}

	/**
	 * Each element must be a Map with a "station" string; the array is also kept in stationNames.
	 */
	private String[] toStringArray(List list) {
		int sz = list.size();
		stationNames = null;
		stationNames = new String[sz];
		int i = 0;
		for (int pos = 0; pos < sz; pos++) {
			Map m = (Map) list.get(pos);
			String name = (String) m.get("station");
			stationNames[i++] = name;
		}
		return stationNames;
	}


	/**
	 * A single result is applied at once without a dialog. Several open a chooser with the first
	 * preselected, and StationPickListener handles the pick; an empty list only shows a toast.
	 */
	public void showStationChoice(final List result) {
		int size = result.size();
		if(size > 0) {
			if(size == 1) {
				Map map = (Map)result.get(0);
				setStation((String)map.get("station"), (String)map.get("x"),(String)map.get("y"));
			} else {
				AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
       		 	builder.setTitle("选择公交站点");
       		 	builder.setSingleChoiceItems(toStringArray(result), 0, new StationPickListener(this, result));
       		 	builder.create().show();
			}
		} else {
			ToastUtil.showLong(this, "查询不到相关站点");
		}
	}

	public void setStation(String name, String x, String y) {
		// The shown name is trimmed, but bellData keeps it as given.
		stationView.setText(name.trim());
		stationView.setHint("");
		bellData.put("station", name);
		bellData.put("x", x);
		bellData.put("y", y);
	}


	/**
	 * Changes only bellData; the shown station text stays as it is.
	 */
	public void setStationItem(String name, String item) {
		bellData.put("station", name);
		bellData.put("stationItem", item);
	}
	
}
