/*
 * Handles the reply to the lines-through-station request. A non-empty lineList is saved as a
 * history record, reduced to one entry per line name and handed to BusStationQueryResultActivity.
 * An empty or missing list, or a server result message, becomes a toast on screen.
 */
package com.evnebex.bybus.bus.busstation;

import android.content.Context;
import android.os.Bundle;

import com.evnebex.bybus.bus.busline.BusLineKeyHelper;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineQueryCallback extends BaseStore {

    private final Context screen;
    private final String station;
    private final String stationId;
    final BusStationQueryPresenter owner;

    /**
     * context and hint go to BaseStore. screen is used for toasts and to start the result
     * activity. station and stationId are kept for the history record and the result bundle.
     */
    protected LineQueryCallback(BusStationQueryPresenter owner, Context context, String hint, Context screen, String station, String stationId) {
        super(context, hint);
        this.owner = owner;
        this.screen = screen;
        this.station = station;
        this.stationId = stationId;
    }

    @Override
    public void onSuccess(Object response) {
        onLineListLoaded((ApiResponse) response);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onLineListLoaded(ApiResponse response) {
        Map responseBody = (Map) response.getBody();
        List lineList = null;
        // A missing lineList key and an empty list both end in the no-result toast below.
        if (responseBody.get("lineList") != null) {
            lineList = (List) responseBody.get("lineList");
        }
        if (lineList != null && lineList.size() != 0) {
            // 缓存本次查询记录
            BusStationHistory history = new BusStationHistory();
            // The history id combines the city code, the station name and a fixed "0", so
            // repeating a query for the same station in the same city builds the same id.
            history.setId(BusLineKeyHelper.buildKey(UserApp.getInstance()
                    .getCityCode(), station, "0"));
            history
                    .setCity(UserApp.getInstance().getCityCode());
            history.setMemo(UserApp.getInstance()
                    .getCityCode());
            history.setParam1(stationId);
            history.setName(station);
            history.setQueryTime(DrawableUtils.formatDate(new Date(),
                    "yyyy-MM-dd HH:mm:ss"));
            history.save();
            List uniqueLines = new ArrayList();
            Map linesByName = new HashMap();
            // Keeps the first line seen for each line_name, in response order. For example, names
            // A, A, B give two entries: the first A, then B.
            for (Object item : lineList) {
                Map line = (Map) item;
                String line_name = (String) line.get("line_name");
                if (linesByName.get(line_name) == null) {
                    linesByName.put(line_name, line);
                    uniqueLines.add(line);
                }
            }
            Bundle bundle = new Bundle();
            // uniqueLines is an ArrayList, which is Serializable, and the cast depends on that.
            bundle.putSerializable("lineList", (Serializable) uniqueLines);
            bundle.putString("station", station);
            // The bundle carries the deduplicated lines and the station name to the result screen.
            MyApp.startActivityDirect(screen,
                    BusStationQueryResultActivity.class, false, bundle);
        } else {
            ToastUtil.showMessage(screen, "暂无查询结果!");
        }
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        // Server result messages are shown on screen, like the empty-result toast.
        ToastUtil.showMessage(screen, resultMsg);
    }
}
