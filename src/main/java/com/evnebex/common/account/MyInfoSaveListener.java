/*
 * Handles the profile save button with the same checks as the editor action: trimmed name and
 * email are validated only when non-empty, and then submitted with the current sex code.
 */
package com.evnebex.common.account;

import android.view.View;
import android.widget.Toast;

import com.evnebex.core.utils.DrawableUtils;

class MyInfoSaveListener
  implements View.OnClickListener
{
  final MyInfoActivity activity;

  MyInfoSaveListener(MyInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    String name = this.activity.nameEdit.getText().toString().trim();
    String email = this.activity.emailEdit.getText().toString().trim();
    // Validation stops at the first failure, so with both fields wrong only the name toast
    // appears.
    if ((name.length() > 0) && (!DrawableUtils.isValidName(name))) {
      Toast.makeText(this.activity, "姓名只能输入中文、英文、数字！", Toast.LENGTH_SHORT).show();
    }
    else if ((email.length() > 0) && (!DrawableUtils.isValidEmail(email))) {
      Toast.makeText(this.activity, "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
    }
    else {
      this.activity.submitUpdate(this.activity.sex, name, email);
    }
  }
}
