package com.umeng.socialize.sso;

/** Stand-in for the Umeng social SDK's EmailHandler. */
public class EmailHandler extends UMSsoHandler {
}
