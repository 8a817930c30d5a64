package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Umeng social SDK's UMServiceFactory: one share service per descriptor. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		if (!services.containsKey(descriptor)) services.put(descriptor, new UMSocialService());
		return services.get(descriptor);
	}
}
