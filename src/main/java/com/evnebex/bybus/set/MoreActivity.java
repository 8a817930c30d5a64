/*
 * Extends the shared settings screen with app-specific rows, a cache size label, and a cache clear
 * that also removes bus line, transfer and station history. onCreate wires each row to a listener
 * from this package. clearCache runs the base clear first, then the memory, file and history
 * steps.
 */
package com.evnebex.bybus.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnebex.bybus.R;
import com.evnebex.bybus.bus.buschange.BusChangeHistoryList;
import com.evnebex.bybus.bus.busline.BusLineHistoryList;
import com.evnebex.bybus.bus.busstation.BusStationRecord;
import com.evnebex.bybus.common.historyRecord.HistoryRecord;
import com.evnebex.bybus.main.MainActivity;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.MemoryCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends com.evnebex.common.set.MoreActivity {
    protected RelativeLayout attentionLayout;
    /**
     * Also handed to the version checker by CheckUpdateClickListener.
     */
    ImageView badgeView;
    /**
     * Null when the app context is null during onCreate, and CheckUpdateClickListener reads it.
     */
    MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (MyApp.initApp().getContext() != null) {
            // Assumes the app context is a MainActivity, or the cast throws ClassCastException. This
            // badge is shown only while the main badge is shown.
            this.mainActivity = (MainActivity) MyApp.initApp().getContext();
            if (this.mainActivity.mainBadgeView.isShown()) {
                this.badgeView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        this.badgeView = (ImageView) findViewById(R.id.iv_badge);
        // Row assignments as coded: the account row shares the app, the about row loads the help
        // list, the offline row runs the version check, and the share row clears history.
        this.accountLayout.setOnClickListener(new ShareAppClickListener(this));
        this.attentionLayout = (RelativeLayout) findViewById(R.id.more_attentionus_rl);
        this.attentionLayout.setOnClickListener(new OpenAttentionClickListener(this));
        this.feedbackLayout.setOnClickListener(new OpenFeedbackClickListener(this));
        this.aboutLayout.setOnClickListener(new ClearCacheClickListener(this));
        this.offlineLayout.setOnClickListener(new CheckUpdateClickListener(this));
        this.shareLayout.setOnClickListener(new ClearHistoryClickListener(this));
        ((RelativeLayout) findViewById(R.id.more_offline_rl)).setOnClickListener(new OpenOfflineMapClickListener(this));
        // The guide row is hidden, but its listener stays attached.
        findViewById(R.id.more_guide_rl).setVisibility(View.GONE);
        findViewById(R.id.more_guide_rl).setOnClickListener(new OpenGuideClickListener(this));
    }

    @Override
    public void clearCache() {
        super.clearCache();
        // The directory path is read once and passed as both arguments to clearCacheDir.
        String cacheDirPath = MyApp.initApp().utilsHelper.getCachePath();
        MemoryCache.cache = new HashMap();
        MyApp.initApp().utilsHelper.clearCacheDir(cacheDirPath, cacheDirPath);
        int i;
        BusLineHistoryList lineHistory = BusLineHistoryList.getInstance();
        // load fills records from storage before the loop, so remove is called on each stored line
        // record.
        lineHistory.load();
        for (i = 0; i < lineHistory.records.size(); i++) {
            ((HistoryRecord) lineHistory.records.get(i)).remove();
        }
        BusChangeHistoryList transferHistory = BusChangeHistoryList.getInstance();
        transferHistory.load();
        for (i = 0; i < transferHistory.records.size(); i++) {
            ((HistoryRecord) transferHistory.records.get(i)).remove();
        }
        // Station history is read from the cache under a key built from the history name, the
        // current city code and 12.
        String cacheKey = BusStationRecord.buildCacheKey("bus_station_query_history", UserApp.getInstance().getCityCode(), 12);
        Object cacheContent = UserApp.getInstance().getCacheData(cacheKey);
        List<BusStationRecord> stationHistory = new ArrayList();
        List<Map<String, String>> stationItems = new ArrayList();
        // A missing or non-List cache entry leaves stationItems empty, so no station records are
        // removed.
        if (cacheContent instanceof List) {
            stationItems = (List) cacheContent;
        }
        for (Map<String, String> item : stationItems) {
            // Each cached map is turned back into a record so that its own remove can be called.
            BusStationRecord historyRecord = new BusStationRecord();
            historyRecord.fillFromMap(item);
            stationHistory.add(historyRecord);
        }
        for (i = 0; i < stationHistory.size(); i++) {
            ((HistoryRecord) stationHistory.get(i)).remove();
        }
    }

    @Override
    public String getCacheSize() {
        // Both sizes are treated as bytes and summed as floats.
        float cacheSize = 0.0f + ((float) new SqlCache().getTotalSize());
        float imageCache = (float) MyApp.initApp().utilsHelper.getDirectorySize(new File(MyApp.initApp().utilsHelper.getCachePath()));
        // Example: 1,572,864 bytes is at least 1,048,576, so it shows as 1,572,864/1024/1024 = 1.5
        // with " M". 2,048 bytes shows as 2,048/1024 = 2 with " K". Both are rounded to one
        // decimal by roundFloat. A total of zero or less returns "0 K".
        if (cacheSize + imageCache > 0.0f) {
            float allCache = cacheSize + imageCache;
            if (allCache >= 1048576.0f) {
                return DrawableUtils.roundFloat((allCache / 1024.0f) / 1024.0f, 1) + " M";
            }
            return DrawableUtils.roundFloat(allCache / 1024.0f, 1) + " K";
        }
        return "0 K";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
