/*
 * Phone-and-password login screen. It prefills the phone field, shows clear buttons for fields
 * that already hold text, checks that both inputs are filled, and posts a member_login request
 * through ApiClient with a LoginCallback. onLoginResult merges the server's result map into the
 * UserApp user info, marks the user logged in and saves it. It also remembers the phone as
 * lastUserName for the next prefill. onCreate must call initViews before bindListeners, because
 * the listener setup uses the view fields that initViews assigns.
 */
package com.evnebex.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;
import com.evnebex.core.utils.ToastUtil;

import java.util.Map;

/**
 * 账号登录页面。手机号+密码登录。
 */
public class LoginActivity extends BaseActivity {
    /**
     * Holds the latest intent delivered through onNewIntent; onLoginResult reads its extras
     * through getIntent().
     */
    public Intent intent;

    protected ImageButton backButton;
    public EditText userNameInput;
    public EditText passwordInput;
    ImageButton clearUserNameButton;
    ImageButton clearPasswordButton;
    protected Button loginButton;

    public String pendingValueOne = null;
    public String pendingValueTwo = null;
    public String pendingValueThree = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the password on every resume means the password must always be retyped on
        // return, while the phone number stays.
        passwordInput.setText(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both this field and the activity's own intent are replaced, so the isFinishLogin check
        // in onLoginResult uses the extras of the most recent launch rather than the first one.
        this.intent = intent;
        setIntent(intent);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(IdRes.back_button);
        userNameInput = (EditText) findViewById(IdRes.username_input);
        passwordInput = (EditText) findViewById(IdRes.password_input);
        clearUserNameButton = (ImageButton) findViewById(IdRes.clear_username_button);
        clearPasswordButton = (ImageButton) findViewById(IdRes.clear_password_button);
        loginButton = (Button) findViewById(IdRes.login_button);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new LoginCloseListener(this));

        findViewById(IdRes.register_button).setOnClickListener(new OpenRegisterListener(this));
        // 忘记密码
        findViewById(IdRes.forget_password_button).setOnClickListener(new OpenFindPasswordListener(this));

        // Prefill order matters: the remembered lastUserName is set first, then overwritten by the
        // current user's mobile whenever a user ID is stored, so the active account wins.
        String lastUserName = UserApp.getInstance().getAppParam("lastUserName", "");
        if (lastUserName != null) {
            userNameInput.setText(lastUserName);
        }
        // 已有用户时显示当前手机号
        if (UserApp.getInstance().getUserID().length() > 0) {
            userNameInput.setText(UserApp.getInstance().getMobile());
        }

        clearUserNameButton.setOnClickListener(new ClearUsernameListener(this));

        // The clear buttons are made visible here only for fields that already hold text at setup
        // time, such as a prefilled phone number.
        if (!userNameInput.getText().toString().equals("")) {
            clearUserNameButton.setVisibility(View.VISIBLE);
        }

        userNameInput.addTextChangedListener(new UsernameWatcher(this));

        clearPasswordButton.setOnClickListener(new ClearPasswordListener(this));

        if (!passwordInput.getText().toString().equals("")) {
            clearPasswordButton.setVisibility(View.VISIBLE);
        }

        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        findViewById(IdRes.username_area).setOnClickListener(new FocusUsernameListener(this));
        findViewById(IdRes.account_area).setOnClickListener(new LoginAccountFocusListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * 校验输入的手机号和密码，然后发起登录请求
     */
    public void login() {

        String userName = userNameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // 检查用户名或密码
        if (userName == null || userName.length() == 0) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (password == null || password.length() == 0) {
            ToastUtil.show(this, "请输入密码");
            return;
        }

        // The password field is made focusable and focused first, so getCurrentFocus() hands that
        // view to hideSoftInput rather than whatever had focus before.
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();

        DrawableUtils.hideSoftInput(getCurrentFocus());

        performLogin(userName, password);
    }

    protected void performLogin(String userName, String password) {

        // The stored user is reset and that reset is saved before the request is built, so it
        // applies whether or not the login then succeeds.
        UserApp.getInstance().resetUserInfo();
        UserApp.getInstance().saveUserInfo();

        ApiRequest apiRequest = new ApiRequest(
                UserApp.getInstance().getBaseUrl(),
                "member_login",
                UserApp.getInstance().appKey,
                UserApp.getInstance().appSecret,
                UserApp.getInstance().deviceId);

        apiRequest.addParam("mobile", userName);
        apiRequest.addParam("password", password);
        // The callback receives the typed phone and password along with the progress text shown
        // while the request runs.
        ApiClient.send(apiRequest, new LoginCallback(this, this,
                "正在登录...", userName, password));
    }

    /**
     * 保存登录结果
     */
    public void onLoginResult(String userName, String password, Map resultMap) {

        // Server fields are merged into the existing map, so keys missing from the result keep
        // their current values. PASSWORD and SAVEPWD are written after the merge and override any
        // same-named result keys.
        Map userInfo = UserApp.getInstance().getUserInfoMap();
        userInfo.putAll(resultMap);
        userInfo.put("PASSWORD", password);
        userInfo.put("SAVEPWD", "1");

        UserApp.getInstance().setLoginStatus(true);
        UserApp.getInstance().saveUserInfo();
        // Stored so that the next bindListeners prefills this phone number.
        UserApp.getInstance().setAppParam("lastUserName", userName);

        // isFinishLogin=true 时登录后关闭本页
        if (getIntent().getStringExtra("isFinishLogin") != null
                && getIntent().getStringExtra("isFinishLogin").equals("true")) {
            // Only the exact extra value "true" closes the page; a missing extra or "TRUE" leaves
            // it open. afterLogin still runs after finish() in either case.
            finish();
        }

        afterLogin();
    }

    /**
     * Empty here; a subclass can override it to act once the login result is stored.
     */
    protected void afterLogin() {
    }
}
