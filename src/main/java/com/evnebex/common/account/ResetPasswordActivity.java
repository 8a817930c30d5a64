/*
 * Lets a signed-in user change the password: three fields are bound to clear and focus handlers,
 * and submitting from the button or the confirm field's editor action validates the trimmed inputs
 * before sending a change request. Validation stops at the first failed rule and shows a toast for
 * it, so one error is reported per attempt. A request is built only when every rule passes, and
 * its outcome is left to the callback.
 */
package com.evnebex.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evnebex.common.IdRes;
import com.evnebex.common.LayoutIds;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

public class ResetPasswordActivity extends BaseActivity {
    /**
     * Package-private so that the click and editor listeners in this package can read the inputs.
     */
    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    /**
     * The three layouts are the rows around each field; clicking a row runs the listener attached
     * to it.
     */
    private LinearLayout clearOldPasswordButton;
    private LinearLayout clearNewPasswordButton;
    private LinearLayout clearConfirmButton;
    private Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityResetPassword);
        bindViews();
    }

    private void bindViews() {
        // The back button handler is set before the fields are looked up, together with the other
        // listeners.
        this.findViewById(IdRes.backButton).setOnClickListener(new ResetBackClickListener(this));
        this.oldPasswordField = ((EditText) this.findViewById(IdRes.oldPasswordEdit));
        this.clearOldPasswordButton = (LinearLayout) this.findViewById(IdRes.oldPasswordEditLayout);
        this.clearOldPasswordButton.setOnClickListener(new ResetPhoneFocusClickListener(this));
        this.newPasswordField = ((EditText) this.findViewById(IdRes.passwordEdit));
        this.clearNewPasswordButton = (LinearLayout) this.findViewById(IdRes.passwordEditLayout);
        this.clearNewPasswordButton.setOnClickListener(new ResetPasswordFocusClickListener(this));
        this.confirmPasswordField = ((EditText) this.findViewById(IdRes.confirmPasswordEdit));
        this.clearConfirmButton = ((LinearLayout) this.findViewById(IdRes.confirmPasswordEditLayout));
        this.clearConfirmButton.setOnClickListener(new ResetPasswordFocusListener(this));
        // The confirm field's editor action and the submit button both lead to the same submit
        // path.
        this.confirmPasswordField.setOnEditorActionListener(new ResetPasswordEditorActionListener(this));
        this.submitButton = ((Button) this.findViewById(IdRes.submitButton));
        this.submitButton.setOnClickListener(new ResetPasswordClickListener(this));
    }

    final void validateAndSubmit() {
        // All three values are trimmed, so input made only of spaces counts as empty and edge
        // spaces are not sent.
        String oldPassword = this.oldPasswordField.getText().toString().trim();
        String newPassword = this.newPasswordField.getText().toString().trim();
        String confirmPassword = this.confirmPasswordField.getText().toString().trim();
        // Emptiness is checked in field order: old, new, then confirm; a blank old password is
        // reported even when the others are also blank.
        if ((oldPassword != null) && (oldPassword.length() != 0)) {
            if ((newPassword != null) && (newPassword.length() != 0)) {
                if ((confirmPassword != null) && (confirmPassword.length() != 0)) {
                    // Reuse is checked before the match, so old "abc", new "abc", confirm "xyz"
                    // reports reuse rather than a mismatch.
                    if (oldPassword.equals(newPassword)) {
                        ToastUtil.show(this, "新密码不允许跟旧密码一样!");
                    } else {
                        if (!newPassword.equals(confirmPassword)) {
                            ToastUtil.show(this, "新密码与确认密码不一致!");
                        } else {
                            // The new password is passed first, matching the parameter order of
                            // modifyPassword.
                            modifyPassword(newPassword, oldPassword);
                        }
                    }
                } else {
                    ToastUtil.show(this, "请输入确认密码!");
                }
            } else {
                ToastUtil.show(this, "请输入新密码!");
            }
        } else {
            ToastUtil.show(this, "请输入旧密码");
        }
    }

    /**
     * Sends the trimmed new and old passwords under the keys new_password and old_password, signed
     * with the app key, secret and device id; ResetPasswordRequestCallback handles the reply with
     * its progress text.
     */
    protected void modifyPassword(String newPassword, String oldPassword) {
        ApiRequest request = new ApiRequest(
                UserApp.getInstance().getBaseUrl(),
                "member_modifyPassword", UserApp.getInstance()
                .appKey, UserApp.getInstance()
                .appSecret, UserApp.getInstance()
                .deviceId);
        request.put("new_password", newPassword);
        request.put("old_password", oldPassword);
        ApiClient.send(request, new ResetPasswordRequestCallback(this, this, "正在提交..."));
    }
}
