/*
 * Wraps a SocketTask's callable and, on completion, posts the outcome to NtPushService.handler:
 * what 1 with the result, or what 3 on cancellation.
 */
package com.evnebex.common.socket;

import com.evnebex.core.user.UserApp;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
	final SocketTask task;

	TaskFuture(SocketTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected void done() {
		Object result = null;
		try {
			result = get();
		} catch (InterruptedException e) {
			UserApp.logDebug(""+e);
		} catch (ExecutionException e) {
			throw new RuntimeException(
					"An error occured while executing execProc()", e.getCause());
		} catch (CancellationException e) {
			NtPushService.handler.obtainMessage(3, new TaskMessage(task, null))
					.sendToTarget();
			return;
		} catch (Throwable t) {
			throw new RuntimeException(
					"An error occured while executing execProc()", t);
		}
		NtPushService.handler.obtainMessage(1, new TaskMessage(task, result))
				.sendToTarget();
	}
}
