/*
 * Drives the bus-station query screen. bind wires the activity's views to listener classes and to
 * the nearby-station panel. A typed name flows through searchStation and QueryStationCallback,
 * then through showStationPicker when several stations match, and ends in queryLinesByStation,
 * whose LineQueryCallback opens the result screen. A separate path reads the device location,
 * searches for nearby bus-station POIs and fills the shared NearbyStationCache that the panel
 * shows. Listeners and callbacks read and write this object's package fields (activity, selected
 * station, stationCount), so bind must run before any of them fire.
 */
package com.evnebex.bybus.bus.busstation;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 管理控制层
 */
public class BusStationQueryPresenter {

    /**
     * Panel for nearby stations. NearbyPoiSearchListener fills it through showRecords, and
     * locateNearbyStations hides its emptyLayout when the located city differs from the selected
     * one.
     */
    public NearbyStationPanel history = new NearbyStationPanel();
    /**
     * Reassigned each time showStationPicker builds a dialog, so it always points at the list of
     * the latest picker.
     */
    public ListView stationListView;
    BusStationQueryActivity activity;
    /**
     * QueryRefreshTask puts this value in its messages and QueryMessageHandler matches it as case
     * 10, so the two values must stay equal.
     */
    protected final int refreshMessage = 10;
    // 有描述信息的站点数（0：列表不显示描述）
    int stationCount = 0;
    // 已选择站点的名字,站点id
    String selectedStationName;
    /**
     * Set together with selectedStationName by QueryStationCallback or StationItemClickListener
     * just before the line query starts.
     */
    String selectedStationId;
    // poi搜索功能
    PoiSearch poiSearch = null;
    /**
     * Cancelled and cleared by stopRefresh once a non-null nearby search result arrives.
     */
    protected Timer refreshTimer = null;
    protected TimerTask refreshTask;

    /**
     * Created while the presenter is constructed, so it binds to that thread's looper. Messages
     * sent from QueryRefreshTask's timer thread therefore run refreshNearbyStations on the
     * handler's thread.
     */
    protected Handler handler = new QueryMessageHandler(this);

    /**
     * The activity is stored before setListeners runs because setListeners reads its views; any
     * other method called before bind finds activity null.
     */
    public void bind(BusStationQueryActivity activity) {
        this.activity = activity;
        setListeners();
        // 附近站点面板
        StationHistoryCallback stationHistoryCallback = new StationHistoryCallback(this);
        history.bind(this.activity, stationHistoryCallback);
    }

    /**
     * 设置监听
     */
    public void setListeners() {
        activity.findViewById(R.id.headerProgressBar).setLongClickable(true);
        activity.historyLayout.setOnClickListener(new QueryBackClickListener(this));
        activity.findViewById(R.id.displayButton).setVisibility(View.GONE);
        // The refresh button starts a station search with the typed name, the search bar opens the
        // vague-search screen, and the nearby area opens the city switcher.
        QuerySearchClickListener querySearchClickListener = new QuerySearchClickListener(this);
        activity.refreshButton.setOnClickListener(querySearchClickListener);
        VagueSearchClickListener vagueSearchClickListener = new VagueSearchClickListener(this);
        activity.searchBarLayout.setOnClickListener(vagueSearchClickListener);
        activity.stationNameText
                .setOnEditorActionListener(new QueryEditorActionListener(this));
        activity.clearButton.setOnClickListener(new ClearInputClickListener(this));
        activity.nearbyLayout.setOnClickListener(new SwitchCityClickListener(this));
    }

    /**
     * 定位附近站点
     */
    public void refreshNearbyStations() {
        locateNearbyStations();
    }

    /**
     * 选择附近站点后进行查询
     */
    final void applyQuery(String stationName, String stationId) {
        // Shows the chosen nearby station's name in the field, then queries its lines in the
        // user's current city.
        activity.stationNameText.setText(null);
        activity.stationNameText.setText(stationName);
        queryLinesByStation(activity, UserApp.getInstance().getCityId(),
                stationName, stationId);
    }

    /**
     * 查询公交站点
     */
    public void searchStation(String query, String cityId) {
        // Only an exactly empty string is rejected; a name made of spaces is sent as typed.
        if ("".equals(query)) {
            ToastUtil.showMessage(activity, "请输入查询站点名！");
        } else {
            // The hint is passed to BaseStore. On success the callback either queries lines
            // directly or opens the picker.
            QueryStationCallback callback = new QueryStationCallback(this, activity, "正在查询站点...");
            ApiRequest request = new ApiRequest(UserApp.getInstance()
                    .getBaseUrl(), "queryBusStationListService",
                    UserApp.getInstance().appKey, UserApp
                    .getInstance().appSecret, UserApp.getInstance().deviceId);
            request.addParam("area_id", cityId);
            request.addParam("stName", query);
            // baidu_code is the user's getParam1 value.
            request.addParam("baidu_code", UserApp.getInstance().getParam1());
            ApiClient.execute(request, callback);
        }
    }

    /**
     * 查询站点如果有多个站点，弹出对话框选择
     */
    @SuppressWarnings({"SuspiciousMethodCalls", "unchecked"})
    public void showStationPicker(List stationList) {
        View dialogView = activity.getLayoutInflater().inflate(
                R.layout.dialog_picker, null);
        stationListView = (ListView) dialogView
                .findViewById(R.id.dialog_list);
        Dialog dialog = new Dialog(activity,
                R.style.Dialog);
        dialog.setContentView(dialogView);
        ImageButton dismissButton = (ImageButton) dialogView
                .findViewById(R.id.dismiss_btn);
        TextView dialogTitle = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        dismissButton.setOnClickListener(new DialogDismissListener(this, dialog));
        dialogTitle.setText("站点选择");
        // 统计有描述信息的站点数，为0时列表不显示描述
        stationCount = 0;
        for (int i = 0; i < stationList.size(); i++) {
            // An entry counts when its desc is neither null nor empty. For example, descs null, ""
            // and "x" give stationCount 1.
            if (((Map) stationList.get(i)).get("desc") != null
                    && !((Map) stationList.get(i)).get("desc").equals("")) {
                stationCount++;
            }
        }
        // The adapter is built after counting, so every row it draws sees the final stationCount.
        BaseAdapter adapter = new StationListAdapter(this, stationList);
        stationListView.setAdapter(adapter);
        dialog.show();
        // The item listener receives the dialog so it can dismiss it before querying lines.
        stationListView.setOnItemClickListener(new StationItemClickListener(this, dialog));
    }

    /**
     * 通过站名查询途径线路 stationName,stationId
     */
    public void queryLinesByStation(Context context, String queryCityId,
                                    String stationName, String stationId) {
        // As in searchStation, only an exactly empty name is refused, with a toast.
        if ("".equals(stationName)) {
            ToastUtil.showMessage(context, "请输入查询站点名！");
        } else {
            // The context goes to the base store together with the hint, and again as screen,
            // which is used for toasts and to start the result screen.
            LineQueryCallback callback = new LineQueryCallback(this, context, "正在查询...", context, stationName, stationId);
            ApiRequest request = new ApiRequest(UserApp.getInstance()
                    .getBaseUrl(), "busLineByStationQueryService",
                    UserApp.getInstance().appKey, UserApp.getInstance()
                    .appSecret, UserApp.getInstance()
                    .deviceId);
            request.addParam("area_id", queryCityId);
            request.addParam("station_name", stationName);
            // When called from applyQuery, station_id is a POI uid; from the picker or the
            // single-match path, it is the server's station_id.
            request.addParam("station_id", stationId);
            ApiClient.execute(request, callback);
        }
    }

    /**
     * 定位周围公交站点信息
     */
    private void locateNearbyStations() {
        // This is the app-wide last location; null means no fix has arrived yet.
        BDLocation location = MyApp.initApp().getLocation();
        if (location == null) {
            // The hint is changed only when the cache is empty, so stations from an earlier search
            // stay on screen while waiting.
            if (NearbyStationCache.stations.size() == 0) {
                activity.nearbyHintText.setVisibility(View.VISIBLE);
                activity.nearbyHintText
                        .setText("正在定位中...");
            }
        } else {
            if (NearbyStationCache.stations.size() == 0) {
                activity.nearbyHintText.setVisibility(View.VISIBLE);
                activity.nearbyHintText.setText("加载附近站点中...");
            }
            String showLocatedCityName = UserApp.getInstance().getCityName();
            String locatedCityName = location.getCity();

            // A null located city stops here, leaving the hint that was set above.
            if (locatedCityName != null) {
                // 定位城市包含默认城市时搜索附近站点
                if (locatedCityName.indexOf(showLocatedCityName) >= 0) {
                    LatLng locdata = new LatLng(location.getLatitude(), location.getLongitude());
                    // 初始化搜索模块，注册事件监听
                    poiSearch = PoiSearch.newInstance();
                    OnGetPoiSearchResultListener listener = new NearbyPoiSearchListener(this, location);
                    poiSearch.setOnGetPoiSearchResultListener(listener);
                    // 以我所在地为坐标点
                    PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
                    poiNearbySearchOption.keyword("公交车站");
                    poiNearbySearchOption.location(locdata);
                    // Asks for up to 50 POIs matching the bus-station keyword within radius 1000
                    // of the device.
                    poiNearbySearchOption.radius(1000);
                    poiNearbySearchOption.pageCapacity(50);
                    poiSearch.searchNearby(poiNearbySearchOption);
                } else {
                    // 定位城市和默认城市不一致时隐藏提示和面板
                    activity.nearbyHintText.setVisibility(View.GONE);
                    history.emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called when a nearby result arrives to end periodic refreshing; the null checks let it run
     * more than once.
     */
    protected void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask = null;
        }
    }
}
