/*
 * One write's byte count and timestamp; SpeedTracker fills in totalBytes as a running sum.
 */
package com.tencent.assistant.transfer;

class SpeedSample {
    long totalBytes;
    long bytes = 0;
    long timeMillis = 0;

    public SpeedSample(long bytes, long timeMillis) {
        this.bytes = bytes;
        this.timeMillis = timeMillis;
    }
}
