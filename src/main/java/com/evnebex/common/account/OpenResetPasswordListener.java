/*
 * Opens the change-password screen from the profile screen without waiting for a result.
 */
package com.evnebex.common.account;

import android.content.Intent;
import android.view.View;

class OpenResetPasswordListener
  implements View.OnClickListener
{
  final MyInfoActivity activity;

  OpenResetPasswordListener(MyInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
    this.activity.startActivity(intent);
  }
}
