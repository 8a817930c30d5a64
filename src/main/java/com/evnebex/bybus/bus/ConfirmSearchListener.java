/*
 * Returns the typed text to the calling screen when the confirm button is tapped. onClick chooses
 * the result extras by the presenter's type, sets RESULT_OK and finishes the activity. It then
 * turns off the transition animation and hides the soft keyboard for the tapped view.
 */
package com.evnebex.bybus.bus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

/**确定查询操作  */
class ConfirmSearchListener implements View.OnClickListener {

	final VagueSearchPresenter presenter;

	ConfirmSearchListener(
			VagueSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		// Types 11 and 12 put the same text under both noChoose and name. Type 2 puts it under
		// lineName, and type 3 under stationName. Any other type sets no result and does not
		// finish the activity.
		if ((this.presenter.type.equals("11")) || (this.presenter.type.equals("12"))) {
			Intent intent = new Intent();
			intent.putExtra("noChoose", this.presenter.activity.searchInput.getText().toString());
			intent.putExtra("name", this.presenter.activity.searchInput.getText().toString());
			this.presenter.activity.setResult(Activity.RESULT_OK, intent);
			this.presenter.activity.finish();
		} else if (this.presenter.type.equals("2")) {
			Intent busIntent = new Intent();
			busIntent.putExtra("lineName", this.presenter.activity.searchInput.getText().toString());
			this.presenter.activity.setResult(Activity.RESULT_OK, busIntent);
			this.presenter.activity.finish();
		} 
		else if (this.presenter.type.equals("3")) {
			Intent stationIntent = new Intent();
			stationIntent.putExtra("stationName", this.presenter.activity.searchInput.getText().toString());
			this.presenter.activity.setResult(Activity.RESULT_OK, stationIntent);
			this.presenter.activity.finish();
		} 

		this.presenter.activity.overridePendingTransition(0, 0);
		DrawableUtils.hideSoftInput(v);
	}
}
