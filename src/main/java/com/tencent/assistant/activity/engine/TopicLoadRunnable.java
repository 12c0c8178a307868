/*
 * Runs on a worker thread and asks its TopicEngine to request the current page unless loading is
 * blocked.
 */
package com.tencent.assistant.activity.engine;

class TopicLoadRunnable implements Runnable {
    final TopicEngine engine;
    @Override
    public void run() {
        if (!engine.isLoadBlocked()) {
            engine.requestCurrentPage();
        }
    }
    TopicLoadRunnable(TopicEngine engine) {
        this.engine = engine;
    }
}
