/*
 * Keeps every sample in arrival order with a running byte total, and derives throughput from the
 * totals and timestamps of two samples; samples are never removed, so the list grows with each
 * write.
 */
package com.tencent.assistant.transfer;

import java.util.LinkedList;

public class SpeedTracker {

    private int windowSize = 300;
    private LinkedList<SpeedSample> samples = new LinkedList<>();

    public void addSample(SpeedSample speedSample) {
        if (this.samples.size() > 0) {
            // Running totals let getSpeed get the bytes between any two samples by subtraction.
            speedSample.totalBytes = this.samples.getLast().totalBytes + speedSample.bytes;
        } else {
            speedSample.totalBytes = speedSample.bytes;
        }
        this.samples.add(speedSample);
    }

    // Speed in KB/s over at most the last windowSize samples
    public double getSpeed() {
        double speed = 0.0d;
        int size = this.samples.size();
        if (size != 0) {
            // With 500 samples and windowSize 300 the first sample is index 200; with fewer than
            // 300 samples, or windowSize 0 or less, it is index 0.
            SpeedSample first = (this.windowSize <= 0 || size < this.windowSize) ? this.samples.get(0) : this.samples.get(size - this.windowSize);
            SpeedSample last = this.samples.get(size - 1);
            long byteDelta = last.totalBytes - first.totalBytes;
            long timeDelta = last.timeMillis - first.timeMillis;
            // Example: 2048000 bytes over 2000 ms gives 1000*2048000/(2000*1024) = 1000; no byte
            // growth or no elapsed time returns 0.
            return (byteDelta <= 0 || timeDelta <= 0) ? speed : (double) (1000 * byteDelta) / (timeDelta * 1024);
        }
        return speed;
    }
}
