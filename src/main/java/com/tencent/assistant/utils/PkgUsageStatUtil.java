package com.tencent.assistant.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.jce.StatPkgUsage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tencent.assistant.ChannelSettings;

/**
 * Usage statistics of selected packages over the last day, read from the system's usage stats.
 * They can only be read when the app holds the usage-stats permission, as a system app does.
 */
public class PkgUsageStatUtil {
    private static final long PERIOD = 24L * 60 * 60 * 1000;

    /**
     * Packages whose usage is reported, from the channel setting's comma-separated list.
     */
    public static List getWhitList() {
        ArrayList list = new ArrayList();
        String value = ChannelSettings.getAppUsageWhiteList();
        if (!TextUtils.isEmpty(value)) {
            for (String name : value.split(",")) {
                name = name.trim();
                if (name.length() > 0 && !list.contains(name)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /**
     * One StatPkgUsage for each listed package used in the last day: launches (times one of its
     * activities came to the front), foreground time in ms, and for each activity class the
     * number of times it came to the front. Empty when the stats can't be read.
     */
    public static List getAllPkgUsageStats(List packages) {
        ArrayList result = new ArrayList();
        if (packages == null || packages.isEmpty()) {
            return result;
        }
        try {
            UsageStatsManager manager = (UsageStatsManager) AstApp.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
            if (manager == null) {
                return result;
            }
            long end = System.currentTimeMillis();
            long begin = end - PERIOD;
            HashMap stats = new HashMap();
            for (Object name : packages) {
                stats.put(name, new StatPkgUsage((String) name, 0, 0, new HashMap()));
            }
            Map usage = manager.queryAndAggregateUsageStats(begin, end);
            for (Object name : packages) {
                UsageStats usageStats = (UsageStats) usage.get(name);
                if (usageStats != null) {
                    ((StatPkgUsage) stats.get(name)).usageTime = usageStats.getTotalTimeInForeground();
                }
            }
            UsageEvents events = manager.queryEvents(begin, end);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                StatPkgUsage item = (StatPkgUsage) stats.get(event.getPackageName());
                if (item == null || event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    continue;
                }
                item.launchCount++;
                String component = event.getClassName();
                if (component != null) {
                    Long count = (Long) item.componentResumeTimes.get(component);
                    item.componentResumeTimes.put(component, Long.valueOf(count == null ? 1 : count.longValue() + 1));
                }
            }
            for (Object name : packages) {
                StatPkgUsage item = (StatPkgUsage) stats.get(name);
                if (item.launchCount > 0 || item.usageTime > 0) {
                    result.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
