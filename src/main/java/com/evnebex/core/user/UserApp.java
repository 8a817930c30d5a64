/*
 * Application subclass that acts as a process-wide singleton holding server settings, the current
 * user profile and the current city, and exposes them through static and instance accessors.
 * onCreate runs initApp, which registers the singleton and then loads the server host, user info
 * and city info from three SharedPreferences files ("APP_PARAM", "USER_INFO", "CITY_INFO").
 * exitApp cancels network work, releases the lazily created DataCache and sets needReinit, so the
 * next restartIfNeeded call rebuilds everything. The class also has helpers for alerts, progress
 * dialogs and activity launches that other screens call statically.
 */
package com.evnebex.core.user;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;

import com.evnebex.core.cache.DataCache;
import com.evnebex.core.network.LogBuffer;
import com.evnebex.core.network.NetClient;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.JsonUtils;
import com.evnebex.core.utils.UtilsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserApp extends Application {
	/**
	 * Chosen by loadServerConfig and replaced by setServerAddress; getBaseUrl builds every base
	 * URL from it.
	 */
	protected static String serverHost = "";
	
	/**
	 * Newline-separated host list. Only the first entry is used, as the default host.
	 */
	public static String serverList = "";
	
	public static String proxyAddress = "";
	
	/**
	 * Overwritten by initApnName during init, and set to "" if that lookup throws.
	 */
	public static String apnName = "cmnet";
	public static int socketTimeout = 20000;
	public static int requestTimeout = 90000;
	public static String logTag = "Android Feya";
	
	public String appSecret;
	public String appKey;
	public String deviceId;
	public String secretKey;
	// The app's display name.
	public String appName;
	
	public String tokenValue;
	
	public String nonce;
	
	/**
	 * Gates logError and logDebug. While false, nothing from this class reaches logcat.
	 */
	public static boolean debugMode = false;
	/**
	 * Set by initApp or by resolveInstance; getInstance throws while it is still null.
	 */
	protected static UserApp instance = null;

	public UtilsHelper utilsHelper;
	
	public String sessionToken = "";
	public Map tempData = new HashMap();
	/**
	 * Set by exitApp, consumed and cleared by restartIfNeeded, and reported by isExiting.
	 */
	protected boolean needReinit = false;
	/**
	 * Set by the first attachContext after start, cleared again by restartIfNeeded.
	 */
	protected boolean started = false;
	
	/**
	 * Its key set, fixed by resetUserInfo, also decides which entries loadUserInfo restores and
	 * saveUserInfo writes.
	 */
	protected Map userInfo = new HashMap();
	protected Map cityInfo = new HashMap();
	
	/**
	 * "APP_PARAM" preferences, opened lazily by getAppParam/setAppParam and nulled on init and
	 * exit so the next access reopens them.
	 */
	private SharedPreferences appParams;
	DataCache cacheManager = null;
	
	protected Context currentContext = null;
	
	/**
	 * With a context and no instance yet, adopts the application context as the singleton.
	 * getInstance passes null, so it works only after initApp has run or after an earlier call
	 * supplied a context.
	 */
	private static UserApp resolveInstance(Context c) {
		if(c != null && instance == null) {
			instance = (UserApp)c.getApplicationContext();
		}
		
		if(instance == null) {
			throw new RuntimeException("cur app context未初始化");
		}
		
		return instance;
	}
	
	public static UserApp getInstance() {
		return resolveInstance(null);
	}
	
	public int loginType = 0;
	public String defaultMobile = "guest";
	public String defaultRealName = "游客";
	public String defaultEmail = "";
	
	public void onCreate() {
		super.onCreate();
		logDebug("app create");
		initApp();
	}
	
	 /*
	  * (non-Javadoc)
	  * @see android.app.Application#onLowMemory()
	  */
	public void onLowMemory() {
		logDebug("mem low");
		super.onLowMemory();
	}
	
	 /*
	  * (non-Javadoc)
	  * @see android.app.Application#onTerminate()
	  */
	public void onTerminate() {
		logDebug("app term");
		exitApp();
		super.onTerminate();
	}
	
	/**
	 * Re-runs initApp only when exitApp ran since the last init, then clears both lifecycle flags.
	 */
	public void restartIfNeeded() {
		logDebug("app on start...");
		if(needReinit) {
			initApp();
		}
		
		needReinit = false;
		started = false;
	}
	
	/**
	 * The order matters. The instance is set first because loadServerConfig and loadCityInfo call
	 * getInstance. resetUserInfo must precede loadUserInfo, which iterates the keys it creates.
	 */
	private void initApp(){
		logDebug("app init...");
		
		instance = this;
		appName = String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
		sessionToken = "";
		tempData = new HashMap();
		
		LogBuffer.clear();
		initApnName();
		appParams = null;
		loadServerConfig();
		resetUserInfo();
		loadUserInfo();
		loadCityInfo();
	}
	
	/**
	 * The host is picked in two steps: first entry of serverList, then a saved "serverAddr"
	 * overrides it when non-empty. For example, "a\nb" gives "a" unless "b2" was saved. An empty
	 * serverList splits into one empty string, so the host becomes "".
	 */
	protected void loadServerConfig() {
		String[] servers = serverList.split("\n");
		if(servers.length > 0) {
			serverHost = servers[0];
		}
		
		String ip=UserApp.getInstance().getAppParam("serverAddr", "");
		if(ip!=null&&ip.length()>0)
			serverHost =ip;
		
		
		// secretKey changes only when a non-empty key is stored; otherwise it keeps its previous
		// value.
		String key=UserApp.getInstance().getAppParam("accountSecretKey", "");
		if(key!=null&&key.length()>0)
			secretKey =key;
	}
	
	/**
	 * Restores guest defaults and defines the full key set. ORGID and DEPTID start as Integer, the
	 * rest as String.
	 */
	public  void resetUserInfo() {
		userInfo.clear();
		userInfo.put("userid", "");// 用戶id
		userInfo.put("mobile", defaultMobile);
		userInfo.put("realname", defaultRealName);//用户真实姓名
		userInfo.put("PHONENUM", "");// 用戶电话
		userInfo.put("PASSWORD", "");// 密碼
		userInfo.put("SAVEPWD", "0");// 是否保存密码
		userInfo.put("status", "0");//登陸狀態
		userInfo.put("ROLENAMES", "");// 默认角色
		userInfo.put("ORGID", 1);// 默认机构
		userInfo.put("DEPTID", 1);// 部门id
		userInfo.put("ORGNAME","");//机构名称
		userInfo.put("DEPTNAME","");// 部门名称
		userInfo.put("DEPTFULLNAME","");//部门全称
		userInfo.put("integral","");//积分
		userInfo.put("sex","");//性别
		userInfo.put("email",defaultEmail);//邮件
		
		
		userInfo.put("param1", "");
		userInfo.put("param2", "");
		userInfo.put("param3", "");
		userInfo.put("param4", "");
		userInfo.put("param5", "");
	}
	
	/**
	 * Does nothing when no mobile was saved. Otherwise each known key is read as a string,
	 * defaulting to "". The values are merged only when both SAVEPWD and status are "1", so a
	 * session saved without the password stays in guest state. Restored ORGID and DEPTID come back
	 * as strings.
	 */
	private  void loadUserInfo() {
		SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
		
		String _mobile = sp.getString("mobile", null);
		if(_mobile == null || _mobile.length() == 0) {
			return;
		}
		
		Map tinfo = new HashMap();
		Set ks = userInfo.keySet();
		for(Iterator it = ks.iterator(); it.hasNext();) {
			String name = (String)it.next();
			tinfo.put(name, sp.getString(name, ""));
		}
		
		// 仅在保存了密码且处于登录状态时恢复用户信息
		if("1".equals(tinfo.get("SAVEPWD")) && "1".equals(tinfo.get("status"))) {
			userInfo.putAll(tinfo);
		}
	}
	
	/**
	 * Each value is converted with JsonUtils.asString, and null becomes "". commit writes
	 * synchronously on the calling thread.
	 */
	public  void saveUserInfo() {
		SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
		Editor editor = sp.edit();
	
		Set ks = userInfo.keySet();
		for(Iterator it = ks.iterator(); it.hasNext();) {
			String name = (String)it.next();
			
			String content = JsonUtils.asString(userInfo.get(name));
			if(content == null) {
				content = "";
			}
			editor.putString(name, content);
		}
		editor.commit();
	}
	
	/**
	 * True only when status is exactly the string "1", as set by setLoginStatus(true).
	 */
	public  boolean isLogin() {
		return "1".equals(userInfo.get("status"));
	}
	
	public  void setLoginStatus(boolean login) {
		if(login) {
			userInfo.put("status", "1");
		} else {
			userInfo.put("status", "0");
		}
	}
	
	public  String getMobile() {
		return getUserInfo("mobile");
	}
	
	public  void setMobile(String _mobile) {
		userInfo.put("mobile", _mobile);
	}
	
	public  String getRealName() {
		return getUserInfo("realname");
	}
	
	public  void setRealName(String realname) {
		userInfo.put("realname", realname);
	}
	
	public  String getIntegral() {
		return getUserInfo("integral");
	}
	
	public  void setIntegral(String integral) {
		userInfo.put("integral",integral);
	}
	
	public  String getSex() {
		return getUserInfo("sex");
	}
	
	public  void setSex(String _sex) {
		userInfo.put("sex", _sex);
	}
	
	public  String getEmail() {
		return getUserInfo("email");
	}
	
	public  void setEmail(String _email) {
		userInfo.put("email", _email);
	}
	
	/**
	 * Unlike the other getters, maps a null result to "".
	 */
	public  String getPhoneNum() {
		String num = getUserInfo("PHONENUM");
		return num == null ? "" : num;
	}
	// 获取用户id
	public  String getUserID(){
		return JsonUtils.asString(getUserInfo("userid"));
	}
	
	public  String getUserInfo(String key) {
		return JsonUtils.asString(userInfo.get(key));
	}
	
	public  Map getUserInfoMap() {
		return userInfo;
	}
	
	/**
	 * Rebuilds cityInfo from "CITY_INFO", falling back to built-in defaults for each key.
	 * CUR_LOCATIONCITY and DEMO_MODE come from "APP_PARAM" instead, and APP_VER comes from the app
	 * resources, so none of these three is saved by saveCityInfo.
	 */
	protected void loadCityInfo() {
		cityInfo.clear();
		SharedPreferences sp = getSharedPreferences("CITY_INFO", MODE_PRIVATE);
		
		cityInfo.put("CUR_CITYNAME", sp.getString("cur_city", "珠海"));// 城市名称
		cityInfo.put("CUR_CITYALLNAME", sp.getString("cur_city_all", "珠海市"));// 城市名称全称
		cityInfo.put("CUR_CITYCODE", sp.getString("cur_code", "0756"));// 区号
		cityInfo.put("CUR_SHORTNAME", sp.getString("cur_shortname", "粤"));// 简称
		cityInfo.put("CUR_PROVICENAME", sp.getString("cur_provicename", "广东省"));// 省份名称
		cityInfo.put("CUR_PROVICECODE", sp.getString("cur_provicecode", "gd"));// 省份代码
		
		cityInfo.put("CUR_CITYGEOINFO", sp.getString("cur_cityGeoInfo", "113552724,22255899,12"));// 城市地理位置
		cityInfo.put("CUR_LOCATIONCITY", getAppParam("CUR_LOCATIONCITY", ""));// 当前定位的城市
		
		cityInfo.put("CUR_CITYID", sp.getString("cur_city_id", "A6843AC209694942B3D7C341F5ADB292"));
		cityInfo.put("DEMO_MODE", getAppParam("DEMO_MODE", "0"));
		// 当前apk的版本号
		cityInfo.put("APP_VER", getAppVersion());
		
		cityInfo.put("PARAM1", sp.getString("param1", ""));// 百度城市编号
		cityInfo.put("PARAM2", sp.getString("param2", ""));
		cityInfo.put("PARAM3", sp.getString("param3", ""));
	}
	
	/**
	 * Takes a city record keyed by the server's field names. It updates the in-memory values on
	 * the singleton, then commits each preference in its own edit. The geo string is y, x and
	 * show_level joined by commas, the same form as CUR_CITYGEOINFO. CUR_PROVICECODE and the
	 * PARAM2/PARAM3 keys are not touched.
	 */
	public  void saveCityInfo(Map o) {
		SharedPreferences sp = getSharedPreferences("CITY_INFO", MODE_PRIVATE);
		
		getInstance().setCityId((String)o.get("area_id"));
		getInstance().setCityName((String)o.get("another_name"));// 城市名称
		getInstance().setCityCode((String)o.get("区号"));// 区号
		
		getInstance().setCityGeoInfo((String)o.get("y")+","+(String)o.get("x")+","+(String)o.get("show_level"));// 城市地理位置
		getInstance().setShortName((String)o.get("简称"));// 简称
		getInstance().setCityAllName((String)o.get("区域名称"));
		getInstance().setProvinceName((String)o.get("p_name"));
		getInstance().setParam1((String)o.get("baidu_code"));
		
		sp.edit().putString("cur_city_id", (String)o.get("area_id")).commit();
		sp.edit().putString("cur_city", (String)o.get("another_name")).commit();
		sp.edit().putString("cur_code", (String)o.get("区号")).commit();
		sp.edit().putString("cur_cityGeoInfo", (String)o.get("y")+","+(String)o.get("x")+","+(String)o.get("show_level")).commit();
		sp.edit().putString("cur_shortname", (String)o.get("简称")).commit();
		sp.edit().putString("cur_city_all", (String)o.get("区域名称")).commit();
		sp.edit().putString("cur_provicename", (String)o.get("p_name")).commit();
		sp.edit().putString("param1", (String)o.get("baidu_code")).commit();
	}
	
	
	
	public  String getProvinceName(){
		return getCityInfo("CUR_PROVICENAME");
	}
	
	public  void setProvinceName(String value){
		putCityInfo("CUR_PROVICENAME",value);
	}
	
	public  String getCityAllName(){
		return getCityInfo("CUR_CITYALLNAME");
	}
	
	public  void setCityAllName(String value){
		putCityInfo("CUR_CITYALLNAME",value);
	}
	
	public  void setShortName(String value){
		putCityInfo("CUR_SHORTNAME",value);
	}
	public  String getCityName() {
		return getCityInfo("CUR_CITYNAME");
	}
	
	public  void setCityName(String value) {
		
		putCityInfo("CUR_CITYNAME",value);
	}
	
	public  String getCityCode() {
		return getCityInfo("CUR_CITYCODE");
	}
	
	public  void setCityCode(String value) {
		putCityInfo("CUR_CITYCODE",value);
	}
	
	public  void setCityGeoInfo(String value) {
		putCityInfo("CUR_CITYGEOINFO",value);
	}
	
	public  void setCityId(String value) {
		putCityInfo("CUR_CITYID",value);
	}
	
	public  String getCityId() {
		return getCityInfo("CUR_CITYID");
	}
	
	public  String getLocationCity(){
		return getCityInfo("CUR_LOCATIONCITY");
	}
	
	/**
	 * Null is treated as "". The value is written only when it differs from the current one, both
	 * in memory and in "APP_PARAM", which is where loadCityInfo reads it back.
	 */
	public  void setLocationCity(String city) {
		if(city == null) {
			city = "";
		}
		
		if(!city.equals(getLocationCity())) {
			putCityInfo("CUR_LOCATIONCITY",city);
			setAppParam("CUR_LOCATIONCITY", city);
		}
		
	}
	
	public  String getParam1() {
		return getCityInfo("PARAM1");
	}
	
	public  void setParam1(String value) {
		putCityInfo("PARAM1",value);
	}
	
	
	public  String getCityInfo(String key) {
		return JsonUtils.asString(cityInfo.get(key));
	}
	
	/**
	 * Returns the stored object as is, without the string conversion getCityInfo applies.
	 */
	public  Object getRawCityInfo(String key) {
		return cityInfo.get(key);
	}
	
	public  void removeCityInfo(String key) {
		cityInfo.remove(key);
	}
	
	public  void putCityInfo(String key, Object value) {
		cityInfo.put(key, value);
	}
	
	
	
	
	/**
	 * Records the latest context for getContext on every call, but logs only once per start cycle.
	 */
	public void attachContext(Context c) {
		if(!started) {
			logDebug("app started...");
			started = true;
		}
		
		this.currentContext = c;
	}
	
	public  Context getContext(){
		return this.currentContext;
	}
	
	/**
	 * Catches every Throwable, so a failed lookup leaves apnName empty instead of aborting init.
	 */
	public void initApnName() {
		try {
			apnName = DrawableUtils.getApnName(this);
		} catch (Throwable t) {
			apnName = "";
		}
	}
	
	/**
	 * Reports exiting when no singleton exists yet, or after exitApp until restartIfNeeded runs.
	 */
	public static boolean isExiting() {
		return instance == null ? true : instance.needReinit;
	}
	
	 /* 退出程序的时候调用 */
	 public  void exitApp() {
		 logDebug("app exit..");  
		 needReinit = true;
		 NetClient.cancelAll();
		 if(cacheManager != null) {
			 cacheManager.release();
			 cacheManager = null;
		 }
		 
		 appParams = null;
	 }
	 
	public static void logError(String s) {
		if(debugMode) {
			Log.e(logTag, s);
		}
	}
	
	public static void logDebug(String s) {
		if(debugMode) {
			Log.d(logTag, s);
		}
	}
	
	public static String getServerAddress() {
		return serverHost;
	}
	
	/**
	 * Persists the host as "serverAddr", so loadServerConfig prefers it over serverList after the
	 * next init.
	 */
	public static void setServerAddress(String hostAddr) {
		serverHost = hostAddr;
		getInstance().setAppParam("serverAddr", serverHost);
	}
	
	public String getBaseUrl() {
		return "http://" + serverHost + "/";
	}
	
	/**
	 * The title is set only when non-empty. The single button closes the dialog through
	 * DismissClickListener.
	 */
	public static void showAlert(Context context, String title, String message) {
		Builder builder = createAlertBuilder(context);
		if(title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DismissClickListener());
		builder.show();
	}
	
	/**
	 * Created on first use and kept until exitApp releases it.
	 */
	public DataCache getDataCache() {
		if(cacheManager == null) {
			cacheManager = new DataCache(this);
		}
		
		return cacheManager;
	}
	
	public Object executeCache(String cacheKey, Map params) {
		return getDataCache().execute(cacheKey, params);
	}
	
	public Object getCacheData(String namespace) {
		return getDataCache().getData(namespace);
	}
	
	public  boolean hasCacheData(String namespace) {
		return getDataCache().hasData(namespace);
	}
	
	public  void putCacheData(String namespace, String key, String name, Object data, long lastModify) {
		getDataCache().putData(namespace, key, name, data, lastModify);
	}
	
	public Object getCacheValue(String namespace, String key) {
		return getDataCache().getValue(namespace, key);
	}
	

	public  Object getCommonCache(String key) {
		return getCacheValue("ct_common_cache", key);
	}
	
	/**
	 * Stores under the shared "ct_common_cache" namespace with a null key and lastModify 0.
	 * getCommonCache reads the same namespace back by key.
	 */
	public  void putCommonCache(String key, Object value) {
		putCacheData("ct_common_cache", null, key, value, 0);
	}
	
	/**
	 * Opens "APP_PARAM" on demand because init and exit null the handle.
	 */
	public String getAppParam(String key, String defValue) {
		if(appParams == null) {
			appParams = getSharedPreferences("APP_PARAM", MODE_PRIVATE);
		}
		
		return appParams.getString(key, defValue);
	}
	
	public void setAppParam(String key, String value) {
		if(appParams == null) {
			appParams = getSharedPreferences("APP_PARAM", MODE_PRIVATE);
		}
		appParams.edit().putString(key, value).commit();
	}
	
	public static void startActivity(Context context, Class classname, boolean isCloseParent, Bundle bundle){
		startActivityForResult(context, classname, isCloseParent, bundle, 0);
	}
	
	/**
	 * The context must be an Activity because it is cast. The parent finishes only after the
	 * launch call returns. startActivity uses this with request code 0.
	 */
	public static void startActivityForResult(Context context, Class classname, boolean isCloseParent, Bundle bundle, int reqId){
		Intent intent = new Intent(context, classname);
		
		if(bundle != null){
			intent.putExtras(bundle);
		}
		
		((Activity)context).startActivityForResult(intent, reqId);
		
		if(isCloseParent){
			((Activity)context).finish();
		}
	}
	
	/**
	 * Starts the activity without expecting a result. An Activity context is needed only when
	 * isCloseParent is true; any other context starts it in a new task.
	 */
	public static void startActivityDirect(Context context, Class classname, boolean isCloseParent, Bundle bundle){
		Intent intent = new Intent(context, classname);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		if(bundle != null){
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		
		if(isCloseParent){
			((Activity)context).finish();
		}
	}
	
	/**
	 * Resolves the "app_version" string resource by name at runtime. If it is missing,
	 * getIdentifier returns 0 and getString throws Resources.NotFoundException.
	 */
	public static String getAppVersion() {
		int resString = getInstance().getResources().getIdentifier("app_version", "string", getInstance().getPackageName());
		return getInstance().getResources().getString(resString); 
	}
	
	/**
	 * Routed through the instance method, so a subclass overriding newAlertBuilder changes every
	 * dialog built by showAlert.
	 */
	public static Builder createAlertBuilder(Context context) {
		return getInstance().newAlertBuilder(context);
	}
	
	public Builder newAlertBuilder(Context context) {
		return new Builder(context);
	}
	
	/**
	 * Routed through newProgressDialog so a subclass can supply its own dialog type.
	 */
	public static ProgressDialog createProgressDialog(Context context) {
		return getInstance().newProgressDialog(context);
	}
	
	public ProgressDialog newProgressDialog(Context context) {
		return new ProgressDialog(context);
	}
}
