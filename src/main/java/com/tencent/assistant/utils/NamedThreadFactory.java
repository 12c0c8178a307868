/*
 * Creates low-priority, non-daemon worker threads with numbered names so that pools can be told
 * apart, for example "pool-2-temporary-thread-3".
 */
package com.tencent.assistant.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    /**
     * Static, so every factory in the process takes the next pool number; the per-instance
     * threadCounter then numbers the threads within one factory.
     */
    private static final AtomicInteger poolCounter = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String namePrefix;

    NamedThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        // New threads go into the security manager's group when one is installed, and otherwise
        // into the calling thread's group.
        this.group = (s != null) ? s.getThreadGroup() :
            Thread.currentThread().getThreadGroup();
        this.namePrefix = "pool-" + poolCounter.getAndIncrement() + "-temporary-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the choice of stack size to the runtime.
        Thread t = new Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0);
        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here. Non-daemon workers keep the process alive until they finish.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.MIN_PRIORITY) {
            t.setPriority(Thread.MIN_PRIORITY);
        }
        return t;
    }
}
