package com.tencent.assistant.component.wifitransfer;

import com.tencent.assistant.adapter.wifitransfer.MediaAdapterListener;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferMediaAdapter;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

/**
 * Maps a media adapter back to its view. Zero items replaces the loading view with the "nothing to
 * load" view. Any other count removes the empty view. Adapters other than the three are ignored.
 */
class ContentViewAdapterListener
  implements MediaAdapterListener
{
  final WifiTransferContentView contentView;

  ContentViewAdapterListener(WifiTransferContentView paramWifiTransferContentView)
  {
    this.contentView = paramWifiTransferContentView;
  }

  @Override
  public void onDataChanged()
  {
  }

  @Override
  public void onMediaCountChanged(WifiTransferMediaAdapter paramWifiTransferMediaAdapter, int paramInt)
  {
    TXScrollViewBase localObject;
    if (paramWifiTransferMediaAdapter == this.contentView.imageAdapter)
      localObject = this.contentView.pictureGrid;
    else if (paramWifiTransferMediaAdapter == this.contentView.apkAdapter)
      localObject = this.contentView.apkGrid;
    else if (paramWifiTransferMediaAdapter == this.contentView.avAdapter)
      localObject = this.contentView.avList;
    else
      localObject = null;
    if (localObject != null)
    {
      if (paramInt == 0)
        localObject.setEmptyView(this.contentView.createEmptyView());
      else
        localObject.setEmptyView(null);
    }
  }
}
