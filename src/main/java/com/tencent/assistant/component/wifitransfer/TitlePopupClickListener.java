/*
 * Rebuilds the title view's user popup on each click: any open popup is dismissed and its
 * references cleared, createUserPopup builds a new one, the shared userListAdapter is attached to
 * its list, and the popup drops down below userListLayout.
 */
package com.tencent.assistant.component.wifitransfer;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class TitlePopupClickListener implements View.OnClickListener {

    final WifiTransferTitleView titleView;

    TitlePopupClickListener(WifiTransferTitleView wifiTransferTitleView) {
        this.titleView = wifiTransferTitleView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Drop any previous popup before building a new one
        if (this.titleView.userPopup != null) {
            this.titleView.userPopup.dismiss();
            this.titleView.userPopup = null;
            this.titleView.userListView = null;
        }
        // createUserPopup must set userPopup, because the lines below use it unchecked;
        // userListView may stay null, in which case no adapter is attached.
        this.titleView.createUserPopup();
        if (this.titleView.userListView != null) {
            this.titleView.userListView.setAdapter(this.titleView.userListAdapter);
        }
        // A background drawable is set so the focusable PopupWindow can be dismissed by touches
        // outside it.
        this.titleView.userPopup.setBackgroundDrawable(new BitmapDrawable());
        this.titleView.userPopup.setFocusable(true);
        this.titleView.userPopup.showAsDropDown(this.titleView.userListLayout);
    }
}
