/*
 * Pairs a raw list with a count that starts at zero.
 */
package com.tencent.assistant.model;

import java.util.List;

public class AppListHolder
{
  public int count = 0;
  public List list;
  
  public AppListHolder() {}
}
