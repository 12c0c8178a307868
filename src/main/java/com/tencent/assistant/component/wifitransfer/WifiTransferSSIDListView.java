/*
 * A hotspot page with three display states, each set by one method. showScanning shows the title,
 * the hotspot list and the create-hotspot button. showConnecting and showPendingApproval hide
 * those and show the selected-item panel with a name and a status line; pending approval also
 * shows the split line and the watchword. Taps on the list and the button are handled by click
 * listeners built in initViews. Selection and create requests reach the outside through
 * IWifiTransferSSIDListViewListener.
 */
package com.tencent.assistant.component.wifitransfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.ViewUtils;

public class WifiTransferSSIDListView extends RelativeLayout
{
  public interface IWifiTransferSSIDListViewListener
  {
    /**
     * The create-hotspot button was pressed (after the warning dialog, if shown).
     */
    public abstract void onCreateApRequested();

    /**
     * The hotspot at that position of the list was tapped.
     */
    public abstract void onSsidItemSelected(int position);
  }

  private Button createApButton;
  IWifiTransferSSIDListViewListener listener;
  private ListView ssidList;
  private LinearLayout titleLayout;
  private TextView titleText;
  private TextView selectState;
  private TextView selectUserName;
  private ImageView splitLine;
  private LinearLayout selectItemLayout;
  private TextView watchWordText;

  public WifiTransferSSIDListView(Context context)
  {
    super(context);
    initViews(context);
    // Both constructors end in the scanning state, so a new view always shows the list and the
    // create button.
    showScanning();
  }

  public WifiTransferSSIDListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
    showScanning();
  }

  /**
   * Builds a two-button dialog through SsidListCheckListener, with a "never show" checkbox that
   * starts checked and is passed in as the dialog's view. The dialog cannot be cancelled with
   * back, so one of its buttons must be used. The result is true whether or not a dialog was
   * created.
   */
  final boolean showCreateApDialog(Context context)
  {
    ViewDialogItem dialogItem = new SsidListCheckListener(this);
    dialogItem.title = context.getString(R.string.channel_create_ap_wifi_title);
    dialogItem.summary = context.getString(R.string.channel_create_ap_wifi_connect);
    CheckBox neverShowBox = (CheckBox)LayoutInflater.from(context).inflate(R.layout.channel_checkbox, null);
    neverShowBox.setText(R.string.channel_never_show);
    neverShowBox.setChecked(true);
    dialogItem.view = neverShowBox;
    Dialog dialog = DialogUtils.get2BtnDialog(dialogItem);
    if (dialog != null)
    {
      dialog.setCancelable(false);
      dialog.show();
    }
    return true;
  }

  /**
   * Passes the create-hotspot request to the listener when one is set; without one, the request is
   * dropped.
   */
  final void notifyCreateApRequested()
  {
    if (this.listener != null)
      this.listener.onCreateApRequested();
  }

  protected void initViews(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.wifitransfer_ssidlist_view, this);
    this.titleLayout = ((LinearLayout)findViewById(R.id.wifitransfer_ssidlist_title_layout));
    this.titleText = ((TextView)findViewById(R.id.wifitransfer_ssidlist_title_layout_text));
    this.ssidList = ((ListView)findViewById(R.id.wifitransfer_ssidlist_listView));
    // A transparent divider 10 units high (converted by ViewUtils.dip2px) spaces the items apart
    // without drawing a line between them.
    this.ssidList.setDivider(new ColorDrawable(0));
    int i = ViewUtils.dip2px(getContext(), 10.0F);
    this.ssidList.setDividerHeight(i);
    this.ssidList.setSelector(new ColorDrawable(0));
    this.createApButton = ((Button)findViewById(R.id.wifitransfer_ssidlist_create_ap_btn));
    this.selectItemLayout = ((LinearLayout)findViewById(R.id.wifitransfer_ssidlist_selectitem));
    this.selectUserName = ((TextView)findViewById(R.id.wifitransfer_ssidlist_selectitem_username));
    this.selectState = ((TextView)findViewById(R.id.wifitransfer_ssidlist_selectitem_state));
    this.splitLine = ((ImageView)findViewById(R.id.wifitransfer_ssidlist_selectitem_split_line));
    this.watchWordText = ((TextView)findViewById(R.id.wifitransfer_ssidlist_selectitem_watchWord_textView));
    this.ssidList.setOnItemClickListener(new SsidItemClickListener(this));
    this.createApButton.setOnClickListener(new SsidListClickListener(this));
  }

  public void setListener(IWifiTransferSSIDListViewListener ssidListListener)
  {
    this.listener = ssidListListener;
  }

  public void setSsidAdapter(ListAdapter adapter)
  {
    // A null adapter is ignored, and the list keeps showing whatever adapter it had.
    if (adapter == null)
      return;
    this.ssidList.setAdapter(adapter);
  }

  public void showConnecting(String name)
  {
    // Hides the scanning controls (8 is GONE) and shows the selected-item panel (0 is VISIBLE)
    // with the given name and a fixed connecting status. The watchword line stays hidden.
    this.titleLayout.setVisibility(8);
    this.ssidList.setVisibility(8);
    this.createApButton.setVisibility(8);
    this.selectItemLayout.setVisibility(0);
    this.selectUserName.setVisibility(0);
    this.selectUserName.setText(name);
    this.selectState.setText("正在连接");
    this.splitLine.setVisibility(8);
    this.watchWordText.setVisibility(8);
  }

  /**
   * Like showConnecting, but with a waiting status, and it also shows the split line and a
   * watchword line built by prefixing the given watchword.
   */
  public void showPendingApproval(String deviceName, String watchword)
  {
    this.titleLayout.setVisibility(8);
    this.ssidList.setVisibility(8);
    this.createApButton.setVisibility(8);
    this.selectItemLayout.setVisibility(0);
    this.selectUserName.setVisibility(0);
    this.selectUserName.setText(deviceName);
    this.selectState.setText("等待通过");
    this.splitLine.setVisibility(0);
    this.watchWordText.setVisibility(0);
    this.watchWordText.setText("暗号:" + watchword);
  }

  /**
   * Reverses both selected-item states: the title shows the scanning string again, and the list
   * and create button reappear.
   */
  public void showScanning()
  {
    this.titleLayout.setVisibility(0);
    this.titleText.setText(getContext().getString(R.string.wifi_scaning));
    this.ssidList.setVisibility(0);
    this.createApButton.setVisibility(0);
    this.selectItemLayout.setVisibility(8);
    this.selectUserName.setVisibility(8);
    this.splitLine.setVisibility(8);
    this.watchWordText.setVisibility(8);
  }
}
