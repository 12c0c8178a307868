/*
 * Forwards the hotspot list's create-hotspot and hotspot-tap events to the content view's
 * listener, turning a tapped position into the SSID of that ScanResult.
 */
package com.tencent.assistant.component.wifitransfer;

import android.net.wifi.ScanResult;

class SsidListCallback
  implements WifiTransferSSIDListView.IWifiTransferSSIDListViewListener
{
  final WifiTransferContentView contentView;

  SsidListCallback(WifiTransferContentView wifiTransferContentView)
  {
    this.contentView = wifiTransferContentView;
  }

  @Override
  public void onCreateApRequested()
  {
    // With no listener set, the request is silently dropped.
    if (this.contentView.listener != null)
      this.contentView.listener.onCreateAp(this.contentView);
  }

  @Override
  public void onSsidItemSelected(int position)
  {
    if (this.contentView.listener != null)
    {
      // The position indexes ssidAdapter directly, so it must match the list that adapter
      // currently shows.
      ScanResult scanResult = (ScanResult)this.contentView.ssidAdapter.getItem(position);
      this.contentView.listener.onConnectSsid(this.contentView, scanResult.SSID);
    }
  }
}
