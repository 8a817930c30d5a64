/*
 * Flips the profile screen's gender label between its two values on each click, and stores the
 * matching code in the activity's sex field for a later save.
 */
package com.evnebex.common.account;

import android.view.View;

class GenderToggleListener
  implements View.OnClickListener
{
  final MyInfoActivity activity;

  GenderToggleListener(MyInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Any label other than "男", including an empty one, falls to the else branch and becomes "男"
    // with code "1".
    if (this.activity.sexView.getText().equals("男")) {
      this.activity.sexView.setText("女");
      this.activity.sex = "0";
    }
    else {
      this.activity.sexView.setText("男");
      this.activity.sex = "1";
    }
  }
}
