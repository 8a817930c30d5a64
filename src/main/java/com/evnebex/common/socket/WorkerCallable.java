/*
 * Lowers the pool thread to background priority, which stays on that thread for later tasks, then
 * calls doInBackground with the args set by execute.
 */
package com.evnebex.common.socket;

class WorkerCallable extends ArgsCallable {
	final SocketTask task;

	WorkerCallable(SocketTask task) {
		this.task = task;
	}

	@Override
	public Object call() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		return task.doInBackground(this.args);
	}
}
