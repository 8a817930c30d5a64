/*
 * Fills the account screen with the user's points and a count of unused tickets, and loads the QQ
 * nickname and head photo. setActivity must run first, because it stores the screen that every
 * later call writes to. loadMemberInfo sends the ticket query, and its success callback replaces
 * ticketList. onClick later passes that list to the ticket screen. loadQqInfo starts the profile
 * request, and the result comes back to this object's IUiListener methods. Each of those methods
 * closes the progress dialog.
 */
package com.evnebex.bybus.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.IdRes;
import com.evnebex.common.image.PhotoLoader;
import com.evnebex.common.progress.ProgressDialogHelper;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills the account screen's points and unused-ticket count (queryTicket, status "0"), opens the
 * tickets when the count is tapped, and loads the QQ profile for a qq2 login.
 */
public class AccountController implements View.OnClickListener, IUiListener {
	/**
	 * Set by setActivity; every other method reads views and fields through it, so it must not be
	 * null when they run.
	 */
	AccountActivity activity;
	/**
	 * Starts empty, so a tap on the count before the query returns opens the ticket screen with no
	 * tickets.
	 */
	List ticketList = new ArrayList();

	public void setActivity(AccountActivity activity) {
		this.activity = activity;
		// The count view itself is the tap target, so onClick needs no id check.
		activity.findViewById(R.id.account_ticket).setOnClickListener(this);
	}

	public void loadMemberInfo() {
		this.activity.integral = UserApp.getInstance().getIntegral();
		((TextView) this.activity.findViewById(R.id.account_integral)).setText(this.activity.integral);

		ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "queryTicket",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		request.addParam("ticket_status", "0");
		// false, as in OrderHelper.refreshOrders, so no progress dialog is shown for this query.
		ApiClient.send(request, new BaseStore(this.activity, false) {
			@Override
			public void onSuccess(Object result) {
				// A body without "ticketList" gives null, which becomes an empty list; the count
				// then reads "0" and a tap passes an empty list.
				List tickets = (List) ((Map) ((ApiResponse) result).getBody()).get("ticketList");
				ticketList = tickets == null ? new ArrayList() : tickets;
				((TextView) activity.findViewById(R.id.account_ticket)).setText(String.valueOf(ticketList.size()));
			}

			@Override
			public void onResult(String code, String message) {
				// The count stays as it was.
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A user who is not logged in goes to the login screen, and the ticket screen does not
		// open.
		if (!UserApp.getInstance().isLogin()) {
			MyApp.startLoginActivity(this.activity, LoginActivity.class);
			return;
		}
		Bundle b = new Bundle();
		// Passes the list from the last successful query, or the initial empty list.
		b.putSerializable("ticketList", (Serializable) this.ticketList);
		b.putString("timeStatus", "0");
		UserApp.startActivityDirect(this.activity, MyNoUseTicketActivity.class, false, b);
	}

	/**
	 * Shows the QQ nickname and photo; the progress dialog only on the first visit, as the base
	 * loadUserInfo does.
	 */
	public void loadQqInfo(boolean initQqLogin) {
		if (initQqLogin) {
			ProgressDialogHelper.show(this.activity, "正在加载...");
		}
		// UserInfo reports back to this object, so exactly one of onComplete, onError or onCancel
		// follows, and each one closes the dialog.
		new UserInfo(this.activity, MyApp.initApp().qqAuth.getQQToken()).getUserInfo(this);
	}

	@Override
	public void onComplete(Object response) {
		// Called even when loadQqInfo was passed false and no dialog was shown.
		ProgressDialogHelper.dismiss();
		JSONObject json = (JSONObject) response;
		UserApp.getInstance().setRealName(json.optString("nickname"));
		((TextView) this.activity.findViewById(IdRes.nameText)).setText(json.optString("nickname"));
		// optString gives "" for a missing key, so with no photo URL nothing is loaded and
		// hasPhoto keeps its old value.
		String url = json.optString("figureurl_qq_2");
		if (url.length() > 0) {
			this.activity.hasPhoto = true;
			// The URL is stored in the app params so it can be read again later.
			UserApp.getInstance().setAppParam("HeadPhotoUrl", url);
			PhotoLoader loader = new PhotoLoader();
			// HeadPhotoCallback puts the loaded bitmap into the activity's headImage.
			loader.init(this.activity.getApplicationContext(), new HeadPhotoCallback(this.activity),
					null, MyApp.initApp().utilsHelper);
			loader.load(url);
		}
	}

	@Override
	public void onError(UiError error) {
		ProgressDialogHelper.dismiss();
		ToastUtil.show(this.activity, error.errorMessage);
	}

	@Override
	public void onCancel() {
		ProgressDialogHelper.dismiss();
	}
}
