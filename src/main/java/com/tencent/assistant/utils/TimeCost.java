/*
 * Reports elapsed wall-clock time in laps. Each getCostTimeString call, and toString, returns the
 * time since construction or since the previous call, then restarts the lap. A label passed in is
 * kept and reused by later calls that pass null.
 */
package com.tencent.assistant.utils;

/**
 * 用来记录自从上次调用getCostTimeString到现在的时间
 */
public class TimeCost
{
    private long lastTime;
    private String tips = "";
    
    public TimeCost(){
        lastTime = System.currentTimeMillis();
    }
    
    public TimeCost(String tips)
    {
        this();
        this.tips = tips;
    }
    
    public String getCostTimeString()
    {
        return getCostTimeString(null);
    }
    
    public String getCostTimeString(String tips)
    {
        long currentTime = System.currentTimeMillis();
        long costTime = currentTime - lastTime;
        if(tips != null){
            this.tips = tips;
        }
        String cost;
        // Above 10 seconds whole seconds are shown, so 12345 ms reads "12s".
        if(costTime > 10000){
            cost = this.tips + " cost:" + (costTime/1000) + "s";
        }else{
            cost = this.tips + " cost:" + costTime + "ms" ;
        }
        lastTime = currentTime;
        return cost;
    }
    
    public String toString()
    {
        return getCostTimeString();
    }
}
