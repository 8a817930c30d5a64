/*
 * Asks for logout confirmation: a click builds an alert through UserApp.createAlertBuilder with a
 * title, a prompt, a confirm button wired to LogoutConfirmListener and a cancel button.
 */
package com.evnebex.common.account;

import android.app.AlertDialog;
import android.view.View;

import com.evnebex.core.user.UserApp;

class LogoutClickListener implements View.OnClickListener {
    final AccountActivity activity;

    LogoutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder createAlertBuilder = UserApp.createAlertBuilder(this.activity);
        createAlertBuilder.setTitle("温馨提示");
        createAlertBuilder.setMessage("您确定要注销登录吗?");
        createAlertBuilder.setPositiveButton("确定", new LogoutConfirmListener(this));
        // A null listener lets the cancel button simply close the dialog without logging out.
        createAlertBuilder.setNegativeButton("取消", null);
        createAlertBuilder.create().show();
    }
}
