/*
 * A title bar with a back button, a connection-status text, an online-user summary that can open a
 * popup list, and a retry button. Each show method, and resetViews, decides which of these areas
 * are visible. Each show method, and stopTransferAnimation, makes exactly one of the status text,
 * the user summary or the retry button visible, and every method except showUserList closes the
 * user popup. updateUserList feeds the user adapter and picks between the waiting state and the
 * user summary. setTransferring switches between the sending text and the user summary.
 */
package com.tencent.assistant.component.wifitransfer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferOnlineUserListAdapter;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

public class WifiTransferTitleView extends RelativeLayout
{
  public interface IWifiTransferTitleViewListener
  {
    /**
     * The back button was pressed.
     */
    public abstract void onBack();

    /**
     * The retry button was pressed; the title then shows the connecting state.
     */
    public abstract void onCreateHotspot();
  }

  private ImageView backButton;
  private LinearLayout connStateLayout;
  private TextView connStateText;
  LinearLayout userListLayout;
  private TextView userListText;
  private Button tryAgainButton;
  WifiTransferOnlineUserListAdapter userListAdapter;
  PopupWindow userPopup = null;
  ListView userListView = null;
  /**
   * Receives the back and retry events; these are raised by the click listeners set in initViews.
   */
  IWifiTransferTitleViewListener listener;

  public WifiTransferTitleView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context)
  {
    // The user adapter is built before the layout is inflated, so updateUserList and showUserList
    // always have an adapter to work with.
    this.userListAdapter = new WifiTransferOnlineUserListAdapter(context);
    LayoutInflater.from(context).inflate(R.layout.wifitransfer_title_view, this);
    this.backButton = ((ImageView)findViewById(R.id.wifitransfer_title_back));
    this.connStateLayout = ((LinearLayout)findViewById(R.id.wifitransfer_title_connstate));
    this.connStateText = ((TextView)findViewById(R.id.wifitransfer_title_connstate_textview));
    this.tryAgainButton = ((Button)findViewById(R.id.wifitransfer_title_tryagainbtn));
    this.userListLayout = ((LinearLayout)findViewById(R.id.wifitransfer_title_userlist_layout));
    this.userListText = ((TextView)findViewById(R.id.wifitransfer_title_userlist_textview));
    this.backButton.setOnClickListener(new TitleRefreshClickListener(this));
    this.tryAgainButton.setOnClickListener(new TitleCancelClickListener(this));
    this.userListLayout.setOnClickListener(new TitlePopupClickListener(this));
    // The view starts with every area hidden until a show method is called.
    resetViews();
  }

  private void showFileSending()
  {
    this.connStateLayout.setVisibility(0);
    this.connStateText.setVisibility(0);
    this.userListLayout.setVisibility(8);
    // The popup is closed because the user summary that opened it is now hidden.
    dismissUserPopup();
    this.tryAgainButton.setVisibility(8);
    this.connStateText.setText(getContext().getString(R.string.wifi_file_sending));
  }

  protected void createUserPopup()
  {
    LinearLayout popupLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.wifitransfer_online_userlist_view, null, false);
    this.userListView = ((ListView)popupLayout.findViewById(R.id.wifitransfer_online_userlistview));
    this.userListView.setDivider(null);
    this.userListView.setSelector(new ColorDrawable(0));
    // The popup is 75% of the title bar's current width (for example 1080 px gives 810) and wraps
    // its content in height. The final true makes it focusable.
    int i = (int)(0.75F * getWidth());
    this.userPopup = new PopupWindow(popupLayout, i, -2, true);
    popupLayout.setOnTouchListener(new TitleTouchListener(this));
  }

  public void dismissUserPopup()
  {
    // The popup reference is cleared only when it was showing.
    if ((this.userPopup != null) && (this.userPopup.isShowing()))
    {
      this.userPopup.dismiss();
      this.userPopup = null;
    }
    // userListView is cleared in every case, so updateUserList no longer pushes the adapter to a
    // list that is closed.
    this.userListView = null;
  }

  public void resetViews()
  {
    // 8 is GONE for every area; the retry button is hidden too.
    this.connStateLayout.setVisibility(8);
    this.connStateText.setVisibility(8);
    this.userListLayout.setVisibility(8);
    dismissUserPopup();
    this.tryAgainButton.setVisibility(8);
  }

  public void setListener(IWifiTransferTitleViewListener titleListener)
  {
    this.listener = titleListener;
  }

  public void setTransferring(boolean transferring)
  {
    // true shows the file-sending text; false goes back to the online-user summary.
    if (transferring)
    {
      showFileSending();
      return;
    }
    showUserList();
  }

  public void showConnecting()
  {
    this.connStateLayout.setVisibility(0);
    this.connStateText.setVisibility(0);
    this.userListLayout.setVisibility(8);
    dismissUserPopup();
    this.tryAgainButton.setVisibility(8);
    this.connStateText.setText(getContext().getString(R.string.wifi_connection_wifiap));
  }

  /**
   * The hotspot or its server is down: only the retry button shows.
   */
  public void stopTransferAnimation()
  {
    this.connStateLayout.setVisibility(8);
    this.connStateText.setVisibility(8);
    this.userListLayout.setVisibility(8);
    dismissUserPopup();
    this.tryAgainButton.setVisibility(0);
  }

  public void showUserList()
  {
    this.connStateLayout.setVisibility(8);
    this.connStateText.setVisibility(8);
    this.userListLayout.setVisibility(0);
    // The popup is not closed here, since this state keeps the summary that opens it.
    if (this.userListAdapter != null)
    {
      int i = this.userListAdapter.getCount();
      // With 0 users the summary keeps its previous text. With 2 or more it shows the count, so 3
      // users give the count string filled with 3.
      if (i > 0)
      {
        if (i > 1)
        {
          this.userListText.setText(getContext().getString(R.string.wifi_onlineuser_count, new Object[] { Integer.valueOf(i) }));
        }
        else
        {
          // With exactly one user, that user's device model is shown instead of a count.
          UserInfo userInfo = (UserInfo)this.userListAdapter.getItem(0);
          this.userListText.setText(getContext().getString(R.string.wifi_onlineser_info, new Object[] { userInfo.deviceModel }));
        }
      }
    }
    this.tryAgainButton.setVisibility(8);
  }

  public void showWaiting()
  {
    this.connStateLayout.setVisibility(0);
    this.connStateText.setVisibility(0);
    this.userListLayout.setVisibility(8);
    dismissUserPopup();
    this.tryAgainButton.setVisibility(8);
    this.connStateText.setText(getContext().getString(R.string.wifi_waiting_userconn));
  }

  public void updateUserList(ArrayList users)
  {
    // A null list is ignored and leaves the view in its current state.
    if (users == null)
      return;
    if (this.userListAdapter != null)
    {
      this.userListAdapter.setData(users);
      // The popup list is refreshed only while it exists.
      if (this.userListView != null)
        this.userListView.setAdapter(this.userListAdapter);
    }
    // An empty list switches to the waiting-for-connection state; otherwise the user summary is
    // shown.
    if (users.size() == 0)
    {
      showWaiting();
      return;
    }
    showUserList();
  }
}
