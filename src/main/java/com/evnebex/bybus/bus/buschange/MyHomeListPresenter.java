/*
 * Drives the "my home" list screen. init wires the back, type, destination and hide buttons.
 * loadAddresses then reads the four saved addresses from app parameters and decides, per row,
 * whether a tap opens the address picker or starts a bus-change query from the current position.
 * The chosen return destination is kept in the BUS_CHANGE_DESTINATION_TYPE parameter as "1" to
 * "4"; each set method marks one radio icon, stores that number and shows a confirmation toast.
 * loadAddresses depends on init having run, since it uses the activity and listeners that init
 * sets.
 */
package com.evnebex.bybus.bus.buschange;

import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.core.media.PanelAnimator;
import com.evnebex.core.user.UserApp;

/**
 * 我的家-列表
 */
@SuppressWarnings("deprecation")
public class MyHomeListPresenter {
	
	/**
	 * The screen whose views this presenter wires; it is set once in init.
	 */
	protected MyHomeListActivity activity;
	
	/**
	 * Saved address names per type, filled by loadAddresses. null means that type has no saved
	 * address, and DestinationTypeClickListener refuses to select it.
	 */
	String homeAddress,companyAddress,schoolAddress,otherAddress;
	
	/**
	 * Both listeners are created in initListeners and attached to rows in loadAddresses.
	 * typeClickListener opens the picker; addressClickListener queries a route.
	 */
	private View.OnClickListener typeClickListener, addressClickListener;
	
	public void init(MyHomeListActivity activity) {
		this.activity = activity;
		this.initListeners();
	}
	
	private void initListeners() {
		// 返回
		activity.backButton.setOnClickListener(new FinishClickListener(this));
		// 设置地址类型标签
		activity.homeRow.setTag(1);
		// Row tags are the type numbers the shared listeners read back, so home 1, company 2,
		// school 3 and park 4 must match the keys in BusChangeConstants.
		activity.companyRow.setTag(2);
		activity.schoolRow.setTag(3);
		activity.parkRow.setTag(4);
		typeClickListener = new OpenSelectHomeListener(this);
		// 设置按钮：打开对应类型的地址选择页
		activity.addIcon.setTag(1);
		// The four icons share one listener, each tagged with the type of picker it opens. For
		// example, editIcon with tag 2 opens the picker for the company address.
		activity.addIcon.setOnClickListener(typeClickListener);
		activity.editIcon.setTag(2);
		activity.editIcon.setOnClickListener(typeClickListener);
		activity.deleteIcon.setTag(3);
		activity.deleteIcon.setOnClickListener(typeClickListener);
		activity.arrowIcon.setTag(4);
		activity.arrowIcon.setOnClickListener(typeClickListener);
		// 设置按钮：目的地
		DestinationTypeClickListener destinationListener = new DestinationTypeClickListener(this);
		activity.homeIcon.setOnClickListener(destinationListener);
		activity.companyIcon.setOnClickListener(destinationListener);
		activity.schoolIcon.setOnClickListener(destinationListener);
		activity.parkIcon.setOnClickListener(destinationListener);
		// A missing parameter defaults to "0", which matches no branch and leaves every icon in
		// its layout state.
		int destinationType = Integer.parseInt(UserApp.getInstance().getAppParam("BUS_CHANGE_DESTINATION_TYPE", "0"));
		if (destinationType == 1) {
			activity.homeIcon.setImageResource(R.drawable.icon_radion_selected);
		} else if (destinationType == 2) {
			activity.companyIcon.setImageResource(R.drawable.icon_radion_selected);
		} else if (destinationType == 3) {
			activity.schoolIcon.setImageResource(R.drawable.icon_radion_selected);
		} else if (destinationType == 4) {
			activity.parkIcon.setImageResource(R.drawable.icon_radion_selected);
		}
		// 事件：设置当前位置,隐藏菜单视图
		addressClickListener = new SetLocationClickListener(this);
		// addressClickListener is not attached here; loadAddresses gives it only to rows that
		// already have an address.
		activity.emptyIcon.setOnClickListener(new HideViewClickListener(this));
	}
	
	/**
	 * 加载地址
	 */
	@SuppressWarnings("deprecation")
	protected void loadAddresses() {
		// The cast is needed because the key maps are raw. A null result means no saved home
		// address, so the row opens the picker instead.
		homeAddress = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(1), null);
		if (homeAddress == null) {
			activity.homeRow.setOnClickListener(typeClickListener);
		} else {
			activity.homeRow.setOnClickListener(addressClickListener);
			activity.homeLabel.setText(homeAddress);
		}
		companyAddress = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(2), null);
		if (companyAddress == null) {
			activity.companyRow.setOnClickListener(typeClickListener);
		} else {
			activity.companyRow.setOnClickListener(addressClickListener);
			activity.companyLabel.setText(companyAddress);
		}
		schoolAddress = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(3), null);
		if (schoolAddress == null) {
			activity.schoolRow.setOnClickListener(typeClickListener);
		} else {
			activity.schoolRow.setOnClickListener(addressClickListener);
			activity.schoolLabel.setText(schoolAddress);
		}
		otherAddress = UserApp.getInstance().getAppParam((String) BusChangeConstants.addressKeys.get(4), null);
		if (otherAddress == null) {
			activity.parkRow.setOnClickListener(typeClickListener);
		} else {
			activity.parkRow.setOnClickListener(addressClickListener);
			activity.parkLabel.setText(otherAddress);
		}
		// 判断目的地
		String destinationType = UserApp.getInstance().getAppParam("BUS_CHANGE_DESTINATION_TYPE", null);
		if (destinationType == null) {
			if (homeAddress != null && homeAddress.length() > 0) {
				this.setHomeDestination();
			} else if (companyAddress != null && companyAddress.length() > 0) {
				this.setCompanyDestination();
			} else if (schoolAddress != null && schoolAddress.length() > 0) {
				this.setSchoolDestination();
			} else if (otherAddress != null && otherAddress.length() > 0) {
				this.setOtherDestination();
			}
		}
		// The content frame is shown again on each load, undoing HideViewClickListener. Then the
		// empty area and bottom bar are handed to PanelAnimator.show.
		activity.contentFrame.setVisibility(View.VISIBLE);
		PanelAnimator panelAnimator = new PanelAnimator();
		panelAnimator.show(activity, activity.emptyIcon, activity.bottomBar);
	}
	
	/**
	 * 设置家为目的地
	 */
	final void setHomeDestination() {
		// The radio icons and the stored type change together, so after this call the icons match
		// the saved parameter.
		activity.homeIcon.setImageResource(R.drawable.icon_radion_selected);
		activity.companyIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.schoolIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.parkIcon.setImageResource(R.drawable.icon_radion_normal);
		UserApp.getInstance().setAppParam("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(1));
		BusChangeConstants.showToast(activity, "设置成功，欢迎体验“返OK”功能");
	}
	
	/**
	 * 设置公司为目的地
	 */
	final void setCompanyDestination() {
		activity.homeIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.companyIcon.setImageResource(R.drawable.icon_radion_selected);
		activity.schoolIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.parkIcon.setImageResource(R.drawable.icon_radion_normal);
		UserApp.getInstance().setAppParam("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(2));
		BusChangeConstants.showToast(activity,"设置成功，欢迎体验“返OK”功能");
	}
	
	/**
	 * 设置学校为目的地
	 */
	final void setSchoolDestination() {
		activity.homeIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.companyIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.schoolIcon.setImageResource(R.drawable.icon_radion_selected);
		activity.parkIcon.setImageResource(R.drawable.icon_radion_normal);
		UserApp.getInstance().setAppParam("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(3));
		BusChangeConstants.showToast(activity,"设置成功，欢迎体验“返OK”功能");
	}
	
	/**
	 * 设置其他为目的地
	 */
	final void setOtherDestination() {
		activity.homeIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.companyIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.schoolIcon.setImageResource(R.drawable.icon_radion_normal);
		activity.parkIcon.setImageResource(R.drawable.icon_radion_selected);
		UserApp.getInstance().setAppParam("BUS_CHANGE_DESTINATION_TYPE", String.valueOf(4));
		BusChangeConstants.showToast(activity,"设置成功，欢迎体验“返OK”功能");
	}
	
}
