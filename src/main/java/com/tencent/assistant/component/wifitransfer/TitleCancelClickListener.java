package com.tencent.assistant.component.wifitransfer;

import android.view.View;

class TitleCancelClickListener implements View.OnClickListener {

    final WifiTransferTitleView titleView;

    TitleCancelClickListener(WifiTransferTitleView wifiTransferTitleView) {
        this.titleView = wifiTransferTitleView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Without a listener the click does nothing. The connecting state is shown only after
        // onCreateHotspot returns.
        if (this.titleView.listener != null) {
            this.titleView.listener.onCreateHotspot();
            this.titleView.showConnecting();
        }
    }
}
