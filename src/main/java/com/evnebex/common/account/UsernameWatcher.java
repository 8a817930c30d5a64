/*
 * Keeps the login screen's username clear button in step with the field: it is shown while the
 * field holds any text and hidden when the field is empty.
 */
package com.evnebex.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UsernameWatcher
  implements TextWatcher
{
  final LoginActivity activity;

  UsernameWatcher(LoginActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Only afterTextChanged acts; this and beforeTextChanged are required by TextWatcher and left
   * empty.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // The field's current text is read, not the Editable argument, which for this field refers to
    // the same content.
    if (!"".equals(this.activity.userNameInput.getText().toString())) {
      // The clear button shows only while the field holds text.
      this.activity.clearUserNameButton.setVisibility(View.VISIBLE);
    }
    else {
      this.activity.clearUserNameButton.setVisibility(View.GONE);
    }
  }
}
