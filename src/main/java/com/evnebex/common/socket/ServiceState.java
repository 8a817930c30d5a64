/*
 * Lifecycle of NtPushService; onDestroy skips socket cleanup when it finds ABORTING.
 */
package com.evnebex.common.socket;

enum ServiceState {
	STOPPED, ABORTING, DESTRUCTING, RUNNING;
}
