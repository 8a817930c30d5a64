/*
 * Receives Baidu city POI search results for the vague search screen and turns them into a
 * deduplicated list of bus-line entries. Only BUS_LINE results are kept, each cut to its name
 * before the first '(', and a name already collected (ignoring case) is dropped. The progress bar
 * is then hidden and the clear button follows whether the input has text. Last, either the empty
 * layout is shown, or a new SearchResultAdapter is built and set on both the presenter and the
 * result list.
 */
package com.evnebex.bybus.bus;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final VagueSearchPresenter presenter;

    PoiSearchResultListener(VagueSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result only resets the progress bar and clear button; the list and its adapter
        // keep what they showed before.
        if (result == null) {
            this.presenter.activity.progressBar.setVisibility(View.GONE);
            if (this.presenter.activity.searchInput.getText().toString().length() <= 0) {
                this.presenter.activity.clearButton.setVisibility(View.GONE);
                return;
            }
            this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        List list = new ArrayList();
        List poiList = result.getAllPoi();
        if ((poiList != null) && (poiList.size() > 0)) {
            Iterator poiIterator = poiList.iterator();
            while (poiIterator.hasNext()) {
                PoiInfo poiInfo = (PoiInfo) poiIterator.next();
                Map item = new HashMap();
                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE) {
                    String name = poiInfo.name;
                    // Text from the first '(' on is cut off, so a name of "15(East Gate-Airport)"
                    // becomes "15".
                    if ((poiInfo.name != null) && (poiInfo.name.indexOf("(") > -1)) {
                        name = poiInfo.name.substring(0, poiInfo.name.indexOf("("));
                    }
                    // a line already listed under the same name is skipped
                    boolean duplicate = false;
                    Iterator listIterator = list.iterator();
                    while (listIterator.hasNext()) {
                        // Names collected so far are compared ignoring case, so "K5" and "k5" give
                        // a single entry.
                        if (((String) ((Map) listIterator.next()).get("Name"))
                                .equalsIgnoreCase(name)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        // PoiType 2 marks a line entry; its Lat and Lng keys are present but hold
                        // null.
                        item.put("PoiType", 2);
                        item.put("Name", name);
                        item.put("Addr", poiInfo.address);
                        item.put("Lat", null);
                        item.put("Lng", null);
                        list.add(item);
                    }
                }
            }
        }
        this.presenter.activity.progressBar.setVisibility(View.GONE);
        if (this.presenter.activity.searchInput.getText().toString().length() > 0) {
            this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.presenter.activity.clearButton.setVisibility(View.GONE);
        }
        // With no lines left, the empty layout replaces the list and presenter.adapter is not
        // replaced.
        if (list.size() == 0) {
            this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.presenter.activity.resultList.setVisibility(View.GONE);
            return;
        }
        this.presenter.activity.emptyLayout.setVisibility(View.GONE);
        this.presenter.activity.resultList.setVisibility(View.VISIBLE);
        // The formatItems output becomes the adapter's entry strings, next to the raw item maps,
        // with the presenter's type as the adapter mode.
        this.presenter.adapter = new SearchResultAdapter(this.presenter.activity,
                this.presenter.formatItems(list), list, this.presenter.type);
        this.presenter.activity.resultList.setAdapter(this.presenter.adapter);
        this.presenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }
}
