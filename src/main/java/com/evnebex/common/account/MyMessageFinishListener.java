/*
 * Closes the message list screen when the attached view is clicked, using the activity passed in.
 */
package com.evnebex.common.account;

import android.view.View;

class MyMessageFinishListener
  implements View.OnClickListener
{
  final MyMessageActivity activity;

  MyMessageFinishListener(MyMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
