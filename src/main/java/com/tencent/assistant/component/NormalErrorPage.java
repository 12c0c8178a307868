/*
 * An error or empty-content page inflated from network_disconnected_page, with an icon, a title,
 * tips text and one button. setErrorType picks the icon, the texts and which views show for types
 * 1 to 4, and stores the type for getErrorType. Each constructor registers the page with
 * NetworkStateManager, and every network reconnect switches it to type 2. The button uses
 * NormalErrorClickListener; retryListener is only stored here.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.net.APN;

public class NormalErrorPage extends RelativeLayout implements NetworkListener {
    private LayoutInflater inflater;
    private ImageView iconView;
    /**
     * Type 2 is reported before any setErrorType call.
     */
    int errorType = 2;
    private TextView titleView;
    private TextView tipsView;
    private Button settingButton;
    View.OnClickListener retryListener;
    private OnClickListener settingClickListener = new NormalErrorClickListener(this);
    private String title;
    private String tips;

    public NormalErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public NormalErrorPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // These defaults are what type 1 shows until setTitleAndTipRes replaces them.
        this.title = this.getResources().getString(R.string.empty_content);
        this.tips = this.getResources().getString(R.string.empty_content_tips);
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.network_disconnected_page, this);
        this.iconView = (ImageView)this.findViewById(R.id.no_wifi_image);
        this.titleView = (TextView)this.findViewById(R.id.no_wifi_text);
        this.tipsView = (TextView)this.findViewById(R.id.no_wifi_tips);
        this.settingButton = (Button)this.findViewById(R.id.setting_network);
        this.settingButton.setOnClickListener(this.settingClickListener);
        // Because it registers here, onNetworkConnected can change the page even before
        // setErrorType is first called.
        NetworkStateManager.getInstance().addNetworkListener(this);
    }

    /**
     * Types 1 and 4 keep the icon_empty image, and types 2 and 3 use icon_nowifi. Type 1 shows the
     * stored title and tips with the button invisible. Type 2 hides the title and shows the
     * load-failure tips and button text. Type 3 shows the disconnected texts, and type 4 shows the
     * home button.
     */
    public void setErrorType(int type) {
        int id = R.drawable.icon_empty;
        this.errorType = type;
        // Visibility is written here as raw values: 0 is VISIBLE and 8 is GONE.
        this.tipsView.setVisibility(0);
        switch (type) {
            case 1:
                this.titleView.setVisibility(0);
                this.titleView.setText(this.title);
                this.tipsView.setText(this.tips);
                this.settingButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.titleView.setVisibility(View.INVISIBLE);
                this.tipsView.setText(this.getResources().getString(R.string.get_content_fail_tips));
                this.settingButton.setText(this.getResources().getString(R.string.get_content_fail_btn_txt));
                this.settingButton.setVisibility(0);
                id = R.drawable.icon_nowifi;
                break;
            case 3:
                this.titleView.setVisibility(0);
                this.titleView.setText(this.getResources().getString(R.string.disconnected));
                this.tipsView.setText(this.getResources().getString(R.string.disconnected_tips));
                this.settingButton.setText(this.getResources().getString(R.string.disconnected_setting));
                this.settingButton.setVisibility(0);
                id = R.drawable.icon_nowifi;
                break;
            case 4:
                this.titleView.setVisibility(0);
                this.titleView.setText(this.getResources().getString(R.string.empty_content));
                // The tips are hidden only for this type; the next call makes them visible again.
                this.tipsView.setVisibility(8);
                this.settingButton.setText(this.getResources().getString(R.string.to_home_btn_text));
                this.settingButton.setVisibility(0);
                break;
            default:
                // Any other type changes no text and passes -1 as the icon, which is not a
                // resource id, so setBackgroundResource throws and the exception is caught below.
                id = -1;
        }

        try {
            this.iconView.setBackgroundResource(id);
        } catch (Throwable e) {
            // Any Throwable from loading the icon, including an Error such as running out of
            // memory, is caught, and NetworkStateManager clears its caches.
            NetworkStateManager.getInstance().clearCaches();
        }

    }

    /**
     * Changes only the shown texts, and the next setErrorType call overwrites them.
     * setTitleAndTipRes instead changes what type 1 shows.
     */
    public void setTitleAndTips(String title, String tips) {
        this.titleView.setText(title);
        this.tipsView.setText(tips);
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onNetworkConnected(APN apn) {
        this.setErrorType(2);
    }

    @Override
    public void onNetworkDisconnected(APN apn) {
    }

    @Override
    public void onNetworkSwitched(APN from, APN to) {
    }

    public int getErrorType() {
        return this.errorType;
    }

    public void setTitleAndTipRes(int titleResId, int tipResId) {
        this.title = this.getResources().getString(titleResId);
        this.tips = this.getResources().getString(tipResId);
    }

    Context context;
}
