/*
 * Order list screen. It sends a queryOrder request for statuses 1 and 2 through ApiClient with an
 * OrderListCallback, and showOrders renders a given list with a new OrderAdapter. The
 * orderIsChange city value is stored as the string "false" on creation. When onResume reads it as
 * "true", it replaces both lists, reloads once and sets the value back to "false". A pull-down
 * refresh also reloads.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evnebex.common.DrawableIds;
import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.widget.pulldownup.OnPullDownListener;
import com.evnebex.core.widget.pulldownup.PullDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPullDownListener {

    private ImageButton backButton;
    private ListView listView;
    /**
     * orders and cachedOrders are replaced with new empty lists before every full load started
     * from onCreate or onResume.
     */
    protected List orders;
    RelativeLayout topLayout;
    private RelativeLayout sortLayout;
    PullDownView pullDownView = null;
    List cachedOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_order);
        initViews();
        // Setting the value to "false" before the first onResume means a leftover "true" cannot
        // trigger a second load right after this one.
        UserApp.getInstance().putCityInfo("orderIsChange", "false");
        if (cachedOrders != null) cachedOrders.clear();
        if (orders != null) orders.clear();
        cachedOrders = new ArrayList();
        orders = new ArrayList();
        loadOrders();
    }

    private void initViews() {
        pullDownView = (PullDownView) findViewById(IdRes.order_pull_down_view);
        pullDownView.setOnPullDownListener(this);

        listView = pullDownView.getListView();
        listView.setDivider(getApplicationContext().getResources().getDrawable(DrawableIds.order_divider));
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(new OrderTouchListener(this));

        topLayout = (RelativeLayout) findViewById(IdRes.empty_layout);
        sortLayout = (RelativeLayout) findViewById(IdRes.order_retry_layout);

        // The retry row gets its click listener only if the empty layout is enabled at setup time.
        if (topLayout.isEnabled()) {
            sortLayout.setOnClickListener(new OrderRetryClickListener(this));
        }

        backButton = (ImageButton) findViewById(IdRes.back_button);
        backButton.setOnClickListener(new OrderBackClickListener(this));
    }

    @Override
    protected void onResume() {
        // The value is compared with the exact string "true"; null or anything else skips the
        // reload. This check runs before super.onResume().
        if (UserApp.getInstance().getCityInfo("orderIsChange") != null && UserApp.getInstance().getCityInfo("orderIsChange").equals("true")) {
            if (cachedOrders != null) cachedOrders.clear();
            if (orders != null) orders.clear();
            if (cachedOrders != null) cachedOrders.clear();
            cachedOrders = new ArrayList();
            orders = new ArrayList();
            loadOrders();
            UserApp.getInstance().putCityInfo("orderIsChange", "false");
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    void showOrders(List orders) {
        OrderAdapter adapter = new OrderAdapter(this, this, orders);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both the refresh and the load indicators are ended, so this serves as the completion
        // step for a pull-down refresh and for a first load alike.
        pullDownView.notifyRefreshComplete();

        pullDownView.notifyLoadComplete();
        return;

    }

    public void loadOrders() {
        OrderListCallback callback = new OrderListCallback(this, this, false);

        ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(),
                "queryOrder", UserApp.getInstance().appKey, UserApp.getInstance().appSecret,
                UserApp.getInstance().deviceId);

        // status is sent as the comma-separated string "1,2"; no other filter or paging parameter
        // is added.
        apiRequest.addParam("status", "1,2");
        ApiClient.send(apiRequest, callback);

    }

    public void onOrdersLoaded(Map map) {

    }

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

}
