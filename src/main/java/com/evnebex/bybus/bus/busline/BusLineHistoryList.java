/*
 * Keeps one shared list of line-history records. load rebuilds the list from the app's cached
 * query data for the current city code, and addLine saves a new record for a shown line. The list
 * object is refilled in place, so any holder of records sees each reload.
 */
package com.evnebex.bybus.bus.busline;

import com.evnebex.bybus.common.historyRecord.QueryRecord;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The line-query history of the current city (table bus_line_query_history), newest first.
 * BusLineRequester adds to this same store.
 */
public class BusLineHistoryList {
	private static BusLineHistoryList instance;

	/** BusLineHistory entries; load refills this same list. */
	public List records = new ArrayList();

	public static BusLineHistoryList getInstance() {
		if (instance == null) {
			instance = new BusLineHistoryList();
		}
		return instance;
	}

	public void load() {
		// Clearing first means that a missing or non-list reply leaves records empty rather than
		// stale.
		records.clear();
		Object rows = UserApp.getInstance().getCacheData(QueryRecord.buildQueryUrl("bus_line_query_history", UserApp.getInstance().getCityCode(), 10));
		if (rows instanceof List) {
			for (Object row : (List) rows) {
				BusLineHistory history = new BusLineHistory();
				history.fillFromMap((Map) row);
				records.add(history);
			}
		}
	}

	/** Records a shown line; the id is the line's key, so a repeated query replaces its row. */
	public void addLine(BusLineKeyHelper line) {
		String cityCode = UserApp.getInstance().getCityCode();
		BusLineHistory history = new BusLineHistory();
		// The same city, name and direction always give the same id; e.g. city code C, name
		// "3路(A-B)" and direction "0" give "C,3路,0".
		history.setId(BusLineKeyHelper.buildKey(cityCode, line.getName(), line.direction));
		history.setName(line.getName());
		history.setCity(cityCode);
		history.setMemo(cityCode);
		history.setStations(line.startStation, line.endStation);
		history.setQueryTime(DrawableUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		history.save();
	}
}
