/*
 * Decides which media page shows a placeholder when a media adapter reports its item count. The
 * adapter is matched by identity against the content view's three media adapters. A zero count
 * puts the placeholder from createEmptyView on the matching view, and any other count removes the
 * empty view. A reported adapter that matches none of them, or a matching view that is still null,
 * changes nothing.
 */
package com.tencent.assistant.component.wifitransfer;

import com.tencent.assistant.adapter.wifitransfer.MediaAdapterListener;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferMediaAdapter;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

class ContentViewAdapterListener
  implements MediaAdapterListener
{
  final WifiTransferContentView contentView;

  ContentViewAdapterListener(WifiTransferContentView wifiTransferContentView)
  {
    this.contentView = wifiTransferContentView;
  }

  @Override
  public void onDataChanged()
  {
  }

  @Override
  public void onMediaCountChanged(WifiTransferMediaAdapter mediaAdapter, int count)
  {
    TXScrollViewBase scrollView;
    if (mediaAdapter == this.contentView.imageAdapter)
      scrollView = this.contentView.pictureGrid;
    else if (mediaAdapter == this.contentView.apkAdapter)
      scrollView = this.contentView.apkGrid;
    else if (mediaAdapter == this.contentView.avAdapter)
      scrollView = this.contentView.avList;
    else
      scrollView = null;
    if (scrollView != null)
    {
      if (count == 0)
        scrollView.setEmptyView(this.contentView.createEmptyView());
      else
        scrollView.setEmptyView(null);
    }
  }
}
