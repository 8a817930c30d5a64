/*
 * Dispatches TaskFuture outcomes on the handler's looper: what 1 finishes the task with args[0], 2
 * forwards args as progress, and 3 reports cancellation.
 */
package com.evnebex.common.socket;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		TaskMessage result = (TaskMessage) msg.obj;
		switch (msg.what) {
		case 1:
			result.task.finish(result.args[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.args);
			break;
		case 3:
			result.task.onCancelled();
			break;
		}
	}
}
