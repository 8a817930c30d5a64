/*
 * Handles taps on the four destination radio icons and their images. A tap picks that type as the
 * return destination through the presenter, but only if an address of that type was loaded;
 * otherwise it shows a "not set" toast.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.core.utils.ToastUtil;

class DestinationTypeClickListener implements View.OnClickListener {
	
	final MyHomeListPresenter activity;
	
	DestinationTypeClickListener(MyHomeListPresenter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageHome:
		case R.id.homeIcon:
			// The address fields stay null until loadAddresses runs, so any tap before then gets
			// the toast.
			if (activity.homeAddress == null) {
				ToastUtil.showMessage(activity.activity, "未设置，不可选");
			} else {
				activity.setHomeDestination();
			}
			break;
		case R.id.imageCompany:
		case R.id.companyIcon:
			if (activity.companyAddress == null) {
				ToastUtil.showMessage(activity.activity, "未设置，不可选");
			} else {
				activity.setCompanyDestination();
			}
			break;
		case R.id.imageSchool:
		case R.id.schoolIcon:
			if (activity.schoolAddress == null) {
				ToastUtil.showMessage(activity.activity, "未设置，不可选");
			} else {
				activity.setSchoolDestination();
			}
			break;
		case R.id.imagePark:
		case R.id.parkIcon:
			if (activity.otherAddress == null) {
				ToastUtil.showMessage(activity.activity, "未设置，不可选");
			} else {
				activity.setOtherDestination();
			}
			break;
		default:
			break;
		}
	}
	
}
