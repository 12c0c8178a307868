package com.tencent.assistant.model;

import java.util.List;

/**
 * Holder for a card section. The lists stay null until they are set. sequence and updateTime start
 * at 0 and cardTitle starts at null.
 */
public class CardGroupData
{
  private List cardList;
  private List groupList;
  private long sequence = 0L;
  private String cardTitle = null;
  private long updateTime = 0L;
  
  public CardGroupData() {}
  
  public long getUpdateTime()
  {
    return this.updateTime;
  }
  
  public void setUpdateTime(long paramLong)
  {
    this.updateTime = paramLong;
  }
  
  public String getCardTitle()
  {
    return this.cardTitle;
  }
  
  public void setCardTitle(String paramString)
  {
    this.cardTitle = paramString;
  }
  
  /**
   * Returns the stored list reference itself, so changes made by the caller show up here.
   */
  public List getGroupList()
  {
    return this.groupList;
  }
  
  public void setGroupList(List paramList)
  {
    this.groupList = paramList;
  }
  
  public List getCardList()
  {
    return this.cardList;
  }
  
  public void setCardList(List paramList)
  {
    this.cardList = paramList;
  }
  
  public long getSequence()
  {
    return this.sequence;
  }
  
  public void setSequence(long paramLong)
  {
    this.sequence = paramLong;
  }
}
