/*
 * Runnable that adds one ignored key to the engine's persistent ignore table off the calling
 * thread.
 */
package com.tencent.assistant.module.update;

class IgnoreTask implements Runnable {
    final AppUpdateEngine owner;

    private final UpdateKey entry;

    IgnoreTask(AppUpdateEngine engine, UpdateKey key) {
        owner = engine;
        entry = key;
    }

    public void run() {
        owner.store.add(entry);
    }
}
