/*
 * Starts a login whenever any editor action comes from the attached field, whatever the action id
 * or key event.
 */
package com.evnebex.common.account;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener
  implements TextView.OnEditorActionListener
{
  final LoginActivity activity;

  LoginEditorActionListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    this.activity.login();
    // Returning false leaves the default handling of the action in place.
    return false;
  }
}
