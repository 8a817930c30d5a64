/*
 * A Callable base that carries untyped call arguments in its args array for subclasses.
 */
package com.evnebex.common.socket;

import java.util.concurrent.Callable;

abstract class ArgsCallable<V> implements Callable<V> {
	Object args[];
}
