/*
 * Closes the message detail screen when the attached view is clicked, using the activity passed
 * in.
 */
package com.evnebex.common.account;

import android.view.View;

class DetailMessageFinishListener
  implements View.OnClickListener
{
  final MyDetailMessageActivity activity;

  DetailMessageFinishListener(MyDetailMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
