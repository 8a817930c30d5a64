/*
 * Handles the reply to a service-list request. When the reply's hash differs from lastVersion, the
 * serviceList rows go to the FindController if one was given, together with the ad address from
 * "url"; otherwise they go to the FindWebView. An unchanged hash is only logged, and a failure
 * shows the error message as a toast.
 */
package com.evnebex.bybus.find;

import android.content.Context;

import com.evnebex.core.network.ApiResponse;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.List;
import java.util.Map;

class ServiceListCallback extends BaseStore {
	
	private final String      lastVersion;
	final FindWebView webView;
	FindController controller;
	
	ServiceListCallback(FindWebView webView, Context context, boolean isShowBar, String lastVersion) {
		super(context, isShowBar);
		this.webView     = webView;
		this.lastVersion = lastVersion;

	}

	/** The same reply for the native find page: the icon address and the service rows. */
	ServiceListCallback(FindController controller, Context context, boolean isShowBar, String lastVersion) {
		// The web view stays null here, so handleResult must take the controller branch.
		this((FindWebView) null, context, isShowBar, lastVersion);
		this.controller = controller;
	}

	@Override
	public void onSuccess(Object responseData) {
		handleResult((ApiResponse)responseData);
	}

	
	@SuppressWarnings("unchecked")
	public void handleResult(ApiResponse res) {
		
		Map <String, Object> content = (Map<String, Object>) res.getBody();
		
		// lastVersion must not be null. Equal hashes mean nothing changed since the last fetch, so
		// neither the page nor the controller is touched.
		if (lastVersion.equals(res.getHash())) {
			UserApp.logDebug("没有数据变更");
		} else {
			UserApp.logDebug("数据变更");
			List <Map<String, Object>> serviceList = (List<Map<String, Object>>) content.get("serviceList");
			if (controller != null) {
				controller.adUrl = (String) content.get("url");
				controller.filterDiscoverers(serviceList);
				return;
			}
			this.webView.applyServices(serviceList);
		}
	}

	@Override
	public void onFailure(String errCode, String errMsg) {
		ToastUtil.show(getContext(), errMsg);

	}

}
