package com.tencent.assistant.component.wifitransfer;

import android.view.View;

class TitleRefreshClickListener implements View.OnClickListener {

    final WifiTransferTitleView titleView;

    TitleRefreshClickListener(WifiTransferTitleView wifiTransferTitleView) {
        this.titleView = wifiTransferTitleView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The user popup is dismissed even when no listener is set to receive the back press.
        this.titleView.dismissUserPopup();
        if (this.titleView.listener != null) {
            this.titleView.listener.onBack();
        }
    }
}
