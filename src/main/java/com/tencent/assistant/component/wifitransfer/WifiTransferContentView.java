/*
 * Hosts the Wi-Fi transfer pages as tabs and passes user actions on to an
 * IWifiTransferContentViewListener. The constructor builds every adapter first and then the
 * two-page connection layout: the hotspot list and received files. createTabBar later replaces it
 * with four pages (pictures, APKs, audio/video and received files), reusing the received page that
 * was already built. Tabs past the first get their adapter only when loadTabData is called for
 * them. handleMediaItem records the listener's send key, so that setMediaStatus can later reach
 * the right adapter. Receive-side calls update WifiReceiveAdapter and the count badge on the
 * received tab.
 */
package com.tencent.assistant.component.wifitransfer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.TabPagerAdapter;
import com.tencent.assistant.adapter.wifitransfer.AVAdapter;
import com.tencent.assistant.adapter.wifitransfer.ApkGridViewAdapter;
import com.tencent.assistant.adapter.wifitransfer.ImageGridViewAdapter;
import com.tencent.assistant.adapter.wifitransfer.MediaAdapterListener;
import com.tencent.assistant.adapter.wifitransfer.ReceiveAdapterListener;
import com.tencent.assistant.adapter.wifitransfer.WifiReceiveAdapter;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferMediaAdapter;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferSSIDAdapter;
import com.tencent.assistant.component.DownloadProgressBar;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.txscrollview.TXGridView;
import com.tencent.assistant.component.txscrollview.TXRefreshListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.component.txscrollview.TXTabBarLayout;
import com.tencent.assistant.component.txscrollview.TXTabViewPage;
import com.tencent.assistant.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WifiTransferContentView extends TXTabViewPage
{
  /**
   * What the user asks for on the pages.
   */
  public interface IWifiTransferContentViewListener
  {
    public abstract void onCreateAp(WifiTransferContentView contentView);

    public abstract void onConnectSsid(WifiTransferContentView contentView, String ssid);

    /**
     * A received file was tapped: its path, name and extension.
     */
    public abstract void onFileOpened(WifiTransferContentView contentView, String path, String name, String extension);

    /**
     * Sends the file at that path; the result is the key later status updates use, or null when
     * nothing was sent. The byte is the kind of file (2 picture, 4 APK, 5 audio/video).
     */
    public abstract String onSendFile(WifiTransferContentView contentView, View itemView, String path, String detail, byte fileType);
  }

  WifiTransferSSIDAdapter ssidAdapter = null;
  public ImageGridViewAdapter imageAdapter = null;
  ApkGridViewAdapter apkAdapter = null;
  AVAdapter avAdapter = null;
  WifiReceiveAdapter receiveAdapter = null;
  private WifiTransferSSIDListView ssidListView = null;
  TXGridView pictureGrid = null;
  TXGridView apkGrid = null;
  TXRefreshListView avList = null;
  TXRefreshListView receiveList = null;
  private RelativeLayout receiveLayout = null;
  /**
   * Tab view of the received page in the current layout: index 1 with two pages, index 3 with
   * four. updateBadge draws the count on it.
   */
  LinearLayout currentTabLayout = null;
  // Send key returned by the listener -> adapter that owns the sent item
  private HashMap adaptersBySendKey = new HashMap();
  IWifiTransferContentViewListener listener = null;
  ViewGroup receiveGroup = null;
  TextView groupTitle = null;
  int tabIndex = -1;
  /**
   * Shared by all three media adapters; it swaps a grid's or list's empty view when that adapter's
   * item count changes.
   */
  private MediaAdapterListener mediaAdapterListener = new ContentViewAdapterListener(this);
  private ReceiveAdapterListener receiveAdapterListener = new WifiTransferAdapterListener(this);
  private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

  public WifiTransferContentView(Context context, AttributeSet attrs)
  {
    // initAdapters must run before initViews, because createConnectionTabs hands ssidAdapter to
    // the list and initViews reads receiveAdapter's badge count.
    super(context, attrs);
    initAdapters();
    initViews();
  }

  /**
   * Runs after every setAdapter so that newly built pages get click handlers. The null checks
   * cover the connection layout, where the grids and the audio/video list don't exist yet.
   */
  private void bindListeners()
  {
    if (this.ssidListView != null)
      this.ssidListView.setListener(new SsidListCallback(this));
    if (this.apkGrid != null)
      this.apkGrid.setOnItemClickListener(new LocalApkItemClickListener(this));
    if (this.pictureGrid != null)
      this.pictureGrid.setOnItemClickListener(new AppItemClickListener(this));
    if (this.avList != null)
      this.avList.setOnItemClickListener(new MediaItemClickListener(this));
  }

  private TabPagerAdapter createConnectionTabs()
  {
    TabPagerAdapter pagerAdapter = new TabPagerAdapter();
    String connectionTitle = getContext().getString(R.string.wifi_tab_connection);
    // Stale scan results are dropped, so the rebuilt connection page starts with an empty list.
    if (this.ssidAdapter != null)
      this.ssidAdapter.clearData();
    if (this.ssidListView == null)
    {
      this.ssidListView = new WifiTransferSSIDListView(getContext());
      this.ssidListView.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
      this.ssidListView.setSsidAdapter(this.ssidAdapter);
    }
    pagerAdapter.addPage(connectionTitle, this.ssidListView);
    String receivedTitle = getContext().getString(R.string.wifi_tab_have_receive);
    if (this.receiveLayout == null)
    {
      this.receiveLayout = new RelativeLayout(getContext());
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
      this.receiveLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
      if (this.receiveList == null)
      {
        this.receiveList = new TXRefreshListView(getContext(), TXScrollViewBase.ScrollMode.NONE);
        this.receiveList.setListSelector(new ColorDrawable(0));
        this.receiveList.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
        this.receiveList.setListDivider(null);
        this.receiveList.setOverscrollFooter(null);
        LoadingView loadingView = new LoadingView(getContext());
        this.receiveList.setEmptyView(loadingView);
        this.receiveList.setOnScrollListener(this.scrollListener);
        this.receiveLayout.addView(this.receiveList);
      }
      if (this.receiveGroup == null)
      {
        this.receiveGroup = ((ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.wifi_receive_group, null));
        // 8 is GONE. The group header is added after the list in the same RelativeLayout, so when
        // it is made visible it draws on top of the list.
        this.receiveGroup.setVisibility(8);
        this.groupTitle = ((TextView)this.receiveGroup.findViewById(R.id.group_title));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        this.receiveLayout.addView(this.receiveGroup, layoutParams);
      }
    }
    pagerAdapter.addPage(receivedTitle, this.receiveLayout);
    return pagerAdapter;
  }

  private TabPagerAdapter createPictureTabs()
  {
    TabPagerAdapter pagerAdapter = new TabPagerAdapter();
    String title = getContext().getString(R.string.wifi_tab_picture);
    // Each page view is built once and kept in a field; later calls only add the existing view to
    // the new pager.
    if (this.pictureGrid == null)
    {
      this.pictureGrid = new TXGridView(getContext());
      this.pictureGrid.setNumColumns(4);
      this.pictureGrid.setSelector(new ColorDrawable(0));
      this.pictureGrid.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
      LoadingView pictureLoadingView = new LoadingView(getContext());
      this.pictureGrid.setEmptyView(pictureLoadingView);
      // The picture grid gets its adapter and data at once because it is page 0, and loadTabData
      // never handles position 0.
      this.pictureGrid.setAdapter(this.imageAdapter);
      this.imageAdapter.loadData();
    }
    pagerAdapter.addPage(title, this.pictureGrid);
    title = getContext().getString(R.string.wifi_tab_apk);
    if (this.apkGrid == null)
    {
      this.apkGrid = new TXGridView(getContext());
      this.apkGrid.setNumColumns(4);
      // One value, 3 converted by getSpValueInt, serves as the column gap, the row gap and the
      // padding on every side.
      int spacing = ViewUtils.getSpValueInt(3.0F);
      this.apkGrid.setHorizontalSpacing(spacing);
      this.apkGrid.setPadding(spacing, spacing, spacing, spacing);
      this.apkGrid.setVerticalSpacing(spacing);
      this.apkGrid.setSelector(new ColorDrawable(0));
      this.apkGrid.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
      LoadingView apkLoadingView = new LoadingView(getContext());
      // No adapter is set here: the APK grid, and the audio/video list below, receive theirs from
      // loadTabData when first shown.
      this.apkGrid.setEmptyView(apkLoadingView);
    }
    pagerAdapter.addPage(title, this.apkGrid);
    title = getContext().getString(R.string.wifi_tab_audio_video);
    if (this.avList == null)
    {
      this.avList = new TXRefreshListView(getContext(), TXScrollViewBase.ScrollMode.NONE);
      this.avList.setListSelector(new ColorDrawable(0));
      this.avList.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
      this.avList.setOverscrollFooter(null);
      LoadingView avLoadingView = new LoadingView(getContext());
      this.avList.setEmptyView(avLoadingView);
    }
    pagerAdapter.addPage(title, this.avList);
    String receivedTitle = getContext().getString(R.string.wifi_tab_have_receive);
    // When createConnectionTabs has already built the received page, this block is skipped and the
    // same layout, list and group header are reused, so both layouts share one received list.
    if (this.receiveLayout == null)
    {
      this.receiveLayout = new RelativeLayout(getContext());
      this.receiveLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
      if (this.receiveList == null)
      {
        this.receiveList = new TXRefreshListView(getContext(), TXScrollViewBase.ScrollMode.NONE);
        this.receiveList.setListSelector(new ColorDrawable(0));
        this.receiveList.setBackgroundColor(getContext().getResources().getColor(R.color.connection_bg));
        this.receiveList.setListDivider(null);
        this.receiveList.setOverscrollFooter(null);
        LoadingView receiveLoadingView = new LoadingView(getContext());
        this.receiveList.setEmptyView(receiveLoadingView);
        this.receiveList.setOnScrollListener(this.scrollListener);
        this.receiveLayout.addView(this.receiveList);
      }
      if (this.receiveGroup == null)
      {
        this.receiveGroup = ((ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.wifi_receive_group, null));
        this.receiveGroup.setVisibility(8);
        this.groupTitle = ((TextView)this.receiveGroup.findViewById(R.id.group_title));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        this.receiveLayout.addView(this.receiveGroup, layoutParams);
      }
    }
    pagerAdapter.addPage(receivedTitle, this.receiveLayout);
    return pagerAdapter;
  }

  final View createReceiveEmptyView()
  {
    RelativeLayout layout = new RelativeLayout(getContext());
    layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    TextView titleView = new TextView(getContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    titleView.setText("暂无接收记录");
    titleView.setTextColor(getContext().getResources().getColor(R.color.disconnected));
    titleView.setTextSize(17.0F);
    // The id lets the hint below be placed under this text: rule 3 is RelativeLayout.BELOW.
    // Gravity 1 centres the text horizontally.
    titleView.setId(111);
    titleView.setLayoutParams(layoutParams);
    titleView.setGravity(1);
    layout.addView(titleView);
    TextView hintView = new TextView(getContext());
    layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    hintView.setText("好友传给你的内容将会出现在这里");
    hintView.setTextColor(getContext().getResources().getColor(R.color.disconnected_tips));
    hintView.setTextSize(12.0F);
    layoutParams.addRule(3, 111);
    layoutParams.setMargins(0, ViewUtils.getSpValueInt(13.0F), 0, 0);
    hintView.setLayoutParams(layoutParams);
    hintView.setGravity(1);
    layout.addView(hintView);
    // 17 is Gravity.CENTER, which centres both lines within the full-size layout.
    layout.setGravity(17);
    return layout;
  }

  public void addReceiveItem(String fileId, String fileName, String sender, String extension, long size)
  {
    if (this.receiveAdapter == null)
      return;
    this.receiveAdapter.addItem(fileId, fileName, sender, extension, size);
    // The receive adapter is attached here too, so a new item can show even before loadTabData has
    // opened the received tab. The badge is not updated by this call.
    this.receiveList.setAdapter(this.receiveAdapter);
  }

  /**
   * adaptersBySendKey is also cleared. Status updates for sends started before this call are then
   * ignored by setMediaStatus.
   */
  public void clearAdapters()
  {
    if (this.imageAdapter != null)
      this.imageAdapter.clearData();
    if (this.apkAdapter != null)
      this.apkAdapter.clearData();
    if (this.avAdapter != null)
      this.avAdapter.clearData();
    this.adaptersBySendKey.clear();
  }

  public void createTabBar()
  {
    // The media adapters and the send-key map are emptied before the four pages are built.
    clearAdapters();
    TabPagerAdapter pagerAdapter = createPictureTabs();
    setAdapter(pagerAdapter);
    // In the four-page layout the received tab is index 3.
    this.currentTabLayout = ((LinearLayout)getTabView(3));
    bindListeners();
    setCurrentPage(0);
    int i = this.receiveAdapter.getBadgeCount();
    // The badge is shown without blinking, and any blink still running is cleared.
    updateBadge(this.currentTabLayout, i, false, 0);
  }

  /**
   * Despite its name, this returns the number of pages in the current pager, or 0 before any pager
   * is set. loadTabData uses 2 versus 4 to tell the two layouts apart.
   */
  public int createViewPager()
  {
    if (this.adapter != null)
      return this.adapter.getCount();
    return 0;
  }

  /**
   * Used by ContentViewAdapterListener when a media adapter reports zero items; it replaces the
   * grid's loading view.
   */
  final View createEmptyView()
  {
    TextView textView = new TextView(getContext());
    textView.setText("没有数据可以加载");
    textView.setGravity(17);
    return textView;
  }

  public void deleteReceiveItem(String sender)
  {
    if ((this.receiveAdapter == null) || (sender == null))
      return;
    // Unlike removeReceiveItem, this removes by the sender string. Both then refresh the badge
    // without blinking.
    this.receiveAdapter.deleteItem(sender);
    int i = this.receiveAdapter.getBadgeCount();
    updateBadge(this.currentTabLayout, i, false, 0);
  }

  public void initAdapters()
  {
    this.ssidAdapter = new WifiTransferSSIDAdapter(getContext());
    this.imageAdapter = new ImageGridViewAdapter(getContext());
    this.imageAdapter.setMediaAdapterListener(this.mediaAdapterListener);
    // Only the picture adapter loads at construction. The other media adapters and the receive
    // adapter have auto-load turned off until their tab is attached.
    this.imageAdapter.loadData();
    this.apkAdapter = new ApkGridViewAdapter(getContext());
    this.apkAdapter.setMediaAdapterListener(this.mediaAdapterListener);
    this.apkAdapter.setAutoLoad(false);
    this.avAdapter = new AVAdapter(getContext());
    this.avAdapter.setMediaAdapterListener(this.mediaAdapterListener);
    this.avAdapter.setAutoLoad(false);
    this.receiveAdapter = new WifiReceiveAdapter(getContext());
    this.receiveAdapter.setAutoLoad(false);
    this.receiveAdapter.setReceiveAdapterListener(this.receiveAdapterListener);
  }

  public void initViews()
  {
    clearAdapters();
    // The received data is refreshed before the pages are built, and the badge is read from it at
    // the end.
    if (this.receiveAdapter != null)
      this.receiveAdapter.refreshData();
    TabPagerAdapter pagerAdapter = createConnectionTabs();
    setAdapter(pagerAdapter);
    // Resets the hotspot page to its scanning state in case it was left showing connecting or
    // pending approval.
    this.ssidListView.showScanning();
    this.currentTabLayout = ((LinearLayout)getTabView(1));
    bindListeners();
    setCurrentPage(0);
    int i = this.receiveAdapter.getBadgeCount();
    updateBadge(this.currentTabLayout, i, false, 0);
  }

  // Attaches a tab's adapter the first time that tab is shown
  public void loadTabData(int position)
  {
    // The adapter-null checks make repeated calls for the same tab do nothing. In the four-page
    // layout, position 1 is APKs, 2 is audio/video and 3 is received; in the two-page layout only
    // position 1, the received page, needs attaching.
    if (createViewPager() == 2)
    {
      if ((position == 1) && (this.receiveList.getAdapter() == null))
      {
        this.receiveAdapter.setActive(true);
        this.receiveList.setAdapter(this.receiveAdapter);
        this.receiveAdapter.notifyDataSetChanged();
      }
    }
    else if (createViewPager() == 4)
    {
      switch (position)
      {
      case 1:
        if (this.apkGrid.getAdapter() == null)
        {
          this.apkAdapter.setActive(true);
          this.apkGrid.setAdapter(this.apkAdapter);
          this.apkAdapter.notifyDataSetChanged();
        }
        break;
      case 2:
        if (this.avList.getAdapter() == null)
        {
          this.avAdapter.setActive(true);
          this.avList.setAdapter(this.avAdapter);
          this.avAdapter.notifyDataSetChanged();
        }
        break;
      case 3:
        if (this.receiveList.getAdapter() == null)
        {
          this.receiveAdapter.setActive(true);
          this.receiveList.setAdapter(this.receiveAdapter);
          this.receiveAdapter.notifyDataSetChanged();
        }
        break;
      default:
        break;
      }
    }
  }

  public void markReceiving(String fileId, String filePath)
  {
    if (this.receiveAdapter == null)
      return;
    // The item is set to state 1. The badge then blinks with 5 repeats: 6 passes of 300 ms, about
    // 1.8 s in all.
    this.receiveAdapter.updateItemState(fileId, filePath, 1);
    int i = this.receiveAdapter.getBadgeCount();
    updateBadge(this.currentTabLayout, i, true, 5);
  }

  final void handleMediaItem(WifiTransferMediaAdapter mediaAdapter, View itemView, String path, String detail, int position, byte fileType)
  {
    // Items the adapter reports as busy are ignored, so a second tap doesn't send the same file
    // twice.
    if (mediaAdapter.isItemBusy(position))
      return;
    File file = new File(path);
    if ((file != null) && (file.exists()))
    {
      String sendKey = null;
      // With no listener, or an empty key returned, nothing is recorded, and setMediaStatus will
      // ignore any status for this item.
      if (this.listener != null)
        sendKey = this.listener.onSendFile(this, itemView, path, detail, fileType);
      if (!TextUtils.isEmpty(sendKey))
      {
        mediaAdapter.bindItemKey(sendKey, position);
        this.adaptersBySendKey.put(sendKey, mediaAdapter);
      }
    }
    else
    {
      String message = getContext().getString(R.string.wifi_file_del);
      // A missing file shows a long toast (1 is LENGTH_LONG) and drops the item from its adapter,
      // so the grid stops offering it.
      Toast.makeText(getContext(), message, 1).show();
      mediaAdapter.removeItem(position);
    }
  }

  public void refreshReceiveCount(String fileId, String filePath)
  {
    if (this.receiveAdapter == null)
      return;
    int i = this.receiveAdapter.getBadgeCount();
    // A repeat count of -1 makes the badge blink without end, until the next call that passes
    // blink false clears the animation.
    updateBadge(this.currentTabLayout, i, true, -1);
  }

  public void release()
  {
    // Only the receive adapter is released. The other adapters and the views are left as they are.
    this.receiveAdapter.release();
  }

  public void removeReceiveItem(String fileId)
  {
    if ((fileId == null) || (this.receiveAdapter == null))
      return;
    this.receiveAdapter.removeItem(fileId);
    int i = this.receiveAdapter.getBadgeCount();
    updateBadge(this.currentTabLayout, i, false, 0);
  }

  public void setListener(IWifiTransferContentViewListener contentListener)
  {
    this.listener = contentListener;
  }

  /**
   * Only keys recorded by handleMediaItem are handled; unknown or null keys are ignored. Status 2
   * sets the item to state 0, and any other status sets state 3. The entry stays in the map, so
   * later statuses for the same key reach the same adapter.
   */
  public void setMediaStatus(String key, byte status)
  {
    if (key == null)
      return;
    WifiTransferMediaAdapter mediaAdapter = (WifiTransferMediaAdapter)this.adaptersBySendKey.get(key);
    if (mediaAdapter == null)
      return;
    if (status == 2)
    {
      mediaAdapter.setItemState(key, 0);
      return;
    }
    mediaAdapter.setItemState(key, 3);
  }

  public void showConnectingSsid(String name)
  {
    if (this.ssidListView != null)
      this.ssidListView.showConnecting(name);
  }

  public void showPendingUser(String deviceName, String watchword)
  {
    if (this.ssidListView != null)
      this.ssidListView.showPendingApproval(deviceName, watchword);
  }

  // Shows the count badge on the tab view, optionally blinking it
  final void updateBadge(View tabView, int count, boolean blink, int repeatCount)
  {
    // A null tab view, or a tab without a badge TextView, is skipped quietly.
    if (tabView == null)
      return;
    TextView badge = (TextView)tabView.findViewById(TXTabBarLayout.BADGE_ID);
    if (badge == null)
      return;
    // A count of 0 or less hides the badge (8 is GONE). A count of 3 shows "3".
    if (count > 0)
    {
      badge.setVisibility(0);
      badge.setText(count + "");
      if (blink)
      {
        AlphaAnimation blinkAnimation = new AlphaAnimation(1.0F, 0.2F);
        // 2 is REVERSE, so alpha goes from 1.0 to 0.2 and back. repeatCount sets the number of
        // repeats, and -1 repeats forever.
        blinkAnimation.setRepeatMode(2);
        blinkAnimation.setRepeatCount(repeatCount);
        blinkAnimation.setDuration(300L);
        badge.startAnimation(blinkAnimation);
      }
    }
    else
      badge.setVisibility(8);
    // Stopping here means that any call without blinking also ends an endless blink started by
    // refreshReceiveCount.
    if (!blink)
      badge.clearAnimation();
  }

  public void updateProgress(String fileId, long current, long total)
  {
    if ((this.receiveList == null) || (this.receiveAdapter == null))
      return;
    // Only a progress bar currently on screen with this file's tag is found. The adapter below is
    // updated in every case, so rows built later still show the progress.
    DownloadProgressBar progressBar = (DownloadProgressBar)this.receiveList.findViewWithTag(fileId);
    if (progressBar != null)
    {
      int i = 0;
      // A zero total leaves 0% and avoids dividing by zero. For example, 512 of 2048 bytes gives
      // 0.25 × 100 = 25.
      if (total != 0L)
        i = (int)(100.0F * (1.0F * ((float)current / (float)total) * 1.0F));
      progressBar.setDownloadProgress(i, DownloadProgressBar.ProgressDownloadType.DOWNLOADING);
    }
    this.receiveAdapter.updateProgress(fileId, current, total);
  }

  public void updateSsidList(ArrayList scanResults)
  {
    if ((this.ssidAdapter == null) || (scanResults == null))
      return;
    this.ssidAdapter.setData(scanResults);
    // The adapter is set on the list again after its data changes.
    this.ssidListView.setSsidAdapter(this.ssidAdapter);
  }
}
