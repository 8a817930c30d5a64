/*
 * Handler that fills the verification code field from the SMS inbox. Each message with what 10, as
 * SmsPollTask posts, counts as one try; past ten tries it calls releaseResources and resets the
 * count. Otherwise it reads the inbox through SmsInboxReader. For each entry whose body contains
 * appSecret and the verification-code keyword and whose date is after the activity's date, it
 * copies the first run of digits into codeField.
 */
package com.evnebex.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evnebex.core.user.UserApp;
import com.testin.agent.TestinAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterSmsHandler extends Handler {
    final RegisterActivity activity;

    RegisterSmsHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                // Poll the SMS inbox for the verification code, giving up after ten tries
                this.activity.retryCount++;
                // With retryCount starting at 0, messages one to ten read the inbox and the
                // eleventh resets the count to 0.
                if (this.activity.retryCount > 10) {
                    this.activity.releaseResources();
                    this.activity.retryCount = 0;
                    break;
                }
                Uri parse = Uri.parse("content://sms/inbox");
                this.activity.itemList = new SmsInboxReader(this.activity, parse).readMessages();
                if (this.activity.itemList.size() > 0 && this.activity.itemList != null) {
                    for (int i = 0; i < this.activity.itemList.size(); i++) {
                        if (this.activity.itemList.get(i) != null && ((SmsInboxReader) this.activity.itemList.get(i)).getBody() != null && ((SmsInboxReader) this.activity.itemList.get(i)).getBody().toString().contains(UserApp.getInstance().appSecret) && ((SmsInboxReader) this.activity.itemList.get(i)).getBody().toString().contains("验证码")) {
                            Date date = new Date(Long.valueOf(((SmsInboxReader) this.activity.itemList.get(i)).getDate()).longValue());
                            new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            try {
                                // Only messages dated after activity.date are used, so codes
                                // received before that moment are ignored.
                                if (this.activity.date.before(date)) {
                                    Matcher matcher = Pattern.compile("\\d*").matcher(((SmsInboxReader) this.activity.itemList.get(i)).getBody().toString());
                                    // "\\d*" also matches empty strings, which are skipped. The
                                    // first digit run is the code: a body of "abc 1234 xyz 56"
                                    // leaves 1234.
                                    while (matcher.find()) {
                                        if (!"".equals(matcher.group())) {
                                            this.activity.codeField.setText(matcher.group());
                                            this.activity.codeField.setSelection(this.activity.codeField.getText().toString().length());
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while matching is reported to TestinAgent and logged;
                                // the scan of the remaining entries then continues.
                                TestinAgent.uploadException(this.activity.getApplicationContext(), e.getMessage(), e);
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                // An empty inbox result returns here and skips super.handleMessage.
                return;
            default:
                break;
        }
        // Reached for what codes other than 10, after the retry limit and after a non-empty inbox
        // scan.
        super.handleMessage(message);
    }
}
