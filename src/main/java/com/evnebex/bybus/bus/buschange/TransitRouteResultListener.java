/*
 * Receives route-plan results. For a transit result it hides the progress dialog, caches the
 * result in the presenter slot chosen by the current policy and shows it; walking and driving
 * results are ignored.
 */
package com.evnebex.bybus.bus.buschange;

import android.widget.Toast;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.evnebex.common.progress.ProgressDialogHelper;

class TransitRouteResultListener implements OnGetRoutePlanResultListener {
	final BusChangePresenter presenter;

	TransitRouteResultListener(BusChangePresenter owner) {
		this.presenter = owner;
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// The dialog is dismissed before the null check, so the spinner also goes away when
		// nothing is found.
		ProgressDialogHelper.dismiss();
		if (result == null) {
			Toast.makeText(presenter.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Time-first goes to defaultResult, transfer-first to timeResult and walk-first to
		// transferResult; any other policy is shown but not cached.
		if (presenter.policy == TransitPolicy.EBUS_TIME_FIRST) {
			presenter.defaultResult = result;
		} else if (presenter.policy == TransitPolicy.EBUS_TRANSFER_FIRST) {
			presenter.timeResult = result;
		} else if (presenter.policy == TransitPolicy.EBUS_WALK_FIRST) {
			presenter.transferResult = result;
		}

		presenter.showRoutes(result);
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {}
}
