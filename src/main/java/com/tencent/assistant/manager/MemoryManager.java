package com.tencent.assistant.manager;

/**
 * Called when drawing a view ran out of memory: lets the VM reclaim what it can before the next
 * attempt.
 */
public class MemoryManager {
    private static MemoryManager instance;

    public static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    public void releaseMemory() {
        System.gc();
    }
}
