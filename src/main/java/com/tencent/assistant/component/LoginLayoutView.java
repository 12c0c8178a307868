/*
 * Login status area inflated from login_layout. refresh acts only when LoginProxy reports a
 * logged-in user: it shows this view and the account area, hides the button area, and fills the
 * nickname and icon from the given profile or, when none is given, from TicketStore. When no user
 * is logged in, refresh changes nothing, so visibility stays as the layout or earlier calls left
 * it.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.login.model.UserProfile;
import com.tencent.assistant.utils.XLog;

public class LoginLayoutView extends FrameLayout {
    private Button leftButton;
    private Button rightButton;
    private RelativeLayout accountLayout;
    private LinearLayout buttonLayout;
    private TXImageView profileIcon;
    private TextView nickName;
    private View exitView;

    public LoginLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initViews, which inflates the layout with it.
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.login_layout, this);
        this.leftButton = (Button)this.findViewById(R.id.left_button);
        this.rightButton = (Button)this.findViewById(R.id.right_button);
        this.accountLayout = (RelativeLayout)this.findViewById(R.id.account_layout);
        this.buttonLayout = (LinearLayout)this.findViewById(R.id.button_layout);
        this.nickName = (TextView)this.findViewById(R.id.nick_name);
        this.profileIcon = (TXImageView)this.findViewById(R.id.profile_icon);
        this.exitView = this.findViewById(R.id.exit);
    }

    public void refresh(UserProfile profile) {
        if(LoginProxy.getInstance().isLoggedIn()) {
            this.setVisibility(VISIBLE);
            this.accountLayout.setVisibility(VISIBLE);
            this.buttonLayout.setVisibility(GONE);
            // A null argument falls back to the profile held by TicketStore.
            if (profile == null) {
                profile = TicketStore.getProfile();
            }

            this.nickName.setText(profile.nickName);
            // pic_defaule is passed as the default image for the network icon.
            this.profileIcon.setImageUrl(profile.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            XLog.v("LoginLayoutView", "refresh, icon:" + profile.iconUrl + ", isqqlogin:" + LoginProxy.getInstance().isMobileQ());
        }

    }

    public void setExitListener(OnClickListener listener) {
        // exitView is looked up in initViews, which every constructor calls, so this can be called
        // any time after construction.
        this.exitView.setOnClickListener(listener);
    }

    private Context context;
}
