/*
 * Closes the profile screen when the attached view is clicked, using the activity passed in.
 */
package com.evnebex.common.account;

import android.view.View;

class MyInfoFinishListener
  implements View.OnClickListener
{
  final MyInfoActivity activity;

  MyInfoFinishListener(MyInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
