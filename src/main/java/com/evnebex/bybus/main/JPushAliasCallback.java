/*
 * Handles the result of a JPush alias-and-tags request. Code 0 with non-null tags persists the
 * app's jpushTags, code 6002 reissues the same request once, and the other listed codes each log a
 * reason.
 */
package com.evnebex.bybus.main;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class JPushAliasCallback implements TagAliasCallback {
	final MyApp app;
	
	JPushAliasCallback(MyApp app) {
		this.app = app;
	}
	
	@Override
	public void gotResult(int code, String alias, Set tags) {
		switch (code) {
		case 0:
			if (tags != null) {
				// Stores MyApp's own jpushTags value under "jpush_tags", not the tags argument.
				this.app.setAppParam("jpush_tags", app.jpushTags);
			}
			break;
		case 6001:
			MyApp.logMessage("无效的设置，tag/alias 不应参数都为 null");
			break;
		case 6002:
			// retry once with the same alias and tags
			if(this.app.aliasTagState == 1){
				this.app.aliasTagState = 0;
				JPushInterface.setAliasAndTags(app.getApplicationContext(), alias, tags, this);
			}
			break;
		case 6003:
			MyApp.logMessage("alias 字符串不合法");
			break;
		case 6004:
			MyApp.logMessage("alias超长。最多 40个字节");
			break;
		case 6005:
			MyApp.logMessage("某一个 tag 字符串不合法");
			break;
		case 6006:
			MyApp.logMessage("某一个 tag 超长。一个 tag 最多 40个字符");
			break;			
		case 6007:
			MyApp.logMessage("tags 数量超出限制。最多 100个");
			break;
		case 6008:
			MyApp.logMessage("tag/alias 超出总长度限制。总长度最多 1K 字节");
			break;			
		// Codes not listed here are ignored.
		default:
			break;
		}
	}
}
