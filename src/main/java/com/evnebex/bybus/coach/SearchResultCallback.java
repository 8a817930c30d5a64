/*
 * Runs for every CoachQueryService reply sent by SearchResultHelper.send; both outcomes stop the
 * pull-down spinner.
 */
package com.evnebex.bybus.coach;

import android.view.View;
import android.widget.SimpleAdapter;

import com.evnebex.bybus.R;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/** Shows the runs of the reply's sectionList, their count, or the empty notice. */
class SearchResultCallback extends BaseStore {
	final SearchResultHelper helper;

	/**
	 * A showDialog of false, used by pull refresh, skips the progress dialog.
	 */
	SearchResultCallback(SearchResultHelper helper, boolean showDialog) {
		super(helper.activity, showDialog);
		this.helper = helper;
	}

	@Override
	public void onSuccess(Object response) {
		SearchResultActivity activity = helper.activity;
		List list = (List) ((Map) ((ApiResponse) response).getBody()).get("sectionList");
		// Stored on the helper so openOrder indexes the same list the adapter shows.
		helper.sections = list;
		activity.resultList.setAdapter(new SimpleAdapter(activity, list, R.layout.c_item_search_result,
				new String[] { "startTime", "startSta", "endSta", "surplusTicket" },
				new int[] { R.id.item_start_time, R.id.item_start_station, R.id.item_end_station, R.id.item_surplus }));
		// Example: three runs show 共3班.
		activity.countText.setText("共" + list.size() + "班");
		activity.emptyLayout.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
		// Called on both success and failure so the refresh indicator always stops.
		activity.pullDownView.notifyRefreshComplete();
	}

	@Override
	public void onResult(String code, String message) {
		ToastUtil.show(helper.activity, message);
		helper.activity.pullDownView.notifyRefreshComplete();
	}
}
