/*
 * Splash screen shown at launch. On create it prepares JPush tags. On first window focus it
 * requests a splash ad and schedules WelcomeTimerTask ten seconds later. On every resume it tries
 * automatic login, loads the service list, checks the version and starts MediaManager. The ad and
 * timer callbacks use helpers here to load the ad image through a memory and disk cache, stop the
 * timer, and step a fade alpha that is posted to fadeHandler.
 */
package com.evnebex.bybus.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evnebex.bybus.R;
import com.evnebex.common.LoginWayConstants;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.version.VersionChecker;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ImageCache;
import com.evnebex.core.utils.ImageLoader;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    private String guideTitle;

    /**
     * Cleared by cancelSkipTimer.
     */
    boolean active = true;
    ImageView splashView;
    /**
     * Steps from 0 up to 255 through stepFade. fadeInProgress turns false once it reaches 255.
     */
    int fadeAlpha = 0;
    boolean fadeInProgress = true;

    private TimerTask skipTask;
    private Timer skipTimer = null;
    /**
     * Scheduled as delayMillis * 10, i.e. 10000 ms before WelcomeTimerTask runs.
     */
    private final int delayMillis = 1000;
    private boolean firstFocus = true;

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        UserApp.getInstance().restartIfNeeded(); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        guideTitle = getResources().getString(R.string.guide_title);
        // 处理jpush
        String tags = MyApp.initApp().getAppParam("jpush_tags", "");
        // With no saved tags, the default is channel_id and appKey joined by a comma. setJpushTags
        // compares against the same saved param, so an unchanged value leaves the tag set null and
        // only the alias can cause a JPush call.
        if (tags.length() == 0) {
            tags = getResources().getString(R.string.channel_id) + "," +MyApp.initApp().appKey;
        }
        MyApp.initApp().setJpushTags(MyApp.initApp().alias, tags);
        splashView = (ImageView) findViewById(R.id.splash_view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // The flag makes this work happen only the first time the window gains focus. Coming
            // back from another screen does not request the ad again or start a second timer.
            if(firstFocus) {
                firstFocus = false;
                if (MyApp.initApp().getAppParam("versionGuide", "") != null) {
                    MyApp.initApp().getAppParam("versionGuide", "").equals(guideTitle);
                }
                requestAdvertising();           // 获取广告图片
                skipTask = new WelcomeTimerTask(this);
                skipTimer = new Timer();
                skipTimer.schedule(skipTask, delayMillis * 10);
            }
        }
    }
    /** 
     * 自动登录
     */
    @Override
    protected void onResume() {
        // Runs on every resume, not just at launch, so login, service list and version checks
        // repeat each time the screen comes back.
        super.onResume();

        autoLogin();
        ServiceListLoader.loadServiceList(this);
        VersionChecker.getInstance().requestVersionCheck(UserApp.getInstance(), UserApp.getAppVersion() , false); // 访问版本号
        com.evnebex.core.media.MediaManager.getInstance().start();

    }

    private void autoLogin(){
        long lastLoginTime = 0;
        // 20 * 60 = 1200 seconds.
        final int autoLoginInterval = 20 * 60; // 超过此时间，需要重新登录
        // Auto-login only applies when the saved login way is "0". When none is saved, the value
        // mapped to "local" in loginWayNames is compared instead.
        if ("0".equals(UserApp.getInstance().getAppParam(LoginWayConstants.loginWayKey, (String) LoginWayConstants.loginWayNames.get("local")))) {
            // A non-numeric saved time throws NumberFormatException.
            lastLoginTime = Long.parseLong(UserApp.getInstance().getAppParam("lastLoginTime", "0"));
            Date lastDate = new Date(lastLoginTime);
            Date currDate = new Date();
            long diffTime = DrawableUtils.secondsBetween(lastDate, currDate);
            
            // A login 600 seconds ago is within 1200, so the saved session id is reused as the
            // Cookie and sessionToken with no network call. It also sets lastLoginStatMayChanged
            // to "1". If no session id is saved, the code falls through to a password login.
            if (lastLoginTime > 0 && diffTime <= autoLoginInterval) { // 在规定时间间隔内，重复利用上次登录后的有效SessionId即可
                String sessionId = UserApp.getInstance().getAppParam("lastLoginSessionId", null);
                if(sessionId != null){
                    UserApp.getInstance().putCityInfo("lastLoginStatMayChanged", "1");
                    UserApp.getInstance().tempData.put("Cookie", sessionId);
                    UserApp.getInstance().sessionToken = sessionId;
                    return;
                }
            } 
            // 如果超过规定时间间隔，则需要执行如下自动登录流程
            String mobile = UserApp.getInstance().getMobile();
            String password = UserApp.getInstance().getUserInfo("PASSWORD");
            String savePwd = UserApp.getInstance().getUserInfo("SAVEPWD");
            String lastLoginFailed = UserApp.getInstance().getCityInfo("lastLoginStatMayChanged");
            
             // 不需要每次都强制登录:
             if(mobile!=null&&mobile.equals("")==false&&password!=null&&password.equals("")==false&&"1"
                    .equals(savePwd)&&"1".equals(lastLoginFailed)==false){
                 // Reached only with a non-empty mobile and password, SAVEPWD "1", and
                 // lastLoginStatMayChanged not "1". After a session reuse sets that flag, later
                 // resumes skip the password login until the flag changes.
                 LoginStatCallback loginStatCallback = new LoginStatCallback(WelcomeActivity.this, this,false); 
                 ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "member_login",UserApp.getInstance().appKey, UserApp.getInstance().secretKey,
                         UserApp.getInstance().deviceId); 
                 request.addParam("mobile", mobile); 
                 request.addParam("password", password); 
                 ApiClient.execute(request, loginStatCallback);
            }
        }
    }

    /**
     * Cancelling the Timer stops a WelcomeTimerTask that has not run yet. Both fields are nulled,
     * so a second call only sets active again.
     */
    final void cancelSkipTimer() {
        active = false;
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        if (skipTask != null) {
            skipTask = null;
        }
    }

    /**
     * Asks for the ads at position "2" in the current city for this client id. SplashAdCallback
     * handles the reply.
     */
    private void requestAdvertising() {
        SplashAdCallback splashAdCallback = new SplashAdCallback(this, this,false); 
        ApiRequest request = new ApiRequest(UserApp.getInstance().getBaseUrl(), "QueryAdvertising",UserApp.getInstance().appKey, UserApp.getInstance().secretKey,
                UserApp.getInstance().deviceId); 
        request.addParam("area_id", UserApp.getInstance().getCityId()); 
        request.addParam("compute", "1"); 
        request.addParam("clientid", DrawableUtils.getClientId((Context) this)); 
        request.addParam("device_type", "Android"); // 设备类型
        request.addParam("position", "2"); // 广告位置
        ApiClient.execute(request, splashAdCallback);
    }

    /**
     * Looks in three places in order. First the in-memory bitmapCache keyed by URL. Then the file
     * in utilsHelper's cache folder, which is decoded and put into the memory cache. Otherwise it
     * downloads through ImageLoader, and AdImageCallback receives the result for the view.
     */
    final void loadImage(final ImageView imageView, final String remotePicUrl) {

        ImageLoader finalImageLoader = new ImageLoader();
        ImageCache finalImageCache = MyApp.initApp().utilsHelper;
        Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(remotePicUrl);
        if(bitmap == null) {
            if (!finalImageCache.exists(finalImageCache.getCacheDir(), remotePicUrl)) {

                AdImageCallback adImageCallback = new AdImageCallback(this, imageView);
                finalImageLoader.setup(this, adImageCallback, null, finalImageCache);
                finalImageLoader.load(remotePicUrl);
            } else { // 已缓存
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    Bitmap bt = finalImageLoader.decode(finalImageCache.getFile(finalImageCache.getCacheDir(), remotePicUrl));
                    ImageLoader.bitmapCache.put(remotePicUrl, bt);
                    imageView.setImageBitmap(bt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Adds 51 per call until the next step would reach or pass 255, then sets exactly 255 and ends
     * the fade. From 0: 51, 102, 153, 204, then 204 + 51 is not below 255, so the fifth call sets
     * 255. Every call posts a message, including the last.
     */
    final void stepFade() {
        if(fadeAlpha + 51 < 0xFF) {
            fadeAlpha += 51;
        } else {
            fadeAlpha = 0xFF;
            fadeInProgress = false;
        }
        fadeHandler.sendMessage(fadeHandler.obtainMessage());
    }

    /**
     * Created with the activity and bound to the thread that builds it, so the messages stepFade
     * posts from any thread are handled there.
     */
    private Handler fadeHandler = new WelcomeHandler(this);
}
