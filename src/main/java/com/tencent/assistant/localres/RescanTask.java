/*
 * Reloads the manager's data from the database on the executing thread.
 */
package com.tencent.assistant.localres;

class RescanTask implements Runnable {
    final LocalResManager owner;

    RescanTask(LocalResManager localResManager) {
        this.owner = localResManager;
    }

    public void run() {
        this.owner.loadFromDb();
    }
}
