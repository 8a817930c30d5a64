/*
 * Web page for the discover service of the current city. On each resume it loads the city's
 * service list, from SqlCache at once and then from the server with the cached hash, and
 * applyServices takes the first "discoverer" entry's data_interface as the page URL and its
 * do_method as three method names. The page is reloaded only on the first load or when that URL
 * changes. fillUrlParams builds signed parameters from the user's WeChat details, reading openId
 * as last set by hasOpenId, and replaces the placeholders param1 to param4 in a URL.
 */
package com.evnebex.bybus.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.security.DigestUtil;
import com.evnebex.common.security.EncryptUtil;
import com.evnebex.common.webview.ShowWebView;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.JsonMapParser;
import com.evnebex.core.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现
 */
public class FindWebView extends ShowWebView {
	private final SqlCache dataCache = new SqlCache();
	
	/**
	 * Forces the first applyServices call with a non-empty URL to load the page even if the URL
	 * has not changed.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Set only by hasOpenId when the user is logged in to WeChat; otherwise the last value is
	 * kept.
	 */
	private String openId = null;
	
	String dataInterface;
	boolean isLoading = false;
	boolean loadFailed;
	String baseUrl = UserApp.getInstance().getBaseUrl();
	String methodName;
	String method1Name;
	String method2Name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the value is already false while the parent's onCreate
		// runs.
		isFirstLoad = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_webview);
		setControls();
	}

	// 页面即将呈现时
	@Override
	protected void onResume() {
		// Likewise set before super.onResume, so the parent sees it during its resume.
		isNeedBack = false;
		super.onResume();
		
		getMWebView().setWebViewClient(new FindWebViewClient(this));
		titleTextView.setText("发现");
		// The list is reloaded on every resume, which makes a city change visible when the user
		// returns.
		loadServiceList(this);
		isLoading = false;

		findViewById(R.id.change_cityBtn).setOnClickListener(new ChangeCityClickListener(this));
	}
	
	/**
	 * 重新读取服务列表
	 */
	private void loadServiceList(Context context) {
		ApiRequest request = new ApiRequest(
				UserApp.getInstance().getBaseUrl(), "itravel-appServiceList", 
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret, 
				UserApp.getInstance().deviceId);
		request.setXmlFormat(false);// 返回的json格式
		request.addParam("area_id", UserApp.getInstance().getCityId());

		boolean cacheValid = false;
		String cacheWhere = ApiClient.getUrlData(request);
		String cacheHash = dataCache.getHash("itravel-appServiceList",
				cacheWhere);
		request.addParam("hash", cacheHash);

		List cacheList = dataCache.query("itravel-appServiceList", cacheWhere);
		if (cacheList != null && cacheList.size() > 0) {
			Map cacheMap = (Map) cacheList.get(0);
			cacheValid = true;
			// 解析
			Map infoMap = new HashMap();
			JsonMapParser jsonParser = new JsonMapParser();
			try {
				// On a parse failure nothing is applied from the cache, and the server's list is
				// applied even when its hash matches the cached one.
				jsonParser.parse(new JSONObject(cacheMap.get("json_data")
						.toString()), infoMap);
				applyServices((List) infoMap.get("serviceList"));
			} catch (JSONException e) {
				e.printStackTrace();
				cacheHash = "";
			}
		}

		// 请求
		ApiClient.execute(request, new ServiceListCallback(this, context,
				!cacheValid, cacheHash));
	}
	
	/**
	 * 处理服务列表
	 * @param serviceList
	 */
	void applyServices(List serviceList) {
		// serverUrl is cleared first, so when no discoverer entry exists, url ends up empty and
		// the page is hidden.
		String preServerUrl = MyApp.initApp().serverUrl;
		MyApp.initApp().serverUrl = "";
		for (int i = 0; i < serviceList.size(); i++) {
			Map itemMap = (Map) serviceList.get(i);
			if(!"discoverer".equals(itemMap.get("service_code"))) continue;
			dataInterface = (String) itemMap.get("data_interface");
			MyApp.initApp().serverUrl = dataInterface;//记下服务器地址
			String do_method = (String) itemMap.get("do_method");
			// do_method needs at least three comma-separated parts: "get,List,Info" gives get,
			// getList and getInfo. Fewer parts make the index access throw.
			String[] do_method_split = do_method.split(",");
			methodName = do_method_split[0];
			method1Name = methodName + do_method_split[1];
			method2Name = methodName + do_method_split[2];
			break;
		}

		url = MyApp.initApp().serverUrl;
		if (url == null || url.length() == 0) {
			ToastUtil.show(FindWebView.this, "获取不到该城市的发现url");
			getMWebView().setVisibility(View.GONE);
		} else {
			// Compares against the serverUrl held before this call, so the same URL on a later
			// resume is not reloaded.
			if (firstLoad || !preServerUrl.equals(url)) {// 如果第一次加载或者服务地址改变，则重新加载URL
				if (firstLoad)
					firstLoad = false;
				getMWebView().setVisibility(View.VISIBLE);
				getMWebView().loadUrl(url);
				UserApp.logDebug("发现Url：" + url);
			}
		}
	}
	
	/**
	 * 填充URL参数
	 */
	final String fillUrlParams(String url, String param4) {
		String appKey = getResources().getString(R.string.app_key);
		String secretKey = getResources().getString(R.string.secret_key);
		long system_time = System.currentTimeMillis();
		// 微信参数
		String wx_nickname = UserApp.getInstance().getRealName();
		String wx_photoUrl = UserApp.getInstance()
				.getAppParam("wx_photoUrl", "");
		String wx_unionid = UserApp.getInstance().getAppParam("wx_unionid", "");

		Map<String, String> jsonParam = new LinkedHashMap<String, String>();
		// openId is the value last read by hasOpenId. Before any call it is null and is written as
		// the text "null". JSONObject escapes the values.
		jsonParam.put("openid", String.valueOf(openId));
		jsonParam.put("nickname", wx_nickname);
		jsonParam.put("unionid", wx_unionid);
		jsonParam.put("headimgurl", wx_photoUrl);

		// The JSON of the WeChat details is encrypted with the app key and upper-cased; param3 is
		// a digest of param2, the timestamp and the secret key.
		String param2 = EncryptUtil.encrypt(new JSONObject(jsonParam).toString(), appKey);
		param2 = param2.toUpperCase();
		String param3 = param2 + system_time + secretKey;
		param3 = DigestUtil.digest(param3.getBytes());

		// replaceAll reads "param1" as a regular expression and each value as a replacement
		// pattern, so a "$" or "\" in a value is treated specially.
		url = url.replaceAll("param1", String.valueOf(system_time));
		url = url.replaceAll("param2", param2);
		url = url.replaceAll("param3", param3);
		url = url.replaceAll("param4", param4);

		return url;
	}
	
	/**
	 * Refreshes openId only for a WeChat login; returns true just when a stored wx_openid exists.
	 */
	final boolean hasOpenId() {
		boolean isLoginWx = MyApp.initApp().isWxLogin();
		if (isLoginWx) {//已经登录微信
			openId = MyApp.initApp().getAppParam("wx_openid", null);
			return openId != null;
		}else {
		    return false;
		}
	}

}
