/*
 * Stores an update plan in one preference string of the form slots#items#startTime, with each list
 * space-separated. It reads the start time back so UpdatePlan can tell a new configuration from
 * the one already saved.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

import com.tencent.assistant.AppConfig;
import com.tencent.assistant.protocol.jce.UpdateCfg;

import java.util.List;

/**
 * 更新时长控制。
 * 保存并读取配置的更新时段、更新项和起始时间。
 *
 */
public class UpdateTimeSpan {
    
    /**
     * Saves only an enabled plan, so an unchanged start time leaves the stored string as it is.
     */
    public static void applyConfig(long timestamp, UpdateCfg cfg){
        if (cfg != null) {
            UpdatePlan plan = new UpdatePlan(timestamp, cfg);
            if (plan.isEnabled()) {
                saveStartTime(plan.getSlotIds(), plan.getItemIds(), plan.getStartTime());
            }
        }
    }
    
    public static long loadStartTime(){
        long startTime = 0;
        String val = AppConfig.getInstance().getString("key_app_update_start_time_span_4", "");
        if (!TextUtils.isEmpty(val)) {
            String[] parts = null;
            try {
                parts = val.split("#");
                // Anything other than exactly three parts, or an unparsable time, leaves 0; an
                // empty stored string also gives 0.
                if (parts != null && parts.length == 3 && !TextUtils.isEmpty(parts[2])) {
                    startTime = Long.valueOf(parts[2]);
                }
            } catch (Exception e) {
            }
        }
        return startTime;
    }
    
    public static void saveStartTime(List slots, List items, long startTime) {
        if (slots == null || slots.isEmpty() || items == null || items.isEmpty()) {
            // An empty string makes loadStartTime return 0, so the next config with items counts
            // as new unless its start time is 0.
            AppConfig.getInstance().putValue("key_app_update_start_time_span_4", "");
        } else {
            StringBuilder sb = new StringBuilder();
            int size = slots.size();
            for (int i = 0; i < size; i++) {
                // Both lists must hold Integer values; the casts throw on anything else.
                sb.append(((Integer)slots.get(i)).intValue());
                if (i != size -1) {
                    sb.append(" ");
                }
            }
            sb.append("#");
            size = items.size();
            for (int j = 0; j < size; j++) {
                sb.append(((Integer)items.get(j)).intValue());
                if (j != size -1) {
                    sb.append(" ");
                }
            }
            // For example, slots [820, 2123], items [12345678] and start 1000 give "820
            // 2123#12345678#1000".
            sb.append("#").append(startTime);
            AppConfig.getInstance().putValue("key_app_update_start_time_span_4", 
                sb.toString());
        }
     }

}
