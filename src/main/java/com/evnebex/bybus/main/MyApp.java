/*
 * Application singleton. At process start it reads keys and server names from resources and sets
 * up analytics, Testin crash reporting, the Baidu map SDK, JPush and sharing, then restores a
 * saved QQ session. Other classes reach it through initApp(), which depends on onCreate having
 * stored the instance. It also holds shared runtime state such as the current location, location
 * client and transit route. It builds the service URL and offers login helpers, plus a GPS toggle
 * that restarts the location client.
 */
package com.evnebex.bybus.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.evnebex.bybus.R;
import com.evnebex.common.LoginWayConstants;
import com.evnebex.core.extend.alert.AppAlertBuilder;
import com.evnebex.core.media.ShareHelper;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.UtilsHelper;
import com.tencent.connect.auth.QQAuth;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MyApp extends UserApp {

    public String wxAppId;
    public String wxAppSecret;
    public String qqAppKey;
    public String baiduApiKey;
    public String qqAppId;
    protected String address;
    public String downloadUrl;
    protected BDLocation location;
    protected LocationClient locationClient;
    public ShareHelper shareManager;
    public QQAuth qqAuth;
    public SensorManager sensorManager;
    public SensorEventListener sensorEventListener;
    public boolean started = false;
	/**
	 * Set in onCreate, or from a context in resolveInstance. initApp throws until one of these has
	 * happened.
	 */
	static MyApp sInstance;
	
	public String jpushTags = "";
	public String alias = ""; //"" 即不设置（不替换或覆盖）,null即清空

	public static boolean enabled = true;
	public boolean locationEnabled = true;
	private String debugServerName = "";
	private String releaseServerName = "";
	private String alternateServerName;

	public Map extraParams = new HashMap();
	public Map headerMap = new HashMap();
	public String serverUrl = "";

	public TransitRouteLine transitRouteLine;
	// Other names callers give values above: cityName and shareTitle are appName, tagCode is appKey.
	public String cityName, shareTitle, tagCode;
	/**
	 * Set to 1 each time setJpushTags sends an alias or tag update to JPush.
	 */
	int aliasTagState = 0; 

	/**
	 * With a non-null context and no instance yet, the application context becomes the instance.
	 * With a null context, as initApp passes, it only returns what is stored, and throws a
	 * RuntimeException if nothing is stored yet.
	 */
	private static MyApp resolveInstance(Context context){
		if(context != null && sInstance == null){
			sInstance = (MyApp) context.getApplicationContext();
		}

		if(sInstance == null){
			throw new RuntimeException("cur app context未初始化");
		}
    	return sInstance;
    	
    }

	/**
	 * Only looks up the stored instance; nothing is set up here.
	 */
	public static MyApp initApp(){
		return resolveInstance(null);
	}

	public static MyApp getInstance(){
		return initApp();
	}

	/**
	 * Brings up the launcher home screen. FLAG_ACTIVITY_NEW_TASK lets this start from any context,
	 * not just an activity.
	 */
	public static void goHome(Context context){
	    Intent home = new Intent(Intent.ACTION_MAIN);
	    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    home.addCategory(Intent.CATEGORY_HOME);
	    context.startActivity(home);
	}
	/**
	 * 程序入口
	 */
	@SuppressLint("NewApi")
    @Override
	public void onCreate() {
	    super.onCreate();
	    // If the package lookup fails, ai stays null. The error is reported to Testin and startup
	    // carries on without the Baidu API key.
	    ApplicationInfo ai = null;
	    try {
            ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            TestinAgent.uploadException(this.getApplicationContext(), e.getMessage(), e);
            e.printStackTrace();
        }
	    // Stored before the init steps below so that code they reach, such as loadUserInfo's
	    // initApp calls, can resolve the instance.
	    sInstance = this;
		// Images are cached in an "image" folder under the app's private files directory.
		utilsHelper = new UtilsHelper(this.getFilesDir() + "/image");
		appKey = getResources().getString(R.string.app_key);
		tagCode = appKey;
		cityName = shareTitle = appName;
		appSecret = getResources().getString(R.string.app_secret);
		secretKey =  getResources().getString(R.string.server_serviceAuth);
		deviceId = getResources().getString(R.string.device_id);
		// isDebugMode can also write the IS_DEBUG_ENABLED param on first run, so this line may
		// change stored settings.
		debugMode = isDebugMode();
		debugServerName = getResources().getString(R.string.debug_server_url);
		releaseServerName = getResources().getString(R.string.release_server_url);
		alternateServerName = getResources().getString(R.string.alternate_server_url);
		
		if (ai != null) {
		    baiduApiKey = ai.metaData.getString("com.baidu.lbsapi.API_KEY");
		}
	
		wxAppId = getResources().getString(R.string.app_key_second);
		wxAppSecret = getResources().getString(R.string.app_secret_second);
		alias = getResources().getString(R.string.alias);
		downloadUrl = getResources().getString(R.string.downloadUrl);
		qqAppId =  getResources().getString(R.string.qq_app_id);
		qqAppKey = getResources().getString(R.string.secondary_app_key);
		loginType = R.drawable.icon;
		
        // The init steps run in this order on every process start. loadUserInfo comes last because
        // it creates QQAuth and reads saved session values through initApp.
        initAnalytics();
        initTestin();
		initBaiduMap(this);
		initPush();
		//分享
		this.shareManager = new ShareHelper(
				this, wxAppId, wxAppSecret, qqAppId, qqAppKey);
		shareManager.registerWx(true);
		loadUserInfo();
	}

	private void initAnalytics() {
        // 10 * 60 * 1000 = 600000 ms, so coming back within ten minutes keeps the same analytics
        // session.
        MobclickAgent.setSessionContinueMillis(10 * 60 * 1000);
        MobclickAgent.setCatchUncaughtExceptions(false);
	}


    private void initTestin() {
        TestinAgent.init(this);
        // Crash reports are tagged with the mobile number stored in UserApp.
        TestinAgent.setUserInfo(UserApp.getInstance().getMobile());  
        TestinAgent.setLocalDebug(false);
	}
	
	/**
     * 初始化推送信息
     */
	private void initPush() {
        // JPush debug logging follows debugMode, which onCreate resolves before initPush is
        // called.
        JPushInterface.setDebugMode(debugMode);
        JPushInterface.init(getApplicationContext());
        this.setupPushNotification();
	}

    /**
     * Registers two notification styles with JPush under builder IDs 1 and 2. Style 1 uses the
     * system layout with the app icon, auto-cancel on tap and the default sound. Style 2 uses a
     * custom layout with icon, title and text views.
     */
    private void setupPushNotification() {
        // 推送通知栏主题样式->风格一
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;           // 点击后取消
        builder.notificationDefaults = Notification.DEFAULT_SOUND;    // 设置提醒声响
        
        JPushInterface.setPushNotificationBuilder(1, builder);

        // 推送通知栏主题样式->风格二
        CustomPushNotificationBuilder customBuilder = new CustomPushNotificationBuilder(this,
                R.layout.customer_notitfication_layout,
                R.id.icon,
                R.id.title,
                R.id.text);
        customBuilder.layoutIconDrawable = R.drawable.icon;
        customBuilder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, customBuilder);
    }

	/**
     * 处理用户推送
     */
	public void setJpushTags (String newAlias, String newTags) {
	    // Compares the new tags with the string saved under "jpush_tags". Only a changed string is
	    // split on commas into an ordered set with duplicates removed, so "a,b,a" becomes {a, b}.
	    // An unchanged string leaves the set null.
	    jpushTags = getAppParam("jpush_tags", "");
	    Set<String> jpushTagSet = null;
        if (!jpushTags.equals(newTags)) {
            jpushTags = newTags;
            String[] jpushTagArray = newTags.split(",");    // 按逗号拆分标签
            jpushTagSet = new LinkedHashSet<String>();
            for (String tag : jpushTagArray) {
                jpushTagSet.add(tag);
            }
        }

        // JPush is called when an alias is given or the tags changed. With unchanged tags, the set
        // it receives is null.
        if (newAlias !=null || jpushTagSet != null)   {
            JPushAliasCallback callback = new JPushAliasCallback(this);
            aliasTagState = 1; // 设置状态
            JPushInterface.setAliasAndTags(getApplicationContext(), newAlias, jpushTagSet, callback);
        }
    }


    /**
	 * 初始化地图模块
	 */
	public void initBaiduMap(Context context) {
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
	    SDKInitializer.initialize(context);
	}

	/**
	 * 加载用户信息
	 */
	public void loadUserInfo(){
	    // Restores a QQ session only when the open id, token and expiry are all saved and the
	    // expiry is still ahead. The expiry is an epoch time in milliseconds. diff turns the time
	    // left into seconds: 3,600,000 ms ahead gives 3600, passed on as "3600". A non-numeric
	    // expiry throws NumberFormatException.
	    qqAuth = QQAuth.createInstance(getResources().getString(R.string.qq_app_id), this);
	    
		String openId = initApp().getAppParam("qq_openid", "");
		String accessToken = initApp().getAppParam("qq_access_token", "");
		String expiresIn = initApp().getAppParam("qq_expires_in", "");
		long diff = 0;
		if (expiresIn.length() > 0){
			 long timestamp = System.currentTimeMillis();
			diff = (Long.parseLong(expiresIn) - timestamp) / 1000;
		}
		if(openId.length() > 0 && accessToken.length() > 0 && diff > 0){
		    qqAuth.setOpenId(this, openId);
		    qqAuth.setAccessToken(accessToken, String.valueOf(diff));
		}
	}
	
	@Override
	protected void loadServerConfig() {
		//设置调试模式
		debugMode = isDebugMode();
		//服务器地址
		debugServerName = getResources().getString(R.string.debug_server_url);
		releaseServerName = getResources().getString(R.string.release_server_url);
		alternateServerName = getResources().getString(R.string.alternate_server_url);

		// serverList gets the debug server in debug mode and the release server otherwise.
		// proxyAddress always gets the alternate server name. All three are re-read from resources
		// on each call.
		if(debugMode){
			serverList = debugServerName;
		}else{
			serverList = releaseServerName;
		}
		proxyAddress = alternateServerName;
		super.loadServerConfig();
	}

	public String buildServiceUrl() {
		StringBuilder b = new StringBuilder();
		b.append("http://");
		b.append(getServerAddress());
		b.append("/services/servlet/simple?v=");
		b.append(secretKey);
		b.append("&dataType=json&auth=");
		b.append(appKey);
		return b.toString();
	}
	
	@Override
	public AlertDialog.Builder newAlertBuilder(Context context){
		// Every alert builder requested through the app is an AppAlertBuilder for the given
		// context.
		return new AppAlertBuilder(context);
	}
	
	/**
	 * 输出调试信息
	 * @param message
	 */
	public static void logMessage(String message) {
		// Prints only in debug mode. That path calls initApp, so it throws if run before the
		// instance is set.
		if (debugMode) {
			com.evnebex.core.debug.DebugLog.print(logTag, message, MyApp.initApp().appSecret);
		}
	}

	/** A WeChat login: the login way "3" (its name is blank in LoginWayConstants). */
	public boolean isWxLogin() {
		return "3".equals(getAppParam(LoginWayConstants.loginWayKey, ""));
	}

	/**
	 * The IS_DEBUG_ENABLED resource gives the first value, which is saved as a param on first run.
	 * After that the saved param wins, so changing the resource alone does not change an installed
	 * app. For example, resource "true" with saved "false" gives false. Boolean.valueOf is true
	 * only for "true", ignoring case.
	 */
	public boolean isDebugMode() {
		//首先取应用配置，资源中为准
		boolean isMode = Boolean.valueOf(getResources().getString(R.string.IS_DEBUG_ENABLED));
		//用户参数
		if (UserApp.getInstance().getAppParam("IS_DEBUG_ENABLED", null) == null) {
			UserApp.getInstance().setAppParam("IS_DEBUG_ENABLED", String.valueOf(isMode));
		}else{
			isMode = Boolean.valueOf(UserApp.getInstance().getAppParam("IS_DEBUG_ENABLED", "false"));
		}
		return isMode;
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	public void setLocationClient(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	/**
	 * Null until setLocation is called. MainHandler checks for null before using it.
	 */
	public BDLocation getLocation() {
		return location;
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 默认都设置为LoginActivity
	 * @param curActivity
	 * @param finishActivityName
	 * 例如：startLoginActivity(OrdersActivity.this, LoginActivity.class);
	 */
	public static void startLoginActivity(Activity curActivity , Class finishActivityName){		
		// A null activity or target class makes this do nothing.
		if (curActivity == null || finishActivityName == null) {
			return;
		}
		
		Intent loginIntent =  new Intent(curActivity, finishActivityName);
		// The extra is the String "true", not a boolean, so the target activity must read it as a
		// String.
		loginIntent.putExtra("isFinishLogin", "true");
		curActivity.startActivity(loginIntent);

	}
	
	/**
	 * 弹出登录提示框
	 * @param context
	 */
	public void showLoginRequiredDialog(Context context){
		AlertDialog.Builder buyerNoticee = UserApp.createAlertBuilder(context);
		buyerNoticee.setTitle("温馨提示");
		buyerNoticee.setMessage("很抱歉！该操作需要用户登录后才能执行！您可能还没有登录或登录已经超时，请您重新登录！");
		// The positive button hands off to GoLoginListener with both the app and the context. The
		// negative button has no listener, so it only closes the dialog.
		buyerNoticee.setPositiveButton("确定", new GoLoginListener(this, context));
		buyerNoticee.setNegativeButton("取消",null);
		buyerNoticee.create().show();
	}

    /**
    * 开启设置后执行重启LocationClient
    **/ 
    public void setGpsEnabled(boolean enabled){
        // Does nothing when no client is set or GPS already matches. Otherwise it stops the
        // client, changes the option and starts it again so the new option takes effect. The
        // parameter hides the static field enabled, so inside this method enabled means the
        // argument.
        LocationClient client = getLocationClient();
        if(null != client){
            LocationClientOption opt = client.getLocOption();
            if(opt.isOpenGps() != enabled){
                client.stop();
                opt.setOpenGps(enabled); // 打开gps
                client.setLocOption(opt);
                client.start();
            }
        }
    }
}
