/*
 * Banner shown only when the device is on Wi-Fi and the app config still allows the Wi-Fi tip.
 * While shown, it listens for network changes and hides its content when Wi-Fi disconnects or the
 * connection switches to another network type. Hiding also clears the config flag, so later
 * instances start hidden.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;

public class WifiTipsView extends RelativeLayout implements NetworkListener {
    
    private RelativeLayout layout;

    private TextView tipsText;
    
    private ImageView closeButton;

    public WifiTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.wifi_tips_layout, this);
        layout = (RelativeLayout) view.findViewById(R.id.layout_id);
        tipsText = (TextView) view.findViewById(R.id.tvTips);
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        closeButton.setTag(R.id.tma_st_slot_tag, "03_001");

        if (NetworkUtils.isWifi() && AppConfig.getInstance().isShowWifiTipsBeforeDownload()) {
            setVisibility(View.VISIBLE);
            NetworkStateManager.getInstance().addNetworkListener(this);
            closeButton.setOnClickListener(new WifiTipsClickListener(this));
        } else {
            // When hidden at start, no network listener is registered and the close button gets no
            // click listener.
            setVisibility(View.GONE);
        }
    }

    final void hideTips() {
        // Only the inner layout is hidden; this view's own visibility stays as it was.
        layout.setVisibility(View.GONE);
        AppConfig.getInstance().setShowWifiTipsBeforeDownload(false);
        NetworkStateManager.getInstance().removeNetworkListener(this);
    }

    /**
     * Connecting never brings the tip back.
     */
    @Override
    public void onNetworkConnected(APN apn) {
    }

    @Override
    public void onNetworkDisconnected(APN apn) {
        if (apn == APN.WIFI) {
            hideTips();
        }
    }

    @Override
    public void onNetworkSwitched(APN fromApn, APN toApn) {
        // Switches between two non-Wi-Fi types leave the tip alone.
        if (fromApn == APN.WIFI && toApn != APN.WIFI) {
            hideTips();
        }
    }
}
