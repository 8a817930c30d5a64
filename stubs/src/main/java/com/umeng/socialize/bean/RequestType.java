package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's RequestType. */
public enum RequestType {
	SOCIAL
}
