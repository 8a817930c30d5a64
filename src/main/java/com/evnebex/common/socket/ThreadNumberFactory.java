/*
 * Names each pool thread with a bare counter starting at 0, so threads are named 0, 1, 2 and so
 * on, in creation order.
 */
package com.evnebex.common.socket;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadNumberFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(0);
    @Override
    public Thread newThread(Runnable paramRunnable) {
        return new Thread(paramRunnable, "" + this.threadCounter.getAndIncrement());
    }
}
