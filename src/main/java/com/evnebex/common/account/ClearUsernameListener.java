/*
 * Empties the login screen's username field when clicked, by setting its text to null.
 */
package com.evnebex.common.account;

import android.view.View;

class ClearUsernameListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  ClearUsernameListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.userNameInput.setText(null);
  }
}
