/*
 * Turns a server update configuration into time-slot codes and item ids. A plan is enabled only
 * when the config has items and its start time differs from the one last saved by UpdateTimeSpan.
 * Slots and ids are built only for an enabled plan, and UpdateTimeSpan.applyConfig then saves
 * them.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.protocol.jce.UpdateItemCfg;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新时间段。表明这些段和项受指定时长控制
 *
 */
public class UpdatePlan {
    
    /**
     * One code per non-null config item, in config order; see combineCodes.
     */
    private List   slotIds    = new ArrayList();
    private List   itemIds    = new ArrayList();
    private boolean enabled;
    private long startTime;

    
    public UpdatePlan(long startTime, UpdateCfg cfg) {
        this.enabled = (cfg != null && cfg.getUpdateItemCfgList() != null && !cfg.getUpdateItemCfgList().isEmpty());
        if (this.enabled) {
            this.startTime = startTime;
            long prevTime = UpdateTimeSpan.loadStartTime();
            // enabled is true at this point, so this keeps it only when startTime is new; an
            // unchanged start time leaves the plan disabled with empty lists.
            this.enabled = !this.enabled || startTime != prevTime;
            if (this.enabled) {
                buildItems(cfg);
            }   
        }
    }
    
    private void buildItems(UpdateCfg cfg) {
        //生成固定的段和项
        List items = cfg.getUpdateItemCfgList();
        int len = items.size();
        UpdateItemCfg item = null;
        for (int i = 0; i < len; i++) {
            item = (UpdateItemCfg) items.get(i);
            if (item != null) {
                slotIds.add(combineCodes(item.beginTime, item.endTime));
                itemIds.addAll(parseIds(item.getIdList()));
            }
        }
    }
    
    /**
     * Start hour times 100 plus end hour: "08:00" and "20:30" give 8*100+20 = 820.
     */
    private int combineCodes(String from, String to) {
        return parseCode(from) * 100 + parseCode(to);
    }
    
    /**
     * Only the first two characters are read as an hour, with a leading zero dropped. Text shorter
     * than two characters yields 0, and non-digits make Integer.valueOf throw.
     */
    private int parseCode(String val) {
        int result = 0;
        if (!TextUtils.isEmpty(val)) {
            if (val.length() >= 2) {
                String temp = null;
                char firstHour = val.charAt(0); 
                if ('0' == firstHour) {
                    temp = val.substring(1, 2);
                } else {
                    temp = val.substring(0, 2);
                }
                result = Integer.valueOf(temp);
            }
        }
        return result;
    }
    
    private List parseIds(List ids) {
        List result = new ArrayList();
        String temp = null;
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            temp = (String) ids.get(i);
            if (!TextUtils.isEmpty(temp)) {
                //转换成小于int32的数值（去掉第一个零）
                if (temp.length() == 9) {
                    char prefix = temp.charAt(0);
                    if ('0' == prefix) {
                        result.add(Integer.valueOf(temp.substring(1, temp.length())));
                    } else {
                        result.add(Integer.valueOf(temp));
                    }
                }
            }
        }
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List getSlotIds() {
        return slotIds;
    }

    public List getItemIds() {
        return itemIds;
    }

    public long getStartTime() {
        return startTime;
    }
    
}
