/*
 * Handles the reply to the station search started by VagueSearchPresenter.searchBusStations. On
 * success, handleResponse resets the progress bar and clear button and reads the body's
 * stationList. It counts the stations that have a description into the presenter's stationCount
 * and shows them through a new SearchResultAdapter. onResult shows the empty layout with the list
 * hidden.
 */
package com.evnebex.bybus.bus;

import android.content.Context;
import android.view.View;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;

import java.util.List;
import java.util.Map;

/**公交站点搜索回调类 */
class BusStationQueryCallback extends BaseStore {
	final VagueSearchPresenter presenter;

	BusStationQueryCallback(VagueSearchPresenter presenter, Context context,boolean showDialog) {
		super(context, showDialog);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object responseData) {
		handleResponse((ApiResponse) responseData);
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse response) {
		presenter.activity.progressBar.setVisibility(View.GONE);
		if (this.presenter.activity.searchInput.getText().toString().length() > 0) {
			this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.presenter.activity.clearButton.setVisibility(View.GONE);
		}
		
		Map body = (Map) response.getBody();
		List datas = null;
		if (body.get("stationList") != null) {
			datas = (List) body.get("stationList");
		}

		// An absent or empty stationList shows the empty layout and leaves stationCount at its
		// earlier value.
		if (datas != null && datas.size() != 0) {
			// stationCount is reset before counting, so it reflects only this reply. For three
			// entries whose desc values are "A", "" and missing, it ends at 1.
			this.presenter.stationCount = 0;
			for (int i = 0; i < datas.size(); i++) {
				if (((Map) datas.get(i)).get("desc") != null) {
					if (!((Map) datas.get(i)).get("desc").equals("")) {
						this.presenter.stationCount += 1;
					}
				}
			}
						
			this.presenter.activity.emptyLayout.setVisibility(View.GONE);
			this.presenter.activity.resultList.setVisibility(View.VISIBLE);
			this.presenter.adapter = new SearchResultAdapter(
					this.presenter.activity, datas,
					this.presenter.type);
			this.presenter.activity.resultList
					.setAdapter(this.presenter.adapter);
			this.presenter.adapter.notifyDataSetChanged();
		} else {
			this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
			this.presenter.activity.resultList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(String result, String returnMessage) {
		this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
		this.presenter.activity.progressBar.setVisibility(View.GONE);
		this.presenter.activity.resultList.setVisibility(View.GONE);

		if (this.presenter.activity.searchInput.getText().toString().length() > 0) {
			this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.presenter.activity.clearButton.setVisibility(View.GONE);
		}
	}
}
