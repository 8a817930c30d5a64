/*
 * Empties the login screen's password field when clicked, by setting its text to null.
 */
package com.evnebex.common.account;

import android.view.View;

class ClearPasswordListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  ClearPasswordListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.passwordInput.setText(null);
  }
}
