/*
 * Drives the discover screen. After initialize, each refresh sets the title, starts a repeating
 * Wi-Fi scan, requests advertising and loads the service list. The list is served from SqlCache
 * first, then fetched with the cached hash, and its entries with service_code "discoverer" are
 * sorted into a ServiceAdapter. The Wi-Fi helpers look for networks whose SSID contains one of
 * wifiKeywords, and each timer (scan, enable, connect, refresh) is a java.util.Timer that gets a
 * fresh Timer on every start, because a cancelled Timer cannot be scheduled again. FindHandler and
 * the listener and task classes get this controller and share its fields.
 */
package com.evnebex.bybus.find;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.widget.AdapterView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.core.cache.SqlCache;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ImageCache;
import com.evnebex.core.utils.JsonMapParser;
import com.evnebex.core.utils.ToastUtil;
import com.evnebex.core.utils.WifiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现
 */
public class FindController {
	FindActivity activity;
	int refreshCount=0;
	protected ServiceAdapter adapter;
	protected List discoverers= new ArrayList();
	/**
	 * A network counts as a target when any entry here occurs anywhere in its SSID.
	 */
	protected String[] wifiKeywords = { "XXXXX" };
	protected WifiHelper wifiHelper;

	int imageSize;
	final SqlCache dataCache=new SqlCache();
	List pendingList=new ArrayList();// 待下载和添加的列表
	/**
	 * retryCount and connectCount are not changed by the code shown here.
	 */
	int retryCount,connectCount;

	public CityView cityView;
	protected String connectingSsid = "";

	// 连接WIFI超时定时器
	protected TimerTask connectTask;
	protected Timer connectTimer = null;
	private TimerTask refreshTask;
	private Timer refreshTimer;

	// 访问云媒的地址
	protected String yunmeiAddr = "";
	protected String adUrl = "";
	// 当前的状态
	protected final int stateIdle = 10;
	protected final int stateScanning = 20;
	protected final int stateConnecting = 30;
	protected final int stateConnected = 40;
	protected final int stateFailed = 50;
	
	List scanResults = new ArrayList();// 扫描到的WIFI列表
	List connectedList = new ArrayList();// 下载之后的数据

	int lastWifiState = 0;
	private Timer wifiScanTimer = null;
	private TimerTask wifiScanTask;
	int adIndex = 0;

	private Timer wifiEnableTimer = null;
	private TimerTask wifiEnableTask;

	/**
	 * The handler and both listeners get this controller, so they read and change its fields
	 * directly.
	 */
	Handler handler = new FindHandler(this);
	AdapterView.OnItemSelectedListener itemSelectedListener = new FindItemSelectedListener(this);
	AdapterView.OnItemClickListener itemClickListener = new FindItemClickListener(this);

	public void initialize(FindActivity activity) {
		this.activity = activity;
		// initialize must run before refresh or any Wi-Fi call, because those dereference activity
		// and wifiHelper.
		wifiHelper = new WifiHelper(this.activity);
		yunmeiAddr = MyApp.initApp().getAppParam("yunmeiAddr",
				this.activity.getResources().getString(R.string.yunmei_addr));

		int width = DrawableUtils.getScreenWidth(this.activity);
		// Width buckets: up to 320 gives 320, 321 to 640 gives 640, above 640 gives 800.
		if (width <= 320) imageSize = 320;
		else if (width > 320 && width <= 640) imageSize = 640;
		else if (width > 640) imageSize = 800;

		setListeners();
	}
	
	private void setListeners() {
		activity.cityBar.setOnClickListener(new CityBarClickListener(this));
	}

	/**
	 * 允许WIFI
	 */
	protected void enableWifi() {
		// 状态1表示WIFI已关闭
		if (wifiHelper.getWifiState() == 1) {
			// The timer is started only when Wi-Fi was actually off, so repeated calls while it is
			// starting do not stack timers.
			if (!wifiHelper.isWifiEnabled()) {
				wifiHelper.setWifiEnabled(true);
				ToastUtil.showLong(activity, "正在启动WLAN，请耐心等候！");
				startWifiEnable();
			}
		}
	}
	
	/**
	 * 判断是否发现目标WIFI SSID
	 * @return
	 */
	public boolean hasTargetSsid() {
		boolean result = false;
		// startScan runs in the background, so getScanResults returns the latest finished scan,
		// which can be older than this call.
		wifiHelper.startScan();
		List<ScanResult> scanResult = wifiHelper.getScanResults();
		if (scanResult != null && scanResult.size() > 0) {
			for (int i = 0; i < scanResult.size(); i++) {
				ScanResult wifi = scanResult.get(i);
				for (int j = 0; j < wifiKeywords.length; j++) {
					if (wifi.SSID.indexOf(wifiKeywords[j]) > -1) {
						// Only the first matching SSID is kept; autoConnect later uses it in its
						// message.
						connectingSsid = wifi.SSID;
						return true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 判断是否连接上目标WIFI
	 * @return
	 */
	public boolean isConnectedToTarget() {
		boolean result = false;
		wifiHelper.startScan();
		List<ScanResult> scanResult = wifiHelper.getScanResults();
		if (scanResult != null && scanResult.size() > 0) {
			ConnectivityManager connManager = 
				(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifiinfo = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
			for (int i = 0; i < scanResult.size(); i++) {
				ScanResult wifi = scanResult.get(i);
				// A scan entry counts only when Wi-Fi is connected and its BSSID equals the one of
				// the current connection, so a target that is in range but not joined yields
				// false.
				if (wifiinfo == NetworkInfo.State.CONNECTED
						&& wifi.BSSID.equals(wifiHelper.getConnectionInfo()
								.getBSSID())) {
					for (int j = 0; j < wifiKeywords.length; j++) {
						if (wifi.SSID.indexOf(wifiKeywords[j]) > -1) {
							return true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 扫描WIFI
	 */
	protected void startWifiScan() {
		wifiScanTask = new WifiScanTask(this);
		wifiScanTimer = new Timer();
		// The first scan runs at once and then every 2000 ms until stopWifiScan.
		wifiScanTimer.schedule(wifiScanTask, 0, 2000);
	}

	// 关闭定时器
	protected void stopWifiScan() {
		if (wifiScanTimer != null) {
			// A cancelled Timer cannot be reused, so it is dropped and startWifiScan creates a new
			// one.
			wifiScanTimer.cancel();
			wifiScanTimer = null;
		}
		if (wifiScanTask != null)
			wifiScanTask = null;
	}

	// 启动WIFI启用定时器
	private void startWifiEnable() {
		wifiEnableTask = new WifiEnableTask(this);
		wifiEnableTimer = new Timer();
		// Polls every 3000 ms, starting at once.
		wifiEnableTimer.schedule(wifiEnableTask, 0, 3000);
	}

	// 关闭定时器
	protected void stopWifiEnable() {
		if (wifiEnableTimer != null) {
			wifiEnableTimer.cancel();
			wifiEnableTimer = null;
		}
		if (wifiEnableTask != null) wifiEnableTask = null;
	}

	/**
	 * 连接WIFI
	 */
	public void connectWifi(final String ssid, final String bssid, final String Pwd) {
		// A second call while a connect timer exists does nothing, so only one connect task runs
		// at a time.
		if (connectTask == null) {
			connectTask = new WifiConnectTask(this);
			connectTimer = new Timer();
			// The first check waits 2000 ms, then repeats every 3000 ms until stopConnect.
			connectTimer.schedule(connectTask,2000, 3000);
		}
	}

	// 关闭连接WIFI的定时器
	protected void stopConnect() {
		if (connectTimer != null) {
			connectTimer.cancel();
			connectTimer = null;
		}
		if (connectTask != null)
			connectTask = null;
	}

	/**
	 * 启动自动连接云媒站点
	 */
	protected void autoConnect() {//只是得到WifiName，没有得到Pwd
		// 状态3表示WIFI已开启
		final int wifiConnectState = wifiHelper.getWifiState();
		if (wifiConnectState == 3) {// 连接WIFI
			wifiHelper.startScan();
			List<ScanResult> scanResult = wifiHelper.getScanResults();
			if (scanResult != null && scanResult.size() > 0) {
				for (int i = 0; i < scanResult.size(); i++) {
					ScanResult wifi = scanResult.get(i);
					for (int j = 0; j < wifiKeywords.length; j++) {
						if (wifi.SSID.indexOf(wifiKeywords[j]) > -1) {
							// The message uses connectingSsid, which only hasTargetSsid sets, so
							// nothing is shown until that method has found a target.
							if (connectingSsid.length() > 0)
								ToastUtil.show(activity, "正在连接 "+ connectingSsid + " Wifi...");
							String ssid = wifi.SSID;
							String bssid = wifi.BSSID;
							wifiHelper.connect(ssid);// 连接WiFi
							connectWifi(ssid, bssid, null);
							// break leaves only the keyword loop; later matching networks also
							// reach wifiHelper.connect, while connectWifi still keeps a single
							// timer.
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 刷新页面
	 */
	public void refresh() {
		activity.titleText.setText(MyApp.initApp().appName + " · "
				+ UserApp.getInstance().getCityName());
		
		// The placeholder bitmap is cached before the list loads, so images that have not yet
		// loaded can use it.
		cacheNoImage(activity);
		
		startWifiScan();
		loadAdvertising();
		
		loadServices((Context) activity);
	}
	
	/**
	 * 加载服务列表
	 */
	private void loadServices(Context context) {
		//构造request对象
		ApiRequest request = new ApiRequest(
			UserApp.getInstance().getBaseUrl(),
			"itravel-appServiceList",
			UserApp.getInstance().appKey,
			UserApp.getInstance().appSecret,
			UserApp.getInstance().deviceId);
		request.setXmlFormat(false);//返回的json格式
		request.addParam("area_id",UserApp.getInstance().getCityId());

		// When a cached row exists, its list is shown at once and the request is still sent with
		// the cached hash; the callback gets !cacheValid to tell it whether a cached list was
		// already shown.
		boolean cacheValid=false;
		String url_data=ApiClient.getUrlData(request);
		String hash=dataCache.getHash("itravel-appServiceList",url_data);
		request.addParam("hash", hash);
		List list=dataCache.query("itravel-appServiceList", url_data);
		if(list!=null&&list.size()>0) {
			Map map=(Map) list.get(0);
			cacheValid=true;
			//解析
			Map dataList=new HashMap();
			JsonMapParser jsonParser=new JsonMapParser();
			try {
				// On a parse error dataList stays empty, so adUrl becomes null and
				// filterDiscoverers returns without changing the list.
				jsonParser.parse(new JSONObject(map.get("json_data").toString()), dataList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			adUrl = (String)dataList.get("url");
			filterDiscoverers((List)dataList.get("serviceList"));
		}

		ApiClient.execute(request, new ServiceListCallback(this,context,!cacheValid,hash));
	}
	
	/**
	 * 过滤出“发现”服务，并显示
	 * @param serviceList
	 */
	void filterDiscoverers(List serviceList) {
		// A null or empty list leaves the current discoverers and adapter unchanged.
		if (serviceList == null || serviceList.size() == 0) return;
		discoverers.clear();
		for (int i = 0; i < serviceList.size(); i++) {
			Map item = (Map) serviceList.get(i);
			String serviceCode = (String) item.get("service_code");
			if ("discoverer".equals(serviceCode)) {
				discoverers.add(item);
			}
		}

		if (discoverers.size() > 0) {
			Comparator comparator=new ServiceComparator(this);
			// 排序
			Collections.sort(discoverers, comparator);
		}else {
			// With no discoverer entries, a single map holding NO_DATA = "true" is shown in place
			// of the list.
			Map no_map=new HashMap();
			no_map.put("NO_DATA", "true");
			discoverers.add(no_map);
		} // 无数据时增加占位项
		
		// A new adapter is created on every call instead of updating the old one.
		adapter = new ServiceAdapter(activity,discoverers);
		activity.resultList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化“暂无配图”缓存
	 * @param activity
	 */
	protected void cacheNoImage(Activity activity) {
		// 缓存“未加载到图片”图片
		Drawable drawable = activity.getResources().getDrawable(
				R.drawable.img_no_load);
		ImageCache.images.put("img_no_load",DrawableUtils.toBitmap(drawable));
	}

	private void startRefresh(long delayMillis) {
		// Does nothing while a refresh timer exists; otherwise the first run comes after
		// delayMillis and later runs every delayMillis.
		if (refreshTimer == null) {
			refreshTask = new RefreshTask(this);
			refreshTimer = new Timer();
			refreshTimer.schedule(refreshTask, delayMillis, delayMillis);
		}
	}

	protected void stopRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null)
			refreshTask = null;
	}

	/**
	 * 加载广告位图片
	 */
	public void loadAdvertising() {
		//构造request对象
		ApiRequest request=new ApiRequest(
				UserApp.getInstance().getBaseUrl(),
				"QueryAdvertising",
				UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret,
				UserApp.getInstance().deviceId);
		request.addParam("area_id",UserApp.getInstance().getCityId());
		request.addParam("clientid", DrawableUtils.getClientId((Context) activity));
		request.addParam("device_type", "Android");
		request.addParam("position","1");
		
		String url_data=ApiClient.getUrlData(request);
		String hash = dataCache.getHash("QueryAdvertising", url_data);
		request.addParam("hash", hash);
		// 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. The long literal keeps the product in long
		// arithmetic.
		request.setCacheTime(24L * 60 * 60 * 1000);

		// Unlike loadServices, no cached result is read here; url_data goes to the callback along
		// with the hash.
		ApiClient.execute(request, new AdvertisingCallback(this,activity,false,hash,url_data));
	}

}
