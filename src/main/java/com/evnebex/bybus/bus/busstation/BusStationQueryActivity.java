/*
 * Main bus station search screen. onCreate shows the bottom tab, looks up the views and binds
 * BusStationQueryPresenter, which then drives searching and the nearby panel. A choice made in
 * another screen returns through onActivityResult, either as a name to search or as a station id
 * whose lines are queried. onResume refreshes the location title, decides whether cached nearby
 * stations can be reused, and restarts a 3-second refresh Timer; onDestroy stops that timer.
 * Horizontal flings switch the main tab to line or transfer queries.
 */
package com.evnebex.bybus.bus.busstation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.BottomTabHelper;
import com.evnebex.bybus.bus.buschange.BusChangeQueryActivity;
import com.evnebex.bybus.bus.busline.BusLineQueryActivity;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;

import java.util.Timer;

/**
 * 公交站点查询主界面
 */
public class BusStationQueryActivity extends BaseActivity {
    public boolean autoRefresh = true;
    TextView stationNameText;
    private TextView locationText;
    public ListView resultList;
    public Button refreshButton;
    public ImageButton clearButton;
    public RelativeLayout historyLayout;
    public RelativeLayout searchBarLayout;
    protected RelativeLayout nearbyLayout;
    protected TextView nearbyHintText;
    /**
     * Created with the activity but used only after bind(this) in onCreate, which runs after
     * initViews has found the views.
     */
    public BusStationQueryPresenter queryController = new BusStationQueryPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bus_station_query);
        BottomTabHelper.show(this, 2);
        this.initViews();
        this.queryController.bind(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        searchBarLayout = (RelativeLayout) this.findViewById(R.id.search_bar);
        resultList = (ListView) this.findViewById(R.id.station_result_list);
        refreshButton = (Button) this.findViewById(R.id.search_button);
        clearButton = (ImageButton) this.findViewById(R.id.clear_input_button);
        stationNameText = (TextView) this.findViewById(R.id.station_name_input);
        historyLayout = (RelativeLayout) this.findViewById(R.id.back_area);
        historyLayout.setVisibility(View.GONE);
        locationText = (TextView) this.findViewById(R.id.top_title);
        nearbyLayout = (RelativeLayout) this.findViewById(R.id.switch_city_layout);
        nearbyHintText = (TextView) this.findViewById(R.id.nearby_hint_text);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 点击选择后加载路线和其他处理
        if (data != null && requestCode == 104) {
            String stationID = data.getStringExtra("stationId");
            if (stationID == null) {
                String stationNameMatch = data.getStringExtra("stationName");
                stationNameText.setText(stationNameMatch);
                this.queryController.searchStation(stationNameText.getText().toString(),
                        UserApp.getInstance().getCityId());
            } else {
                stationID = data.getStringExtra("stationId");
                String stationName = data.getStringExtra("stationName");
                stationNameText.setText(stationName);
                queryController.queryLinesByStation(this, UserApp.getInstance().getCityId(), stationName, stationID);
            }
        }
    }

    public void onBackPressed() {
        // 如果如果显示着列表
        if (resultList.isShown()) {
            resultList.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer so QueryRefreshTask does not keep running after the screen is
        // gone.
        queryController.stopRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新当前地址信息
        locationText.setText(MyApp.getInstance().cityName + " · " + UserApp.getInstance().getCityName());
        if (MyApp.getInstance().getLocation() != null) {
            BDLocation location = MyApp.getInstance().getLocation();
            String city = UserApp.getInstance().getCityName();
            String locCity = location.getCity();
            // If the located city name does not contain the selected city name, the nearby hint
            // and panel are hidden. Example: a located city of "Xi'an City" with "Xi'an" selected
            // counts as a match and goes on to the nearby logic.
            if (locCity != null && locCity.indexOf(city) < 0) {
                nearbyHintText.setVisibility(View.GONE);
                this.queryController.history.emptyLayout.setVisibility(View.GONE);
            } else {
                // 第一次记录
                if (NearbyStationCache.location == null) {
                    // The first fix is only stored; nothing is loaded or shown from the cache
                    // here.
                    NearbyStationCache.location = location;
                } else {
                    // 大于200米才重新查询
                    double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(),
                            location.getLongitude()), new LatLng(
                            NearbyStationCache.location.getLatitude(),
                            NearbyStationCache.location.getLongitude()));
                    // Example: a fix 250 m from the cached one replaces it and shows the loading
                    // hint. At 150 m, the cached stations are shown again if there are any; an
                    // empty cache leaves the panel as it was.
                    if (distance > 200) {
                        NearbyStationCache.location = location;
                        nearbyHintText.setVisibility(View.VISIBLE);
                        nearbyHintText.setText("加载附近站点中...");
                    } else if (NearbyStationCache.stations.size() > 0) {
                        // 之前有站点就缓存
                        this.queryController.history
                                .showRecords(NearbyStationCache.stations);
                    }
                }
            }
        }
        // 自更新定时器
        queryController.stopRefresh();
        queryController.refreshTask = new QueryRefreshTask(this);
        queryController.refreshTimer = new Timer();
        queryController.refreshTimer.schedule(queryController.refreshTask, 0, 3000);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only with more than 50 px of horizontal travel, under 150 px of vertical
        // drift and a nonzero horizontal speed. Example: e1.x 100 to e2.x 180 with 20 px of drift
        // is a rightward swipe and opens line query; e1.x 180 to e2.x 100 opens transfer query.
        if (e2.getX() - e1.getX() > 50.0F
                && Math.abs(e1.getY() - e2.getY()) < 150.0F
                && Math.abs(velocityX) > 0.0F) {
            // The app context is cast to MainActivity. Its busIntent is assigned before the tabs
            // are cleared and re-added, and then A_TAB is selected.
            MainActivity mainActivity = (MainActivity) UserApp.getInstance().getContext();
            mainActivity.busIntent = new Intent(mainActivity,
                    BusLineQueryActivity.class);
            mainActivity.tabHost.clearAllTabs();
            mainActivity.addTabs(mainActivity.tabHost);
            mainActivity.tabHost.setCurrentTabByTag("A_TAB");
            return true;

        } else if (e1.getX() - e2.getX() > 50.0F
                && Math.abs(e1.getY() - e2.getY()) < 150.0F
                && Math.abs(velocityX) > 0.0F) {

            MainActivity mainActivity = (MainActivity) UserApp.getInstance().getContext();
            mainActivity.busIntent = new Intent(mainActivity,
                    BusChangeQueryActivity.class);
            mainActivity.tabHost.clearAllTabs();
            mainActivity.addTabs(mainActivity.tabHost);
            mainActivity.tabHost.setCurrentTabByTag("A_TAB");
            return true;
        }
        // Any other gesture is not consumed.
        return false;

    }

}
