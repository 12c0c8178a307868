package com.tencent.assistant.localres.model;

/**
 * Network traffic of one installed app over a period, as apptraffic_table stores it. Times are
 * in milliseconds, traffic in bytes counted since boot.
 */
public class AppTrafficInfo {
    public String packageName;
    public int versionCode;
    public int uid;
    /**
     * When the device booted; traffic counters restart at each boot.
     */
    public long bootTime;
    public long startTime;
    public long endTime;
    /**
     * Counter value at startTime; the traffic of the period is traffic minus startTraffic.
     */
    public long startTraffic;
    public long traffic;
    /**
     * 1 once the record is closed and waits to be reported.
     */
    public int flag;
}
