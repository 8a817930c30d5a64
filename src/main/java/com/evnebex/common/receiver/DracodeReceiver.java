/*
 * Handles a broadcast that marks a download record. For flag 1 it finds the record in
 * DownloadRegistry.downloadRecords whose hashCode matches the intent's and sets its isCancel entry
 * to 0, and it always shows the cancellation toast. Other flags are ignored.
 */
package com.evnebex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evnebex.common.version.DownloadRegistry;
import com.evnebex.core.user.UserApp;

import java.util.Map;

public class DracodeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int flag = intent.getIntExtra("flag",-1);
		switch(flag)
		{
		case 1:
			int hashCode = intent.getIntExtra("hashCode", -1);
			int index = -1;
			Map videoInfo = null;
			for (Object record : DownloadRegistry.downloadRecords) {
				Map item = (Map) record;
				index++;
				// Unboxing throws if a record has no hashCode entry, and a missing extra searches
				// for -1.
				if ((Integer) item.get("hashCode") == hashCode) {
					videoInfo = item;
					break;
				}
			}
			if(videoInfo!=null)
			{
				UserApp.logDebug("取消下载成功");
				// The map is changed in place, and set writes the same object back at the index
				// where it was found.
				videoInfo.put("isCancel", 0);
				DownloadRegistry.downloadRecords.set(index, videoInfo);
			}
			
			Toast.makeText(context, "已取消下载！", Toast.LENGTH_LONG).show();
			break;
				
		}
		
	}

}
