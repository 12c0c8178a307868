/*
 * Single callback that receives the notice text of one matching update.
 */
package com.tencent.assistant.module;

public interface DataChangeListener 
{   
    /**
     * 收到对应内容的通知
     */
    void onDataChanged(String notice);

}
