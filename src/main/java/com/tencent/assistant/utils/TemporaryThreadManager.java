package com.tencent.assistant.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background jobs on a shared pool of low-priority worker threads. Idle threads are
 * reused and end after a minute without work.
 */
public class TemporaryThreadManager {
    private static TemporaryThreadManager instance;
    private final ExecutorService executor;

    private TemporaryThreadManager() {
        this.executor = Executors.newCachedThreadPool(new NamedThreadFactory());
    }

    public static synchronized TemporaryThreadManager get() {
        if (instance == null) {
            instance = new TemporaryThreadManager();
        }
        return instance;
    }

    /**
     * Queues the job and returns at once. A null job is ignored.
     */
    public void start(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        this.executor.execute(runnable);
    }
}
