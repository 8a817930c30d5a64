/*
 * Screen listing the lines that serve a station; it finds the list, back, map and title views and
 * then hands itself to ResultController through bind.
 */
package com.evnebex.bybus.bus.busstation;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

/**
 * 查询结果页
 */
public class BusStationQueryResultActivity extends BaseActivity {
    protected ImageButton backButton;
    /**
     * Created with the activity; bind runs after initViews so the controller can read the fields
     * set there. Row listeners reach the line query through this field.
     */
    ResultController controller = new ResultController();
    protected ImageButton mapButton;
    protected ListView resultList;
    protected TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bus_station_result);
        this.initViews();
        this.controller.bind(this);
    }

    private void initViews() {
        this.resultList = (ListView) this.findViewById(R.id.result_list);
        // 返回按钮
        this.backButton = (ImageButton) this.findViewById(R.id.back_area);
        this.mapButton = (ImageButton) this.findViewById(R.id.more_button);
        // 结果列表的顶部
        this.titleText = (TextView) this.findViewById(R.id.top_title);
    }

}
