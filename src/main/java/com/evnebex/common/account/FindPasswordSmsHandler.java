/*
 * Handler that, on message what 10, scans the SMS inbox and copies a verification code into the
 * activity's code field. Each tick bumps the activity's secondsLeft counter and reads the inbox
 * newest first through SmsInboxReader into the activity's pendingItems. It then keeps only
 * messages that contain both the app secret and the verification-code word and that arrived after
 * currentDate. The counter and the list live on the activity, so their state persists between
 * ticks.
 */
package com.evnebex.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evnebex.core.user.UserApp;
import com.testin.agent.TestinAgent;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FindPasswordSmsHandler extends Handler {
    private final FindPasswordActivity activity;

    FindPasswordSmsHandler(final FindPasswordActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                activity.secondsLeft++;
                // On the tick that takes the counter past 10 (the eleventh, starting from 0),
                // resources are released, the counter goes back to 0, and the inbox is not read.
                if (activity.secondsLeft > 10) {
                    activity.releaseResources();
                    activity.secondsLeft = 0;
                    break;
                }
                Uri uri = Uri.parse("content://sms/inbox");
                SmsInboxReader reader = new SmsInboxReader(activity, uri);
                activity.pendingItems = reader.readMessages();
                for (int n = 0; n < activity.pendingItems.size(); n++) {
                    // Skip null entries and bodies missing either the app secret or the
                    // verification-code word, since both must appear.
                    if (activity.pendingItems.get(n) == null
                            || ((SmsInboxReader) activity.pendingItems.get(n)).getBody() == null
                            || !((SmsInboxReader) activity.pendingItems.get(n)).getBody()
                            .toString()
                            .contains(UserApp.getInstance().appSecret)
                            || !((SmsInboxReader) activity.pendingItems.get(n)).getBody()
                            .toString().contains("验证码"))
                        continue;
                    // The SMS date column holds a millisecond timestamp stored as a string, so it
                    // is parsed to a long before comparing.
                    Date d = new Date(Long.valueOf(((SmsInboxReader) activity.pendingItems
                            .get(n)).getDate()).longValue());
                    try {
                        // only messages received after the code was requested
                        if (activity.currentDate.before(d)) {
                            // "\\d*" also matches empty strings between characters, hence the
                            // empty check below. The first digit run is the code: "code 1234,
                            // valid 5 min" leaves "1234".
                            Pattern pattern = Pattern.compile("\\d*");
                            Matcher matcher = pattern
                                    .matcher(((SmsInboxReader) activity.pendingItems.get(n))
                                            .getBody().toString());
                            // Each qualifying message overwrites the field with its first
                            // non-empty digit run and puts the cursor at the end of it.
                            while (matcher.find()) {
                                if (!"".equals(matcher.group())) {
                                    activity.codeInput.setText(matcher.group());
                                    activity.codeInput.setSelection(activity.codeInput.getText()
                                            .toString().length());
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        TestinAgent.uploadException(activity.getApplicationContext(), e.getMessage(), e);
                        e.printStackTrace();
                    }
                }

                break;
        }
        // Messages with any other what value fall straight through to the base Handler.
        super.handleMessage(message);
    }
}
