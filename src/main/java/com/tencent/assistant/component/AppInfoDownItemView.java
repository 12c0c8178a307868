/*
 * Shows one app's download row (icon, name, progress bar, percent, size and a status line) and
 * redraws it for the current download state. initView inflates the layout and caches the child
 * views. updateView reads the held DownloadInfo and picks which widgets to show for each state,
 * with getProgress choosing where the percentage comes from. As a PackageStateListener,
 * onStateChanged keeps only events for this row's app and posts an AppInfoDownItemRunnable with
 * the new state to the main-thread handler.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.PackageStateListener;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;

public class AppInfoDownItemView extends LinearLayout
  implements PackageStateListener
{
  private AppStateButton downButton;
  private TXImageView appIcon;
  private TextView appNameView;
  private TextView speedView;
  private TextView sizeView;
  private TextView percentView;
  private ProgressBar progressBar;
  /**
   * Source of every value updateView shows. While it is null, both updateView and onStateChanged
   * return without doing anything.
   */
  private DownloadInfo downloadInfo;

  public AppInfoDownItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView();
  }

  /**
   * Inflating with this view as root attaches the layout's children directly to this LinearLayout,
   * so the findViewById lookups below find them.
   */
  private void initView()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.appinfo_download_item, this);
    this.downButton = ((AppStateButton)findViewById(R.id.down_btn));
    this.appIcon = ((TXImageView)findViewById(R.id.app_icon));
    this.appNameView = ((TextView)findViewById(R.id.app_name));
    this.percentView = ((TextView)findViewById(R.id.down_percent));
    this.speedView = ((TextView)findViewById(R.id.down_speed));
    this.sizeView = ((TextView)findViewById(R.id.down_size));
    this.progressBar = ((ProgressBar)findViewById(R.id.down_progress));
  }

  /**
   * Visibility 0 is VISIBLE and 4 is INVISIBLE, which hides a view but keeps its space, so the row
   * does not shift between states. DOWNLOADING leaves speedView alone, so it keeps the text an
   * earlier state set. States other than the four handled leave the row unchanged.
   */
  final void updateView(AppConst.AppState appState)
  {
    if ((appState == null) || (this.downloadInfo == null)) {
      return;
    }
    switch (appState) {
    case DOWNLOADING:
    {
      int progress = getProgress(this.downloadInfo, appState);
      this.progressBar.setVisibility(0);
      this.percentView.setVisibility(0);
      this.sizeView.setVisibility(0);
      this.progressBar.setProgress(progress);
      this.percentView.setText(progress + "%");
      String sizeText = MemoryUtils.formatSizeM(this.downloadInfo.progress.downloadedBytes) + "/" + MemoryUtils.formatSizeM(this.downloadInfo.progress.totalBytes);
      this.sizeView.setText(sizeText);
      return;
    }
    case QUEUING:
    {
      int progress = getProgress(this.downloadInfo, appState);
      this.progressBar.setVisibility(0);
      this.percentView.setVisibility(0);
      // A queued download shows no byte count; the status line gets the queuing label instead.
      this.sizeView.setVisibility(4);
      this.progressBar.setProgress(progress);
      this.percentView.setText(progress + "%");
      this.speedView.setText(getContext().getResources().getString(R.string.down_page_queuing));
      return;
    }
    case PAUSED:
      break;
    // A finished download hides progress, percent and size, but the status line keeps its last
    // text.
    case DOWNLOADED:
      this.progressBar.setVisibility(4);
      this.percentView.setVisibility(4);
      this.sizeView.setVisibility(4);
      return;
    default:
      return;
    }
    // paused: show progress, size (total may be unknown) and the paused label
    int progress = getProgress(this.downloadInfo, appState);
    this.progressBar.setVisibility(0);
    this.percentView.setVisibility(0);
    this.sizeView.setVisibility(0);
    this.progressBar.setProgress(progress);
    this.percentView.setText(progress + "%");
    // For example, with some bytes downloaded and totalBytes still 0, the text is the formatted
    // downloaded size, a slash, and the fixed label in place of a total, instead of a formatted
    // zero.
    String sizeText = MemoryUtils.formatSizeM(this.downloadInfo.progress.downloadedBytes) + "/" + (this.downloadInfo.progress.totalBytes == 0L ? "未知" : MemoryUtils.formatSizeM(this.downloadInfo.progress.totalBytes));
    this.sizeView.setText(sizeText);
    this.speedView.setText(getContext().getResources().getString(R.string.down_page_pause));
  }

  /**
   * A download that SimpleDownloadInfo.isResumable accepts for this state reports its stored
   * percentThreshold. Any other download gets the percentage SimpleDownloadInfo.progressPercent
   * computes from the info.
   */
  private int getProgress(DownloadInfo downloadInfo, AppConst.AppState appState)
  {
    if (SimpleDownloadInfo.isResumable(downloadInfo, appState)) {
      return downloadInfo.progress.percentThreshold;
    }
    return SimpleDownloadInfo.progressPercent(downloadInfo);
  }

  @Override
  public void onStateChanged(String packageName, AppConst.AppState appState)
  {
    // The package name is compared with downloadInfo.appName. Events for other packages, or events
    // that arrive before downloadInfo is set, are dropped.
    if ((packageName != null) && (this.downloadInfo != null) && (packageName.equals(this.downloadInfo.appName))) {
      // Posting to the main handler keeps the view work on the UI thread, whichever thread
      // delivered the event.
      HandlerUtils.getMainHandler().post(new AppInfoDownItemRunnable(this, appState));
    }
  }

  @Override
  public int getType()
  {
    return 1002;
  }
}
