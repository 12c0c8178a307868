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
  private String contextData = null;
  private long searchId = 0L;
  
  public CardGroupData() {}
  
  public long getUpdateTime()
  {
    return this.updateTime;
  }
  
  public void setUpdateTime(long value)
  {
    this.updateTime = value;
  }
  
  public String getCardTitle()
  {
    return this.cardTitle;
  }
  
  public void setCardTitle(String value)
  {
    this.cardTitle = value;
  }
  
  /**
   * Returns the stored list reference itself, so changes made by the caller show up here.
   */
  public List getGroupList()
  {
    return this.groupList;
  }
  
  public void setGroupList(List list)
  {
    this.groupList = list;
  }
  
  public List getAppList()
  {
    return this.cardList;
  }
  
  public void setItems(List list)
  {
    this.cardList = list;
  }
  
  public long getVersion()
  {
    return this.sequence;
  }
  
  public void setVersion(long value)
  {
    this.sequence = value;
  }
  
  public String getContextData()
  {
    return this.contextData;
  }
  
  public void setContextData(String value)
  {
    this.contextData = value;
  }
  
  public long getSearchId()
  {
    return this.searchId;
  }
  
  public void setSearchId(long value)
  {
    this.searchId = value;
  }
  
  /**
   * The context data again, under the name the list pages read it by.
   */
  public String getExtraData()
  {
    return this.contextData;
  }
  
  /**
   * The three values a list row's StatInfo takes from its page: the version (sourceVersion), the
   * context data (extraInfo) and the search id.
   */
  public long getStatPageId()
  {
    return this.sequence;
  }
  
  public String getStatRecommendId()
  {
    return this.contextData;
  }
  
  public long getStatExtraData()
  {
    return this.searchId;
  }
}
