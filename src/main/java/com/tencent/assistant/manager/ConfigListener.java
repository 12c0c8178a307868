package com.tencent.assistant.manager;

import java.util.HashMap;

/**
 * 全局配置更改监听器.
 * 
 */

public interface ConfigListener {
    /**
     * 全局配置发生修改.
     * 
     * @param changeMap 修改的配置映射，key:配置名字 ,value:修改的新值。
     */
    public void onConfigChanged(HashMap changeMap);
}
