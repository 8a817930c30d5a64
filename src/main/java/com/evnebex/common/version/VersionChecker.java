/*
 * Holds the app-wide version-check state and drives the update prompts. requestVersionCheck sends
 * the running version and install channel to the server. VersionResponseHandler then fills
 * newVersion, minVersion and updateMessage and calls the listener installed by checkVersion. The
 * listeners call showUpdateDialog, which compares versions, may reveal a badge, and shows a dialog
 * whose buttons start the update service or check for a forced update. handleForcedUpdate keeps
 * the stored "forceUpdate" flag in step with the minimum version and can show a dialog that ends
 * the app.
 */
package com.evnebex.common.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.network.BaseStore;
import com.evnebex.core.user.UserApp;

public class VersionChecker {

    /**
     * Market URL taken from the last server response.
     */
    protected static String marketUrl = "";
    /**
     * Running version from the last requestVersionCheck; it is compared against newVersion and
     * minVersion.
     */
    protected static String appVersion = "";
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static VersionChecker instance = null;
    /* 事件监听 */
    protected UpdateCallback listener = null;
    /* 更新信息. */
    protected String updateMessage = null;
    protected String currentVersion = null;
    /**
     * Dotted version strings. minVersion starts from the saved MIN_VERSION and is replaced by each
     * response.
     */
    protected String newVersion = "";
    protected String minVersion = "";
    /**
     * Context of the last update dialog, read by UpdateConfirmListener to start the service.
     */
    protected Context dialogContext = null;

    /**
     * Returns the shared checker, creating it on the first call.
     */
    public static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }
        return instance;
    }

    /**
     * Always true, so checkVersion(Activity, ImageView) always installs its listener.
     */
    public boolean isCheckEnabled() {
        return true;
    }

    /**
     * 设置提醒监听，并用已取得的版本信息显示新版本提醒。
     */
    public static void checkVersion(Activity activity, ImageView imageView) {
        if (getInstance().isCheckEnabled()) {
            ActivityUpdateListener updateListener = new ActivityUpdateListener(activity, imageView);
            getInstance().setListener(updateListener);
        }
        // No request is made here: the dialog uses whatever the last response left in
        // updateMessage.
        getInstance().showUpdateDialog(activity, imageView);
    }

    public static void checkVersion(Activity activity) {
        // The cast selects the array overload, so this path sends a fresh request with a progress
        // message and no badges.
        checkVersion(activity, (ImageView[]) null);
    }

    /**
     * 显示版本检测框，检测完后有最新版本，或发现新版本的提醒。
     */
    public static void checkVersion(Activity activity, ImageView[] imageViews) {
        // Installs a listener that toggles every given badge, then requests a fresh check with
        // progress shown.
        ViewArrayUpdateListener updateListener = new ViewArrayUpdateListener(activity, imageViews);
        getInstance().setListener(updateListener);
        getInstance().requestVersionCheck(activity, UserApp.getAppVersion(), true);
    }

    public void requestVersionCheck(Context context, String currentVersion, boolean showProgress) {
        appVersion = currentVersion;
        // Cleared so that showUpdateDialog cannot show an earlier response's message while this
        // request is outstanding.
        updateMessage = null;
        this.currentVersion = currentVersion;
        // The default "0" has one segment, so no forced update is detected until a dotted minimum
        // has been saved.
        minVersion = UserApp.getInstance().getAppParam("MIN_VERSION", "0");
        String channel = "";
        // If the package lookup fails or the meta-data is absent, the exception is logged and the
        // channel stays empty.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // 从清单的 meta-data 读取渠道名
            channel = info.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            UserApp.logDebug("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            UserApp.logDebug("Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        ApiRequest apiRequest = new ApiRequest(UserApp.getInstance().getBaseUrl(), "checkVersion", UserApp.getInstance().appKey, UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
        apiRequest.addParam("version", currentVersion);
        apiRequest.addParam("market_name", channel);
        // The handler writes this checker's fields on success and then calls its listener.
        BaseStore baseStore = new VersionResponseHandler(this, context, showProgress, "正在检测，请稍等...");
        ApiClient.send(apiRequest, baseStore);
    }

    public void showUpdateDialog(Context context, ImageView imageView) {
        // No pending message: only refresh the stored force-update flag, without a dialog.
        if (updateMessage == null) {
            handleForcedUpdate(false);
        } else {
            boolean isUpgrade = isUpdateAvailable(newVersion, appVersion);
            boolean isForceUpgrade = isBelowMinVersion(minVersion, appVersion);

            // With a badge view and an available update, only the badge is shown, unless the
            // running version is below the minimum. Without a view, the dialog is shown whenever a
            // message is pending.
            if (imageView != null && isUpgrade) {
                imageView.setVisibility(View.VISIBLE);
                if (!isForceUpgrade) {
                    return;
                }
            }

            String message = updateMessage;
            // Consumed here so the same message is not shown twice.
            updateMessage = null;
            AlertDialog.Builder builder = UserApp.createAlertBuilder(context);
            // Kept for UpdateConfirmListener, which starts the update service from this context.
            dialogContext = context;
            builder
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton("", new UpdateConfirmListener(this))
                    .setNegativeButton("", new ShowForcedUpdateListener(this))
                    .show();
        }
    }

    /**
     * 新版本号是否更大版本
     */
    private boolean isUpdateAvailable(String newVersion, String runningVersion) {
        // Compares versions segment by segment as numbers, for two- or three-segment new versions;
        // any other count gives false. The running version is padded with zeros, e.g. new "1.10"
        // against running "1.9": padded to 1.9.0, the majors are equal and 9 < 10, so true. A
        // non-numeric segment makes Integer.parseInt throw NumberFormatException.
        String[] nVerArr = newVersion.split("\\.");

        boolean isUpgrade = false;
        if (nVerArr.length >= 2) {
            isUpgrade = true;
            if (nVerArr.length == 2) {
                // 按段比较，"1.10" 比 "1.9" 新
                String[] nowVerArr = (runningVersion + ".0").split("\\.");
                int d = Integer.parseInt(nowVerArr[0]) - Integer.parseInt(nVerArr[0]);
                isUpgrade = d < 0 || d == 0 && Integer.parseInt(nowVerArr[1]) < Integer.parseInt(nVerArr[1]);
            } else if (nVerArr.length == 3) {
                String[] nowVerArr = (runningVersion + ".0.0").split("\\.");

                int n1 = Integer.parseInt(nVerArr[0]);
                int n2 = Integer.parseInt(nVerArr[1]);
                int n3 = Integer.parseInt(nVerArr[2]);

                int nn1 = Integer.parseInt(nowVerArr[0]);
                int nn2 = Integer.parseInt(nowVerArr[1]);
                int nn3 = Integer.parseInt(nowVerArr[2]);

                // The bracketed condition means running >= new, checked segment by segment, so its
                // negation is true only when running is strictly older; equal versions give false.
                isUpgrade = !(nn1 >= n1 &&
                        (nn1 != n1 || nn2 >= n2) &&
                        (nn1 != n1 || nn2 != n2 || nn3 >= n3));
            } else {
                isUpgrade = false;
            }
        }

        return isUpgrade;
    }

    /**
     * Same comparison as isUpdateAvailable, applied to the minimum version: true when the running
     * version is strictly below it. An empty or one-segment minimum such as "0" gives false.
     */
    private boolean isBelowMinVersion(String newVersion, String runningVersion) {
        String[] nVerArr = newVersion.split("\\.");

        boolean forceUpgrade = false;
        if (nVerArr.length >= 2) {
            forceUpgrade = true;
            if (nVerArr.length == 2) {
                String[] nowVerArr = (runningVersion + ".0").split("\\.");
                int d = Integer.parseInt(nowVerArr[0]) - Integer.parseInt(nVerArr[0]);
                forceUpgrade = d < 0 || d == 0 && Integer.parseInt(nowVerArr[1]) < Integer.parseInt(nVerArr[1]);
            } else if (nVerArr.length == 3) {
                String[] nowVerArr = (runningVersion + ".0.0").split("\\.");

                int n1 = Integer.parseInt(nVerArr[0]);
                int n2 = Integer.parseInt(nVerArr[1]);
                int n3 = Integer.parseInt(nVerArr[2]);

                int nn1 = Integer.parseInt(nowVerArr[0]);
                int nn2 = Integer.parseInt(nowVerArr[1]);
                int nn3 = Integer.parseInt(nowVerArr[2]);

                forceUpgrade = !(nn1 >= n1 &&
                        (nn1 != n1 || nn2 >= n2) &&
                        (nn1 != n1 || nn2 != n2 || nn3 >= n3));
            } else {
                forceUpgrade = false;
            }
        }
        return forceUpgrade;
    }

    /**
     * Sets the "forceUpdate" city-info flag when the app is below the minimum and removes it
     * otherwise. Only when displayExit is true and the app is too old does it show the exit
     * dialog.
     */
    void handleForcedUpdate(boolean displayExit) {
        boolean isForceUpgrade = isBelowMinVersion(minVersion, appVersion);
        if (isForceUpgrade) {
            UserApp.getInstance().putCityInfo("forceUpdate", "1");
            if (displayExit) {
                AlertDialog.Builder builder = UserApp.createAlertBuilder(UserApp.getInstance().getContext());
                // Not cancelable, so back presses or outside taps cannot skip the exit.
                builder.setCancelable(false);
                builder
                        .setTitle("")
                        .setMessage("提示：您的程序版本过旧，无法继续使用，点击“确定”后，程序将自动退出。")
                        .setPositiveButton("", new ExitAppClickListener(this))
                        .show();
            }
        } else {
            UserApp.getInstance().removeCityInfo("forceUpdate");
        }
    }

    /**
     * Notice shown when a check finds nothing newer; its button only dismisses it.
     */
    public static void showUpToDateDialog(Context context) {
        AlertDialog.Builder builder = UserApp.createAlertBuilder(context);
        builder
                .setTitle("")
                .setMessage("已经是最新版本，无需更新！")
                .setPositiveButton("", new DismissClickListener())
                .show();
    }

    /**
     * 设置版本检测监听事件.
     */
    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    public void saveLastCheckTime(Context context) {
        // Stores the current epoch milliseconds, as a string, under last_check_update_tm.
        UserApp.getInstance().setAppParam("last_check_update_tm", Long.toString(System.currentTimeMillis()));
    }
}
