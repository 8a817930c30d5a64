/*
 * On click, hides the header layout, shows the pull-down view in its refreshing state and requests
 * the first page of messages for the screen's mobile number.
 */
package com.evnebex.common.account;

import android.view.View;

class MyMessageRefreshListener
  implements View.OnClickListener
{
  final MyMessageActivity activity;

  MyMessageRefreshListener(MyMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.headerLayout.setVisibility(View.GONE);
    this.activity.pullDownView.setVisibility(View.VISIBLE);
    this.activity.pullDownView.startRefresh();
    this.activity.loadMessages(this.activity.mobile, 1);
  }
}
