/*
 * Drives the transit transfer result screen: it reads the start, end, coordinates and city from
 * the launching intent, wires the tab and button listeners onto the activity's views, and asks the
 * route planner for transit routes under a chosen policy. Results come back asynchronously through
 * a listener that holds this presenter. showRoutes then turns a result into row maps in the shared
 * routes list that RouteResultAdapter renders. When routes are found and the query did not come
 * from history, it also records the query in both directions. init must run first, since every
 * other method reads activity and the query fields it sets.
 */
package com.evnebex.bybus.bus.buschange;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief 换乘结果显示控制器
 */
public class BusChangePresenter
{
	public BusChangeResultActivity activity;
	
	/**
	 * Created in init; showRoutes adds history entries to it.
	 */
	public BusChangeRecord historyStore = null;
	
	protected String startName = "";
	
	protected String endName = "";
	
	/**
	 * Coordinates stay -1 until init copies them from the intent extras; search builds its plan
	 * nodes from them.
	 */
	double startLat = -1;
	
	double startLng = -1;
	
	double endLat = -1;
	
	double endLng = -1;
	
	public String cityName = "";
	
	public String note = "";
	
	public boolean fromHistory = false;
	
	/**
	 * Per-policy result slots; of these, only timeResult is read here, in init, to reuse a
	 * time-first result instead of searching again.
	 */
	TransitRouteResult timeResult;
	
	TransitRouteResult transferResult;
	
	TransitRouteResult defaultResult;
	
	TransitRoutePlanOption.TransitPolicy policy;
	
	/**
	 * Row maps shared by reference with RouteResultAdapter, so showRoutes clears and refills this
	 * same list rather than replacing it.
	 */
	List routes = new ArrayList();
	
	RouteResultAdapter adapter;
	
	RoutePlanSearch routeSearch = null;
	
	/**
	 * Snapshot of the one-shot is_go_home city flag taken in init; any non-null value stops
	 * history saving, and "true" shows the back button.
	 */
	private String goHomeFlag;
	
	public void init(BusChangeResultActivity activity)
	{
		this.activity = activity;
		historyStore = new BusChangeRecord();
		// getExtras is used without a null check; missing keys yield null names and 0.0
		// coordinates.
		Bundle bundle = this.activity.getIntent().getExtras();
		startName = bundle.getString("QueryStart");
		endName = bundle.getString("QueryEnd");
		startLat = bundle.getDouble("QueryStartLat");
		startLng = bundle.getDouble("QueryStartLng");
		endLat = bundle.getDouble("QueryEndLat");
		endLng = bundle.getDouble("QueryEndLng");
		cityName = bundle.getString("QueryCityName");
		// Falls back to the user's current city when the intent gives no city name or an empty
		// one.
		if(cityName == null || "".equals(cityName))
		{
			cityName = UserApp.getInstance().getCityName();
		}
		goHomeFlag = UserApp.getInstance().getCityInfo("is_go_home");
		// Removing the flag right after reading it makes it apply to this screen only, not to
		// later searches.
		UserApp.getInstance().removeCityInfo("is_go_home");
		bindViews();
		// Time-first is the default policy, matching the tab that bindViews highlights.
		if(timeResult == null)
			search(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);
		else
			showRoutes(timeResult);
	}
	
	public void bindViews()
	{
		activity.titleText.setFocusable(true);
		activity.titleText.setText("换乘");
		activity.subtitleText.setText(startName);
		activity.summaryText.setText(endName);
		// The time-first tab starts selected, tinted and given the selected background, so the UI
		// matches the initial search.
		activity.emptyLayout.setSelected(true);
		activity.titleBar.setOnClickListener(new BackClickListener(this));
		activity.shareButton.setOnClickListener(new SwapRouteEndsClickListener(this));
		activity.emptyLayout.setSelected(true);
		((TextView)activity.emptyLayout.getChildAt(0)).setTextColor(Color.parseColor("#00B38A"));
		activity.emptyLayout.setBackgroundResource(R.drawable.bottom_setting);
		// The three bottom layouts act as policy tabs: time first, fewest transfers and least
		// walking.
		activity.emptyLayout.setOnClickListener(new SelectTimeFirstClickListener(this));
		activity.mapLayout.setOnClickListener(new SelectTransferFirstClickListener(this));
		activity.listLayout.setOnClickListener(new SelectWalkFirstClickListener(this));
		// The back button is shown only when the flag is exactly "true"; any other value, or no
		// value, hides it.
		if(goHomeFlag != null && "true".equals(goHomeFlag))
			activity.backButton.setVisibility(View.VISIBLE);
		else
			activity.backButton.setVisibility(View.GONE);
		activity.backButton.setOnClickListener(new ShowRouteActivityClickListener(this));
	}
	
	/**
	 * @param policy ：EBUS_TIME_FIRST 时间优先,EBUS_TRANSFER_FIRST换乘少优先,EBUS_WALK_FIRST步行少优先
	 */
	public void search(TransitRoutePlanOption.TransitPolicy policy)
	{
		this.policy = policy;
		ProgressDialogHelper.show(activity, "正在加载...");
		// The planner and its listener are created once and reused by every later policy switch.
		if(routeSearch == null)
		{
			routeSearch = RoutePlanSearch.newInstance();
			routeSearch.setOnGetRoutePlanResultListener(new TransitRouteResultListener(this));
		}
		PlanNode startNd = PlanNode.withLocation(new LatLng(startLat, startLng));
		PlanNode endNd = PlanNode.withLocation(new LatLng(endLat, endLng));
		TransitRoutePlanOption option = new TransitRoutePlanOption();
		option.city(cityName);
		option.from(startNd);
		option.to(endNd);
		option.policy(policy);
		// Asynchronous: the route lines arrive later in TransitRouteResultListener, not as a
		// return value.
		routeSearch.transitSearch(option);
	}
	
	public void showRoutes(TransitRouteResult result)
	{
		routes.clear();
		List<TransitRouteLine> lines = result.getRouteLines();
		if(lines != null && lines.size() > 0)
		{
			for(int i = 0, size = lines.size(); i < size; i++)
			{
				Map<String, Object> item = new HashMap<String, Object>();
				TransitRouteLine line = lines.get(i);
				
				int meters = line.getDistance();
				String distanceText = "";
				// Under 1000 m the distance stays in meters; otherwise it is shown with one
				// truncated decimal, e.g. 2345 m gives 2345/1000 = 2 and 23 - 20 = 3, so "2.3公里".
				if(meters < 1000)
					distanceText = meters + "米";
				else
					distanceText = meters / 1000 + "." + ((meters / 100) - (meters / 1000) * 10) + "公里";
				
				StringBuffer subLineName = new StringBuffer();
				List<TransitRouteLine.TransitStep> steps = line.getAllStep();
				String tips = "";
				int totalCount = 0;
				int walkTotalDistance = 0;
				for(int j = 0; j < steps.size(); j++)
				{
					TransitRouteLine.TransitStep step = steps.get(j);
					// Only bus and subway steps add stations and a line name, and only walking
					// steps add walking distance; every step's instruction is appended with a
					// trailing "|".
					if(step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE || step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)
					{
						VehicleInfo vi = step.getVehicleInfo();
						totalCount += vi.getPassStationNum();
						subLineName.append(vi.getTitle()).append(" → ");
					}
					if(step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING)
					{
						walkTotalDistance += step.getDistance();
					}
					tips += step.getInstructions() + "|";
				}
				
				String title = "";
				// Drops the trailing three-character " → " separator; a route with no bus or
				// subway step keeps an empty title.
				if(subLineName.toString().length() > 0)
				{
					String lineNames = subLineName.toString();
					title = lineNames.substring(0, lineNames.length() - 3);
				}
				item.put("title", title);
				item.put("content", "约" + totalCount + "站，" + distanceText);
				item.put("distance", meters);
				item.put("stationCount", totalCount);
				// This counts every step of the route, walking steps included.
				item.put("transferCount", steps.size());
				item.put("walkDistance", walkTotalDistance);
				item.put("tip", tips);
				MyApp.logMessage("途径：" + tips);
				routes.add(item);
			}
		}
		
		if(routes.size() > 0)
		{
			// History is written only for a fresh query that found routes, so replaying an entry
			// from history does not add it again.
			if(!fromHistory)
			{
				// Saves the query as given, unless the start name is one of the two placeholder
				// labels or a go-home flag was read.
				if(!"地图上的点".equals(startName) && !"我的位置".equals(startName) && goHomeFlag == null)
				{
					BusChangeHistory history = new BusChangeHistory(cityName, startName, endName, "BUSCHANGE", String.valueOf(startLat), String.valueOf(startLng), String.valueOf(endLat),
							String.valueOf(endLng), DrawableUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
					historyStore.add(history);
				}
				// Saves the reversed query, with names and coordinates swapped, under the same
				// rule applied to the end name.
				if(!"地图上的点".equals(endName) && !"我的位置".equals(endName) && goHomeFlag == null)
				{
					BusChangeHistory history = new BusChangeHistory(cityName, endName, startName, "BUSCHANGE", String.valueOf(endLat), String.valueOf(endLng), String.valueOf(startLat),
							String.valueOf(startLng), DrawableUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
					historyStore.add(history);
				}
			}
			activity.contentLayout.setVisibility(View.GONE);
			// The adapter is created once over the shared list; later results only swap its result
			// and notify, since routes was refilled in place.
			if(adapter == null)
			{
				adapter = new RouteResultAdapter(this.activity, routes, result);
				activity.routeList.setAdapter(adapter);
			}
			else
			{
				adapter.setResult(result);
				adapter.notifyDataSetChanged();
			}
			
		}
		else
			activity.contentLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * @brief 显示我的家提示框
	 */
	protected void showConfirmDialog(Activity activity)
	{
		// Each of the three buttons receives the dialog so that its listener can dismiss it.
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_myhome, null);
		Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		dialog.setContentView(view);
		view.findViewById(R.id.buttonDialogSet).setOnClickListener(new DismissAndOpenHomeListClickListener(this, dialog));
		view.findViewById(R.id.buttonDialogChange).setOnClickListener(new DismissAndReloadClickListener(this, dialog));
		view.findViewById(R.id.buttonDialogCancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * @brief 清空设置和数据的确认提示
	 */
	protected void showClearConfirm()
	{
		AlertDialog.Builder builder = UserApp.createAlertBuilder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage("此操作会将原来的设置和数据进行清空，确定么？");
		// Only the positive button acts; the negative one has no listener and just closes the
		// dialog.
		builder.setPositiveButton("确定", new ClearSettingsClickListener(this));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
}
