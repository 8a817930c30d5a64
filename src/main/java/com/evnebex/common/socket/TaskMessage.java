/*
 * Carries a task and its arguments from TaskFuture to ResultHandler inside a Message.
 */
package com.evnebex.common.socket;

class TaskMessage {
	final SocketTask task;
	final Object[] args;

	TaskMessage(SocketTask task, Object... args) {
		this.task = task;
		this.args = args;
	}
}
