/*
 * Execution state of a SocketTask; execute accepts only FINISHED.
 */
package com.evnebex.common.socket;

public enum Status {
	PENDING, RUNNING, FINISHED;
}
