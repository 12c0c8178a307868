package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.FlashInfo;

/**
 * Splash screen entry. Two entries are equal when their id matches, whatever their other fields
 * hold.
 */
public class SplashInfo
{
  private String desc;
  private long beginTime;
  private long endTime;
  private int id;
  private int runTime;
  private String title;
  private int runTimes;
  private int hasRunTimes;
  private String imageUrl;
  private String imageDataDesc;
  private int status;
  
  public SplashInfo() {}
  
  /**
   * The long id from FlashInfo is narrowed to int, so ids beyond the int range lose their high
   * bits. hasRunTimes and imageDataDesc start empty and are not taken from the source.
   */
  public SplashInfo(FlashInfo paramFlashInfo)
  {
    this.id = ((int)paramFlashInfo.getId());
    this.title = paramFlashInfo.getTitle();
    this.desc = paramFlashInfo.getDesc();
    this.beginTime = paramFlashInfo.getBeginTime();
    this.endTime = paramFlashInfo.getEndTime();
    this.runTime = paramFlashInfo.getRunTime();
    this.runTimes = paramFlashInfo.getRunTimes();
    this.status = paramFlashInfo.getStatus();
    this.imageUrl = paramFlashInfo.getImageUrl();
    this.imageDataDesc = "";
    this.hasRunTimes = 0;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public void setId(int paramInt)
  {
    this.id = paramInt;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String paramString)
  {
    this.title = paramString;
  }
  
  public String getDesc()
  {
    return this.desc;
  }
  
  public void setDesc(String paramString)
  {
    this.desc = paramString;
  }
  
  public long getBeginTime()
  {
    return this.beginTime;
  }
  
  public void setBeginTime(long paramLong)
  {
    this.beginTime = paramLong;
  }
  
  public long getEndTime()
  {
    return this.endTime;
  }
  
  public void setEndTime(long paramLong)
  {
    this.endTime = paramLong;
  }
  
  public int getRunTime()
  {
    return this.runTime;
  }
  
  public void setRunTime(int paramInt)
  {
    this.runTime = paramInt;
  }
  
  public int getRunTimes()
  {
    return this.runTimes;
  }
  
  public void setRunTimes(int paramInt)
  {
    this.runTimes = paramInt;
  }
  
  public int getHasRunTimes()
  {
    return this.hasRunTimes;
  }
  
  public void setHasRunTimes(int paramInt)
  {
    this.hasRunTimes = paramInt;
  }
  
  public String getImageUrl()
  {
    return this.imageUrl;
  }
  
  public void setImageUrl(String paramString)
  {
    this.imageUrl = paramString;
  }
  
  public String getImageDataDesc()
  {
    return this.imageDataDesc;
  }
  
  public void setImageDataDesc(String paramString)
  {
    this.imageDataDesc = paramString;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public void setStatus(int paramInt)
  {
    this.status = paramInt;
  }
  
  /**
   * Uses id only, matching equals. For example, id 5 gives 36.
   */
  public int hashCode()
  {
    return 31 + this.id;
  }
  
  public boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject == null) {
      return false;
    }
    // The exact class is compared, so a subclass instance is never equal to a SplashInfo.
    if (getClass() != paramObject.getClass()) {
      return false;
    }
    SplashInfo localSplashInfo = (SplashInfo)paramObject;
    return this.id == localSplashInfo.id;
  }
  
  public String toString()
  {
    return "SplashInfo [id=" + this.id + ", title=" + this.title + ", desc=" + this.desc + ", beginTime=" + this.beginTime + ", endTime=" + this.endTime + ", runTime=" + this.runTime + ", runTimes=" + this.runTimes + ", hasRunTimes=" + this.hasRunTimes + ", imageUrl=" + this.imageUrl + ", imageDataDesc=" + this.imageDataDesc + ", status=" + this.status + "]";
  }
}
