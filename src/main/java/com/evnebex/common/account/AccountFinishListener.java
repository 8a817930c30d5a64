/*
 * Closes the account screen when the attached view is clicked, using the activity handed in at
 * construction.
 */
package com.evnebex.common.account;

import android.view.View;

class AccountFinishListener
  implements View.OnClickListener
{
  final AccountActivity activity;

  AccountFinishListener(AccountActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
