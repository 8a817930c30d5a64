package com.umeng.socialize.sso;

/** Stand-in for the Umeng social SDK's SmsHandler. */
public class SmsHandler extends UMSsoHandler {
}
