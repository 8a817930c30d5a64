/*
 * Exit button of the forced-update dialog: it closes the dialog and then finishes the app's
 * context.
 */
package com.evnebex.common.version;

import android.content.DialogInterface;

import com.evnebex.core.user.UserApp;

import java.lang.reflect.Method;

class ExitAppClickListener implements DialogInterface.OnClickListener{
    final VersionChecker checker;

    ExitAppClickListener(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // Looks up a public no-argument finish() on whatever object the context is; if there
            // is none, the exception is caught and only the dismiss takes effect.
            Method method = UserApp.getInstance().getContext().getClass().getMethod("finish");
            method.invoke(UserApp.getInstance().getContext());
        } catch (Exception e) {
        }
    }
}
