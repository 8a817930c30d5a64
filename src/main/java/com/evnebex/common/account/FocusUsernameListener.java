/*
 * On click, gives the login screen's username field focus, puts the cursor after its last
 * character and brings up the soft keyboard.
 */
package com.evnebex.common.account;

import android.view.View;

import com.evnebex.core.utils.DrawableUtils;

class FocusUsernameListener
  implements View.OnClickListener
{
  final LoginActivity loginActivity;

  FocusUsernameListener(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onClick(View v)
  {
    loginActivity.userNameInput.requestFocus();
    // Selection at the text length places the cursor at the end, so typing appends rather than
    // inserting at the start.
    loginActivity.userNameInput.setSelection(loginActivity.userNameInput.getText().length());
    DrawableUtils.showKeyboard(loginActivity.userNameInput);
  }
}
