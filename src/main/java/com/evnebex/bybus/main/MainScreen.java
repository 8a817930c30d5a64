/*
 * Holds the main screen's city and exit logic for MainActivity. loadAreas fills areaList from
 * cached JSON, and onLocationReceived matches the located city against it, records areaId and
 * offers a switch through ChangeCityListener, which calls back into applyConfig. handleBackKey
 * pairs a back-key down with its up to either step back in a web view or show the exit dialog,
 * whose listeners call exitApp. init must run first, since every dialog and intent here uses the
 * stored activity.
 */
package com.evnebex.bybus.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.evnebex.bybus.bus.busbell.BusBellService;
import com.evnebex.bybus.bus.busbell.BellStore;
import com.evnebex.common.version.VersionChecker;
import com.evnebex.common.webview.ShowWebView;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainScreen {
	public MainActivity activity;
	public List cityList = new ArrayList();
	public Map cityMap = new HashMap();
	/**
	 * Source of the cached rows read by loadAreas.
	 */
	private SqlCache store = new SqlCache();

	/**
	 * Area maps built by loadAreas; while it is empty, no location can match.
	 */
	List areaList = new ArrayList();
	public String city = null;
	/**
	 * city is the name from the latest location fix and areaId the area_id of the latest match;
	 * areaId keeps its old value when a later fix matches nothing, and ChangeCityListener reads
	 * it.
	 */
	String areaId = null;
	
	
	/**
	 * Also rerun by applyConfig, so a city change triggers another version check.
	 */
	public void init(MainActivity activity) {
		this.activity = activity;
		
		VersionChecker.checkVersion(this.activity, this.activity.mainBadgeView);
	}
	
	/**
	 * Set on back-key down and cleared on the matching up, so an up with no prior down is consumed
	 * without any action.
	 */
	protected boolean exitPending = false;
	/**
	 * Returns true for back-key down and up; other keys and other back actions return false so the
	 * caller handles them.
	 */
	public boolean handleBackKey(KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				exitPending = true;
				handled = true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (exitPending) {
					exitPending = false;
					handled = true;
					// In a web view with history, back navigates the page instead of asking to
					// exit.
					if (this.activity.getCurrentActivity() instanceof ShowWebView) {
						ShowWebView wv = (ShowWebView)this.activity.getCurrentActivity();
						if (wv.getMWebView().canGoBack()) {
							wv.getMWebView().goBack();
						} else {
							this.showExitDialog();
						}
					} else {
						this.showExitDialog();
					}
					
				} else {
					handled = true;
				}
			}
		}
		
		return handled;
	}
	
	/**
	 * Asks before exiting; if bus bells are running, offers to close them or hide the app.
	 */
	protected void showExitDialog() {
		int pendingCount = BellStore.getRunningCount();
		
		// With no running bells a plain confirm is shown; otherwise the count, e.g. 2, goes into
		// the message and a third button hides the app.
		if (pendingCount == 0) {
			UserApp.createAlertBuilder(this.activity)
				.setTitle("温馨提示")
				.setMessage("确定要退出吗？")
				.setPositiveButton("退出", new ExitListener(this))
				.setNegativeButton("取消", null)
				.show();
		} else {
			UserApp.createAlertBuilder(this.activity)
				.setTitle("退出")
				.setMessage("你已启动" + Integer.toString(pendingCount) + "个公交闹铃，是否关闭闹铃后退出？")
				.setPositiveButton("关闭", new CloseBellsExitListener(this))
				.setNeutralButton("隐藏", new StayInBackgroundListener(this))
				.setNegativeButton("取消", null)
				.show();
		}
	}
	
	/**
	 * @param closeBells		true to stop the bell service and exit, false to hide the app
	 */
	protected void exitApp(boolean closeBells) {
		// Both exit listeners pass true, so the bell service is stopped even when no bells run;
		// false just calls goHome without stopping the service.
		if (closeBells) {
			Intent intent = new Intent(this.activity, BusBellService.class);
			this.activity.stopService(intent);
			this.activity.finish();
			MyApp.enabled = true;
			UserApp.getInstance().exitApp();
		} else {
			MyApp.goHome(this.activity);
		}
	}
	
	/**
	 * saveSettings' result is ignored: init reruns even when the map is empty and nothing was
	 * saved.
	 */
	protected void applyConfig(Map city) {
		this.saveSettings(city);
		this.init(this.activity);
	}
	
	@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
	public boolean saveSettings(Map city) {
		boolean result = false;
		
		// transfer city configuration to preference
		if (!city.isEmpty()) {
			UserApp.getInstance().saveCityInfo(city);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Offers to switch to the located city when it is a known area and not the current city.
	 * @param location		located position
	 */
	public void onLocationReceived(BDLocation location) {
		String payingCityName = UserApp.getInstance().getCityName();
		city = location.getCity();
		if (city != null) {
			Map areaInfo = null;
			
			// Substring match where the first hit wins: a located city "Abc City" matches an area
			// whose another_name is "Abc".
			for (Iterator iter = areaList.iterator(); iter.hasNext();) {
				Map item = (Map)iter.next();
				if (city.indexOf((String)item.get("another_name")) > -1) {
					areaInfo = item;
					areaId = (String)item.get("area_id");

					break;
				}
			}
			// The prompt is skipped when the located city already contains the current city's
			// name.
			if ((areaInfo != null) && (city.indexOf(payingCityName) < 0)) {
				UserApp.createAlertBuilder(activity)
					.setTitle("切换城市")
					.setMessage("检测到你当前位置所在城市是“" + city + "”，是否要使“" + city + "”成为当前城市？")
					.setPositiveButton("是", new ChangeCityListener(this, areaInfo))
					.setNegativeButton("否", new CancelListener(this))
					.show();
			}
		}
	}
	
	protected void loadAreas() {
		// Each returned row is expected to carry a json_data JSON array of area objects.
		List areas = this.store.query("itravel-queryApply", "mainCity");
		if (areas != null && areas.size() > 0) {
			for (int f = 0; f < areas.size(); f++) {
				Map areass = (Map)areas.get(f);
				// A row without json_data ends the whole load, keeping any areas added from
				// earlier rows.
				if (areass.get("json_data") == null) return;
				try {
					// A missing key makes getString throw, which drops the rest of this row's
					// array; areas already added stay, and the next row is still read.
					JSONArray distArea = new JSONArray(
							JsonUtils.toStr(areass.get("json_data")));
					for (int i = 0; i < distArea.length(); i++) {
						JSONObject dist = distArea.getJSONObject(i);
						String area_id = dist.getString("area_id");
						String another_name = dist.getString("another_name");
						String Letter = dist.getString("Letter");
						String area_code = dist.getString("区号");
						String jc = dist.getString("简称");
						String y = dist.getString("y");
						String x = dist.getString("x");
						String show_level = dist.getString("show_level");
						String baidu_code = dist.getString("baidu_code");
						String area_title = dist.getString("区域名称");
						String p_name = dist.getString("p_name");

						// Eleven fields are copied as strings under the same keys; areaList is
						// appended to, not replaced.
						Map dists = new HashMap();
						dists.put("area_id", area_id);
						dists.put("another_name", another_name);
						dists.put("区号", area_code);
						dists.put("简称", jc);
						dists.put("y", y);
						dists.put("x", x);
						dists.put("show_level", show_level);
						dists.put("Letter", Letter);
						dists.put("baidu_code", baidu_code);
						dists.put("区域名称", area_title);
						dists.put("p_name", p_name);
						areaList.add(dists);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
