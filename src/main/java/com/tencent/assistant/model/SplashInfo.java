/*
 * Holds one splash screen entry, either converted from a server FlashInfo or built empty and
 * filled through setters. Identity is the id alone: equals and hashCode ignore every other field,
 * so in hash-based collections an entry with the same id counts as the same splash. toString
 * prints every field.
 */
package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.FlashInfo;

public class SplashInfo
{
  private String desc;
  private long beginTime;
  private long endTime;
  private int id;
  private int runTime;
  private String title;
  private int runTimes;
  /**
   * Count kept on this object; the FlashInfo constructor resets it to 0.
   */
  private int hasRunTimes;
  private String imageUrl;
  private String imageDataDesc;
  private int status;
  
  public SplashInfo() {}
  
  /**
   * Copies the server fields. The id is narrowed to int with a cast, so ids outside the int range
   * lose their high bits. imageDataDesc starts empty and hasRunTimes at zero; neither is taken
   * from FlashInfo.
   */
  public SplashInfo(FlashInfo flashInfo)
  {
    this.id = ((int)flashInfo.getId());
    this.title = flashInfo.getTitle();
    this.desc = flashInfo.getDesc();
    this.beginTime = flashInfo.getBeginTime();
    this.endTime = flashInfo.getEndTime();
    this.runTime = flashInfo.getRunTime();
    this.runTimes = flashInfo.getRunTimes();
    this.status = flashInfo.getStatus();
    this.imageUrl = flashInfo.getImageUrl();
    this.imageDataDesc = "";
    this.hasRunTimes = 0;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public void setId(int value)
  {
    this.id = value;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String value)
  {
    this.title = value;
  }
  
  public String getDesc()
  {
    return this.desc;
  }
  
  public void setDesc(String value)
  {
    this.desc = value;
  }
  
  public long getBeginTime()
  {
    return this.beginTime;
  }
  
  public void setBeginTime(long value)
  {
    this.beginTime = value;
  }
  
  public long getEndTime()
  {
    return this.endTime;
  }
  
  public void setEndTime(long value)
  {
    this.endTime = value;
  }
  
  public int getRunTime()
  {
    return this.runTime;
  }
  
  public void setRunTime(int value)
  {
    this.runTime = value;
  }
  
  public int getRunTimes()
  {
    return this.runTimes;
  }
  
  public void setRunTimes(int value)
  {
    this.runTimes = value;
  }
  
  public int getHasRunTimes()
  {
    return this.hasRunTimes;
  }
  
  public void setHasRunTimes(int value)
  {
    this.hasRunTimes = value;
  }
  
  public String getImageUrl()
  {
    return this.imageUrl;
  }
  
  public void setImageUrl(String value)
  {
    this.imageUrl = value;
  }
  
  public String getImageDataDesc()
  {
    return this.imageDataDesc;
  }
  
  public void setImageDataDesc(String value)
  {
    this.imageDataDesc = value;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public void setStatus(int value)
  {
    this.status = value;
  }
  
  /**
   * Depends only on id, matching equals; id 5 gives 36.
   */
  public int hashCode()
  {
    return 31 + this.id;
  }
  
  /**
   * Requires exactly the same class, so a subclass instance never equals a SplashInfo, even with
   * the same id.
   */
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (getClass() != other.getClass()) {
      return false;
    }
    SplashInfo that = (SplashInfo)other;
    return this.id == that.id;
  }
  
  public String toString()
  {
    return "SplashInfo [id=" + this.id + ", title=" + this.title + ", desc=" + this.desc + ", beginTime=" + this.beginTime + ", endTime=" + this.endTime + ", runTime=" + this.runTime + ", runTimes=" + this.runTimes + ", hasRunTimes=" + this.hasRunTimes + ", imageUrl=" + this.imageUrl + ", imageDataDesc=" + this.imageDataDesc + ", status=" + this.status + "]";
  }
}
