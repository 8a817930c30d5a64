/*
 * Handles the reply to the bus line name search started by VagueSearchPresenter.searchBusName and
 * draws the results straight into the presenter's activity. A successful reply goes through
 * handleResponse, which fills the result list. onResult instead shows the empty layout, hides the
 * list and progress bar, and shows the clear button only when the input has text.
 */
package com.evnebex.bybus.bus;

import android.content.Context;
import android.view.View;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;

import java.util.List;
import java.util.Map;

/**公交路线查询回调类  */
class BusLineNameCallback extends BaseStore {
	final VagueSearchPresenter presenter;

	BusLineNameCallback(VagueSearchPresenter presenter, Context context, boolean showDialog) {
		super(context, showDialog);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object responseData) {
		handleResponse((ApiResponse) responseData);
	}

	@Override
	public void onResult(String result, String returnMessage) {
		this.presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
		this.presenter.activity.resultList.setVisibility(View.GONE);
		this.presenter.activity.progressBar.setVisibility(View.GONE);
		if (this.presenter.activity.searchInput.getText().toString().length() > 0) {
			this.presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.presenter.activity.clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the progress bar and shows the clear button only for non-empty input. It then reads
	 * the body as a Map whose name entry is a List. A null or empty body, a missing name entry or
	 * an empty list all end in the empty layout. Only a non-empty list replaces presenter.adapter
	 * with a new SearchResultAdapter and shows the list.
	 */
	@SuppressWarnings("unchecked")
	public void handleResponse(ApiResponse response) {
		presenter.activity.progressBar.setVisibility(View.GONE);
		if (presenter.activity.searchInput.getText().toString().length() > 0) {
			presenter.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			presenter.activity.clearButton.setVisibility(View.GONE);
		}
		Map body = (Map) response.getBody();
		if ((body != null) && (body.size() > 0)) {
			if (body.get("name") != null) {
				List datas = (List) body.get("name");
				if ((datas != null) && (datas.size() > 0)) {
					presenter.activity.emptyLayout.setVisibility(View.GONE);
					presenter.activity.resultList.setVisibility(View.VISIBLE);
					presenter.adapter = new SearchResultAdapter(
							presenter.activity, datas,
							presenter.type);
					presenter.activity.resultList.setAdapter(presenter.adapter);
					presenter.adapter.notifyDataSetChanged();
				} else {
					presenter.activity.emptyLayout
							.setVisibility(View.VISIBLE);
					presenter.activity.resultList.setVisibility(View.GONE);
				}
			} else {
				presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
				presenter.activity.resultList.setVisibility(View.GONE);
			}
		} else {
			presenter.activity.emptyLayout.setVisibility(View.VISIBLE);
			presenter.activity.resultList.setVisibility(View.GONE);
		}
	}

}
