package com.tencent.assistant.adapter;

/**
 * Rebuilds the assistant tab entries on the main thread after an app, update or login change.
 */
class RefreshTabsTask implements Runnable {
    final LiteAssistantTabAdapter adapter;

    RefreshTabsTask(LiteAssistantTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
