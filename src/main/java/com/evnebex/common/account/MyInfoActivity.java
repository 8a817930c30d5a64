/*
 * Profile editing screen. initViews fills the name, email, mobile and sex views from intent extras
 * and attaches the click and editor listeners. submitUpdate posts a member_update request with
 * sex, realname and email through ApiClient, handing the outcome to MyInfoCallback.
 * onUpdateSuccess shows a confirmation toast and closes the page.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

/**
 * 个人资料
 */
public class MyInfoActivity
        extends BaseActivity {

    protected String username;
    protected String email;
    protected String sex;
    protected String mobile;

    protected TextView sexView;
    protected TextView mobileView;

    protected RelativeLayout avatarLayout;
    protected RelativeLayout sexLayout;

    protected EditText emailEdit;
    protected EditText nameEdit;

    protected Button submitButton;
    /**
     * When true, submitUpdate adds CLIENT_IMG_UPLOAD=YES to the update request.
     */
    public boolean hasImageUpload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_info);

        initViews();
    }

    protected void initViews() {
        username = getIntent().getStringExtra("username");
        email = getIntent().getStringExtra("email");
        // A missing sex extra becomes an empty string, which the check below then turns into "1".
        sex = getIntent().getStringExtra("sex") == null ? "" : getIntent().getStringExtra("sex");
        mobile = getIntent().getStringExtra("mobile");

        findViewById(IdRes.back_button).setOnClickListener(new MyInfoFinishListener(this));

        mobileView = (TextView) findViewById(IdRes.mobile_text);
        mobileView.setText(mobile);

        nameEdit = (EditText) findViewById(IdRes.name_input);
        nameEdit.setText(username);


        sexView = (TextView) findViewById(IdRes.sex_text);
        // Sex codes: empty defaults to "1" and shows "男", and "0" shows "女". Any other code, for
        // example "2", leaves the text view with its layout default while the field keeps the raw
        // value.
        if (sex == null || sex.length() == 0) {
            sex = "1";
        }
        if (sex.equals("1")) {
            sexView.setText("男");
        } else if (sex.equals("0")) {
            sexView.setText("女");
        }

        sexLayout = (RelativeLayout) findViewById(IdRes.sex_layout);
        sexLayout.setOnClickListener(new GenderToggleListener(this));

        emailEdit = (EditText) findViewById(IdRes.email_input);
        emailEdit.setText(email);

        // The field named avatarLayout holds the reset-password row. It is null-checked because
        // findViewById returns null when the layout has no view with that id.
        avatarLayout = (RelativeLayout) findViewById(IdRes.reset_password_layout);

        if (avatarLayout != null) {
            avatarLayout.setOnClickListener(new OpenResetPasswordListener(this));
        }

        emailEdit.setOnEditorActionListener(new MyInfoEditorActionListener(this));
        submitButton = (Button) findViewById(IdRes.submit_button);
        submitButton.setOnClickListener(new MyInfoSaveListener(this));
    }

    /**
     * The arguments are sent exactly as given; no check is made on them here.
     */
    protected void submitUpdate(String sex, String realname, String email) {
        ApiRequest apiRequest = new ApiRequest(
                UserApp.getInstance().getBaseUrl(),
                "member_update",
                UserApp.getInstance().appKey,
                UserApp.getInstance().appSecret,
                UserApp.getInstance().deviceId);

        apiRequest.addParam("sex", sex);
        apiRequest.addParam("realname", realname);
        apiRequest.addParam("email", email);
        if (hasImageUpload) {
            apiRequest.addParam("CLIENT_IMG_UPLOAD", "YES");
        }

        ApiClient.send(apiRequest, new MyInfoCallback(this, this,
                "正在提交..."));
    }

    protected void onUpdateSuccess() {
        ToastUtil.show(this, "个人资料修改成功！");
        finish();
    }

}
