package com.evnebex.bybus.bus.busstation;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evnebex.bybus.common.historyRecord.HistorySelectionListener;

class StationHistoryCallback implements HistorySelectionListener {

    final BusStationQueryPresenter presenter;

    StationHistoryCallback(BusStationQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelected(int index) {
        // index must be a valid position in NearbyStationCache.stations. The station's uid is
        // passed on as its id.
        PoiInfo poiInfo = (PoiInfo) NearbyStationCache.stations.get(index);
        presenter.applyQuery(poiInfo.name, poiInfo.uid);
    }

    @Override
    public void onChanged() {
        // A change request reruns the nearby location search.
        presenter.refreshNearbyStations();
    }
}
