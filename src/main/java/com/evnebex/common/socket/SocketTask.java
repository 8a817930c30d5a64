/*
 * Runs doInBackground on NtPushService's shared pool. TaskFuture then posts the result or
 * cancellation to the static ResultHandler, which calls finish or onCancelled on its looper
 * thread, while onPreExecute runs on the caller's thread.
 */
package com.evnebex.common.socket;

import java.util.concurrent.FutureTask;

/**
 * 异步调用帮助类
 */
public abstract class SocketTask {
	final NtPushService service;
	private volatile Status status;

	private final ArgsCallable worker;
	private final FutureTask future;

	/**
	 * 构造函数
	 */
	public SocketTask(NtPushService service) {
		this.service = service;
		status = Status.FINISHED;
		worker = new WorkerCallable(this);
		future = new TaskFuture(this, worker);
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Object result) {
	}

	protected void onProgressUpdate(Object[] values) {
	}

	protected void onCancelled() {
	}

	protected abstract Object doInBackground(Object... args);

	public final boolean isCancelled() {
		return future.isCancelled();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Throws IllegalStateException for PENDING or RUNNING, so a second execute before finish
	 * fails; args are set on the worker before the future is queued.
	 */
	public final SocketTask execute(Object... args) {
		switch (status) {
		case PENDING:
			throw new IllegalStateException(
					"Cannot execute thread: already running.");
		case RUNNING:
			throw new IllegalStateException("Cannot execute thread: already done");
		}
		status = Status.RUNNING;
		onPreExecute();
		// 添加到任务列表
		worker.args = args;
		NtPushService.threadPool.execute(future);
		return this;
	}

	void finish(Object result) {
		// A cancelled task reaches onPostExecute with null.
		onPostExecute(isCancelled() ? null : result);
		status = Status.FINISHED;
	}
}
