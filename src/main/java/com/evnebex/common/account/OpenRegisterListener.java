/*
 * Opens the registration screen from login and waits for its result under request code 8001.
 */
package com.evnebex.common.account;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  OpenRegisterListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity, RegisterActivity.class);
    // RegisterActivity.finishWithResult sets RESULT_OK with the registered username, which returns
    // here.
    this.activity.startActivityForResult(intent, 8001);
  }
}
