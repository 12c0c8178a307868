/*
 * Runnable that removes one ignored key from the engine's persistent ignore table off the calling
 * thread.
 */
package com.tencent.assistant.module.update;

class UnignoreTask implements Runnable {
    final AppUpdateEngine owner;

    private final UpdateKey entry;

    UnignoreTask(AppUpdateEngine engine, UpdateKey key) {
        owner = engine;
        entry = key;
    }

    public void run() {
        owner.store.remove(entry);
    }
}
