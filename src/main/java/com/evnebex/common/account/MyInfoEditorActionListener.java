/*
 * Checks the profile name and email when an editor action fires and submits the update only if
 * both pass.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.evnebex.core.utils.DrawableUtils;

class MyInfoEditorActionListener
  implements TextView.OnEditorActionListener
{
  final MyInfoActivity activity;

  MyInfoEditorActionListener(MyInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    String name = this.activity.nameEdit.getText().toString().trim();
    String email = this.activity.emailEdit.getText().toString().trim();
    // An empty name or email skips its format check, so blank fields are sent as empty strings;
    // the name is checked first, so a bad name hides an email error.
    if ((name.length() > 0) && (!DrawableUtils.isValidName(name))) {
      Toast.makeText(this.activity, "姓名只能输入中文、英文、数字！", Toast.LENGTH_SHORT).show();
    }
    else if ((email.length() > 0) && (!DrawableUtils.isValidEmail(email))) {
      Toast.makeText(this.activity, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
    }
    else {
      this.activity.submitUpdate(this.activity.sex, name, email);
    }
    // Returning false leaves the default handling of the editor action in place.
    return false;
  }
}
