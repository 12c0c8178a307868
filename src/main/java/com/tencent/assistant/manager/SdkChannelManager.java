/*
 * A lazily created singleton that manages SDK channel data items. getValidChannelItems reads every
 * item from TMAssistantSDKChannel and keeps those whose time window, version and type fit this
 * manager, and deleteChannelItems removes items by their database identity. addPending records a
 * key and starts a CompletionRunnable on a temporary thread. The lists and the cache are
 * synchronized wrappers, so each single call on them is locked.
 */
package com.tencent.assistant.manager;

import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.tmassistantsdk.channel.TMAssistantSDKChannel;
import com.tencent.tmassistantsdk.channel.TMAssistantSDKChannelDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkChannelManager
{
  private static List channelIds;
  public static SdkChannelManager instance = null;
  private Map cache;
  private List channelItems;
  private int dataType = 0;
  UIEventListener listener;
  private List pendingKeys;
  boolean running = false;
  private boolean started = false;
  private int version = 0;

  static
  {
    (channelIds = new ArrayList()).add("991255");
  }

  private SdkChannelManager()
  {
    this.channelItems = Collections.synchronizedList(new ArrayList());
    this.pendingKeys = Collections.synchronizedList(new ArrayList());
    this.cache = Collections.synchronizedMap(new HashMap());
    this.listener = new DeferredStartHandler(this);
  }

  void deleteChannelItems(List items)
  {
    try
    {
      // Null or empty input returns before any channel is built; any exception is swallowed, which
      // stops the loop and leaves the later items undeleted.
      if ((items == null) || (items.size() == 0))
        return;
      TMAssistantSDKChannel channel = new TMAssistantSDKChannel();
      for (int i = 0; i < items.size(); i++)
        channel.delDataItem(((TMAssistantSDKChannelDataItem)items.get(i)).getDBIdentity());
      return;
    }
    catch (Exception e)
    {
    }
  }

  private void registerChannelListeners()
  {
    AstApp.getInstance().getConfig().addUIEventListener(1029, this.listener);
    AstApp.getInstance().getConfig().addUIEventListener(1028, this.listener);
  }

  private void removePending(String key)
  {
    if ((this.channelItems.size() > 0) && (this.channelItems.contains(key)))
      this.channelItems.remove(key);
  }

  public static SdkChannelManager getInstance()
  {
    // Listener registration runs only when the instance is first created, so the 1028 and 1029
    // listeners are added once per instance.
    if (instance == null)
    {
      instance = new SdkChannelManager();
      instance.registerChannelListeners();
    }
    return instance;
  }

  final void clearPrefProvider()
  {
    try
    {
      // The delete passes no selection, so it targets every row at that URI; any exception is
      // swallowed.
      Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/pref");
      AstApp.getInstance().getApplicationContext().getContentResolver().delete(uri, null, null);
      return;
    }
    catch (Exception e)
    {
    }
  }

  public void addPending(String key)
  {
    // Duplicate keys are ignored, so each distinct key starts at most one CompletionRunnable;
    // removePending still runs on every call.
    if (!this.pendingKeys.contains(key))
    {
      this.pendingKeys.add(key);
      TemporaryThreadManager.get().start(new CompletionRunnable(this));
    }
    removePending(key);
  }

  final List getValidChannelItems()
  {
    TMAssistantSDKChannel channel = new TMAssistantSDKChannel();
    List allItems = channel.getChannelDataItemList();
    // Returns null when the channel holds no items, but an empty list when items exist and none
    // pass the filter.
    if ((allItems == null) || (allItems.size() == 0))
      return null;
    ArrayList validItems = new ArrayList();
    long now = System.currentTimeMillis();
    for (int i = 0; i < allItems.size(); i++)
    {
      TMAssistantSDKChannelDataItem item = (TMAssistantSDKChannelDataItem)allItems.get(i);
      // Example: with version and dataType both at their initial 0, an item is kept only if now
      // lies within its inclusive start and end times, its version is 0 or lower and its type is
      // 0.
      if ((item.getDataItemStartTime() <= now) && (item.getDataItemEndTime() >= now) && (item.getDataItemVersion() <= this.version) && (item.getDataItemType() == this.dataType))
        validItems.add(item);
    }
    return validItems;
  }

  public void onInit()
  {
  }
}
