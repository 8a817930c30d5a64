/*
 * Opens the find-password screen from login, passing along whatever is typed in the username
 * field, and waits for a result.
 */
package com.evnebex.common.account;

import android.content.Intent;
import android.view.View;

class OpenFindPasswordListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  OpenFindPasswordListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity, FindPasswordActivity.class);
    // The extra key is "userName", and the text is sent as typed, even when empty.
    intent.putExtra("userName", this.activity.userNameInput.getText().toString());
    // The result comes back to the login activity under request code 8002.
    this.activity.startActivityForResult(intent, 8002);
  }
}
