/*
 * Handles taps on child rows of DownloadActivity's expandable list by toggling the shared popup
 * menu. A tap while the popup is showing only closes it. Otherwise, for a type-0 child while
 * popupTouched is false, it reports the tap with the row's slot id, picks a delete label from the
 * app's state and shows the popup anchored to the row. The popup's title is set here so that
 * AppStatClickListener can report it later.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.ItemHolder;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    
    ChildClickListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPosition, int childPosition, long id) {
        // With no popup there is nothing to toggle, but the click is still consumed.
        if (activity.popupWindow == null) {
            return true;
        }
        try {
            // A tap while the popup is open only closes it; the menu opens only for child type 0
            // and only while popupTouched is false.
            if (activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            } else if (activity.adapter.getChildType(groupPosition, childPosition) == 0 && !activity.popupTouched) {
                // The row view's tag must be an ItemHolder; any other tag throws, and the catch
                // below swallows it.
                ItemHolder holder = (ItemHolder)view.getTag();
                int cardType = holder.viewHolder.cardType;
                int itemPosition = holder.viewHolder.position;
                // Looked up by the holder's card type and position rather than by groupPosition and childPosition.
                DownloadInfo child = (DownloadInfo) activity.adapter.getChild(cardType, itemPosition);
                Map map = new HashMap();
                if (child != null)
                    map.put("tma_st_appid", Long.toString(child.appId));
                StatReporter.getInstance().reportDelayed(activity.getPageId(), activity.getPrePageId(), DownloadActivity.buildSlotId(activity, cardType, itemPosition), 200, (byte)1, map);
                if (child != null) {
                    // Both true flags go to resolveState, and the state it returns decides which
                    // label the popup's first button gets.
                    AppConst.AppState appstate = AppDataProcessor.resolveState(child, true, true);
                    String buttonText;
                    // The downloaded, installed, installing and uninstalling states get the
                    // delete-record label; every other state gets the plain delete label.
                    if (appstate == AppConst.AppState.DOWNLOADED || appstate == AppConst.AppState.INSTALLED || appstate == AppConst.AppState.INSTALLING || appstate == AppConst.AppState.UNINSTALLING)
                        buttonText = activity.context.getResources().getString(R.string.down_popup_del_record);
                    else
                        buttonText = activity.context.getResources().getString(R.string.down_popup_del);
                    String appName = child.appName;
                    activity.popupWindow.setButtonText(0, buttonText);
                    activity.popupWindow.title = DownloadActivity.buildSlotId(activity, cardType, itemPosition);
                    // The -11 and 12 dp offsets are converted to pixels for the screen density.
                    activity.popupWindow.show(view, appName, ViewUtils.dip2px(activity.context, -11F), ViewUtils.dip2px(activity.context, 12F));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path returns true, so the list never runs its own child-click handling.
        return true;
    }
}
