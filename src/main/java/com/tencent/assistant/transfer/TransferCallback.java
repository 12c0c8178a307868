package com.tencent.assistant.transfer;

/**
 * Receives SyncCacheWriter progress: bytes buffered, bytes flushed, speed reports in KB/s and
 * errors.
 */
public interface TransferCallback {
    void onBytesWritten(long bytes);

    void onError(Exception e);

    void onFlushed(long bytes);

    void onSpeedReport(long bytes, double speed);
}
