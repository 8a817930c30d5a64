/*
 * Drives phone registration in two stages on one screen: a phone entry stage that checks the
 * agreement box and number and requests an SMS code, then a code stage that checks the code and
 * the two passwords and submits either a plain or a third-party registration. While in the code
 * stage, a Timer runs an SMS polling task on most devices, and releaseResources cancels it and
 * closes the shared SMS cursor on destroy. Leaving via back or a rightward fling asks for
 * confirmation once a number has been typed. A successful registration returns the username to the
 * caller through finishWithResult.
 */
package com.evnebex.common.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

    private LinearLayout phoneLayout;
    protected EditText mobileField;
    private CheckBox agreementCheck;
    private Button sendCodeButton;
    private LinearLayout codeLayout;
    private TextView codeSentText;
    EditText codeField;
    EditText passwordField;
    EditText confirmPasswordField;
    private Button registerButton;
    /**
     * Polling timer; it is non-null only between showCodeSent and releaseResources.
     */
    Timer timer = null;
    Calendar calendar;
    TimerTask countdownTask;
    Date date;
    List itemList;
    /**
     * Class used as the component of the result intent built in finishWithResult; being protected,
     * a subclass may change it.
     */
    protected Class targetActivity = LoginActivity.class;
    int retryCount = 0;
    /**
     * Built at construction, so it is bound to the looper of the thread that creates the activity.
     */
    Handler countdownHandler = new RegisterSmsHandler(this);
    /**
     * Makes the keyboard appear only on the first window focus, not on each return.
     */
    private boolean firstFocus = true;
    /**
     * Set from the "isThirdReg" extra; it picks which registration request submitRegistration
     * sends.
     */
    private boolean isThirdParty;// 第三方注册进来

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityRegister);
        // Views must be bound before setupListeners, which reads every field set there.
        bindViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored value is consumed once: when it is "1" it is cleared and the box is checked,
        // so a later resume does not check it again.
        String isLogin = UserApp.getInstance().getCityInfo(
                "is_agree_user_agreement");
        if (isLogin != null) {
            if ("1".equals(isLogin)) {
                UserApp.getInstance().putCityInfo("is_agree_user_agreement", null);
                agreementCheck.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown, so the timer and SMS cursor are still released when
        // the screen goes away.
        releaseResources();
    }

    private void bindViews() {
        this.phoneLayout = ((LinearLayout) this.findViewById(IdRes.registerPhoneLayout));
        this.mobileField = ((EditText) this.findViewById(IdRes.registerMobileEdit));
        this.agreementCheck = ((CheckBox) this.findViewById(IdRes.agreementCheckBox));
        this.sendCodeButton = ((Button) this.findViewById(IdRes.sendCodeButton));
        this.codeLayout = ((LinearLayout) this.findViewById(IdRes.registerCodeLayout));
        this.codeSentText = ((TextView) this.findViewById(IdRes.codeSentText));
        this.codeField = ((EditText) this.findViewById(IdRes.codeEdit));
        this.passwordField = ((EditText) this.findViewById(IdRes.passwordEdit));
        this.confirmPasswordField = ((EditText) this
                .findViewById(IdRes.confirmPasswordEdit));
        this.registerButton = ((Button) this.findViewById(IdRes.submitButton));
    }

    private void setupListeners() {
        // The agreement box starts checked; sendVerificationCode refuses to continue if it is
        // later unchecked.
        agreementCheck.setChecked(true);
        // Calendar and date hold the moment this screen was set up, in the China locale.
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        date = calendar.getTime();
        this.findViewById(IdRes.backButton)
                .setOnClickListener(
                        new RegisterBackClickListener(this));
        // A missing extras bundle or a false or absent "isThirdReg" both mean a plain
        // registration.
        Bundle thirdReg = getIntent().getExtras();
        if (thirdReg != null) {
            if (thirdReg.getBoolean("isThirdReg")) {
                isThirdParty = true;
            } else {
                isThirdParty = false;
            }
        } else {
            isThirdParty = false;
        }

        // The screen starts in the phone stage: the phone layout is shown and the code layout is
        // hidden further down.
        this.phoneLayout.setVisibility(View.VISIBLE);
        this.mobileField.setOnEditorActionListener(new RegisterSubmitEditorListener(this));
        this.findViewById(IdRes.mobileEditLayout).setOnClickListener(
                new PhoneFocusClickListener(this));
        this.sendCodeButton.setOnClickListener(new RegisterSubmitClickListener(this));
        this.findViewById(IdRes.agreementLink).setOnClickListener(new AgreementClickListener(this));
        this.codeLayout.setVisibility(View.GONE);
        this.findViewById(IdRes.codeEditLayout).setOnClickListener(new PasswordFocusClickListener(this));
        this.findViewById(IdRes.passwordEditLayout).setOnClickListener(new ConfirmFocusClickListener(this));
        this.findViewById(IdRes.confirmPasswordEditLayout).setOnClickListener(new CodeFocusClickListener(this));
        this.confirmPasswordField.setOnEditorActionListener(new RegisterEditorActionListener(this));
        this.registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on key down so that only key up decides what happens; other actions of
        // the back key fall through to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // With no number typed there is nothing to lose, so the screen closes at once;
                // otherwise the user confirms first.
                if (mobileField.getText().toString().trim().equals("")) {
                    finish();
                    return true;
                } else {
                    confirmExit();
                    return true;
                }
            }

        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Both values are horizontal positions, x from the start event and y from the end event;
        // for example, 100 to 250 gives -150, below -120, so a rightward swipe over 120 pixels
        // asks to exit.
        float x = e1.getX();
        float y = e2.getX();
        if (x - y < -120) {
            this.confirmExit();
        }
        // Returning false reports the fling as not consumed.
        return false;
    }

    final void confirmExit() {
        // The yes and no buttons are handled by RegisterLeaveListener and DialogDismissListener;
        // the dialog itself does not finish the screen.
        UserApp.createAlertBuilder(this).setTitle("退出")
                .setMessage("注册尚未完成，是否要取消注册？")
                .setPositiveButton("是", new RegisterLeaveListener(this))
                .setNegativeButton("否", new DialogDismissListener(this)).show();
    }

    protected void showCodeSent(String mobile) {
        // Switches to the code stage and shows the number the code was sent to.
        this.codeSentText.setText("验证码短信已发送至" + mobile);
        this.phoneLayout.setVisibility(View.GONE);
        this.codeLayout.setVisibility(View.VISIBLE);
        // Polling is skipped when the manufacturer is null or matches the excluded name, compared
        // in lower case.
        if (Build.MANUFACTURER != null
                && !"xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
            countdownTask = new SmsPollTask(this);
            // Any earlier timer is cancelled first, so a repeated send does not leave two polling
            // timers running.
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            // The first poll runs 3 seconds after the send and then every 5 seconds until the
            // timer is cancelled.
            timer.schedule(countdownTask, 3000, 5000);
        }
    }

    final void sendVerificationCode() {
        // The agreement check comes before the number check, so an unchecked box hides every
        // number error.
        if (this.agreementCheck.isChecked() == false) {
            ToastUtil.show(this, "接受用户协议才能注册");
            return;
        }
        String mobile = this.mobileField.getText().toString();
        if (mobile != null && mobile.trim().length() != 0) {
            // Only the trimmed length is checked: "138 " gives 3 and is rejected, while 11 or more
            // characters pass without a check on digits.
            if (mobile.trim().length() < 11) {
                ToastUtil.show(this, "手机号格式不正确，请重新输入!");
            } else {
                // The untrimmed text is sent, so spaces around the number reach the request.
                this.requestCode(mobile);
            }
        } else {
            ToastUtil.show(this, "请输入手机号");
        }
    }

    protected void requestCode(String mobile) {
        // The request names the code-sending method and signs with the app key, secret and device
        // id from UserApp; SendCodeCallback receives the response.
        ApiRequest request = new ApiRequest(
                UserApp.getInstance().getBaseUrl(),
                "member_CodeApplication", UserApp.getInstance()
                .appKey, UserApp.getInstance()
                .appSecret, UserApp.getInstance()
                .deviceId);
        request.put("mobile", mobile);
        ApiClient.send(
                request,
                new SendCodeCallback(this,
                        this));
    }

    final void submitRegistration() {
        // The code is read untrimmed; only the emptiness check below trims it.
        String code = codeField.getText().toString();
        if (codeField.getText() == null
                || codeField.getText().toString().trim().length() == 0) {
            ToastUtil.show(this, "请输入验证码");
            return;
        }
        String mobile = this.mobileField.getText().toString();
        String password = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        // Checks run in order: password non-empty, confirmation equal, then length, so a short
        // password typed twice the same still fails here, for example "abc12" at 5 characters.
        if (password != null && password.length() != 0) {
            if (confirmPassword != null && password.equals(confirmPassword)) {
                if (password.length() < 6) {
                    ToastUtil.show(this, "密码长度小于6位数");
                } else {
                    // The third-party path needs the launching intent's extras for appname, openid
                    // and token; without a bundle only a toast is shown and nothing is sent.
                    if (isThirdParty) {
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null) {
                            registerThirdParty(mobile, password, code, bundle.getString("appname"), bundle.getString("openid"), bundle.getString("token"));
                        } else {
                            ToastUtil.showLong(this, "缺少参数！");
                        }
                    } else {
                        registerAccount(mobile, password, code);
                    }
                }
            } else {
                ToastUtil.show(this, "两次输入的密码不一样，请确认");
            }
        } else {
            ToastUtil.show(this, "请输入密码");
        }

    }

    protected void registerAccount(String mobile, String password, String code) {
        ApiRequest request = new ApiRequest(
                UserApp.getInstance().getBaseUrl(),
                "member_register", UserApp.getInstance()
                .appKey, UserApp.getInstance()
                .appSecret, UserApp.getInstance()
                .deviceId);
        // Mobile, password and code go to the server as typed; RegisterCallback also gets the
        // mobile and password for use after success.
        request.put("mobile", mobile);
        request.put("password", password);
        request.put("code", code);
        ApiClient.send(
                request,
                new RegisterCallback(this,
                        this, "正在提交...", mobile, password));
    }

    /**
     * Sends the third-party login data together with the new phone account details in one request,
     * with the type fixed to "android".
     */
    public void registerThirdParty(String mobile, String password, String code, String appname, String openid, String token) {
        ApiRequest request = new ApiRequest(
                UserApp.getInstance().getBaseUrl(),
                "LoginRegisterMember", UserApp.getInstance()
                .appKey, UserApp.getInstance()
                .appSecret, UserApp.getInstance()
                .deviceId);
        request.put("openid", openid);
        request.put("appname", appname);
        request.put("token", token);
        request.put("type", "android");
        request.put("mobile", mobile);
        request.put("password", password);
        request.put("code", code);
        ApiClient.send(
                request,
                new RegisterSuccessCallback(this,
                        this, "正在提交..."));
    }

    final void releaseResources() {
        // SmsInboxReader.cursor is a static shared field; it is released from activity management
        // before being closed.
        if (SmsInboxReader.cursor != null) {
            stopManagingCursor(SmsInboxReader.cursor);
            SmsInboxReader.cursor.close();
        }
        if (timer != null) {
            // The timer is cancelled and cleared, stopping further polls of the scheduled task.
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask = null;
        }
    }

    /**
     * Builds the result for the caller: the registered mobile as "username", a fixed "returnurl",
     * and "isFinishLogin" copied only when the launching intent carried exactly "true".
     */
    public void finishWithResult(String mobile, String password) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtra("username", mobile);

        if (getIntent().getStringExtra("isFinishLogin") != null && getIntent().getStringExtra("isFinishLogin").equals("true")) {
            intent.putExtra("isFinishLogin", getIntent().getStringExtra("isFinishLogin"));
        }
        intent.putExtra("returnurl", "com.evnebex.bybus.account.AccountActivity");
        // The result must be set before finish so it reaches the caller's onActivityResult.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The one-shot Timer fires KeyboardShowTask 50 ms after the first focus, once the window
        // is able to show a keyboard.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            Timer showTimer = new Timer();
            showTimer.schedule(new KeyboardShowTask(this), 50);
        }
    }
}
