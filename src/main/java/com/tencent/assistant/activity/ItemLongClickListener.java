/*
 * Opens the same popup menu as ChildClickListener, but on a long press of a child row in
 * DownloadActivity's list. The pressed position is turned into group and child indexes for the
 * row-type check, while the app is read through the holder's card type and position. The press is
 * reported, a delete label is chosen from the app's state, and the popup is shown next to the row
 * with the slot id as its title.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;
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

class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
    
    ItemLongClickListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {        
        // Type 1 is ExpandableListView.PACKED_POSITION_TYPE_CHILD; long presses on anything else
        // return false and are not consumed.
        if (ExpandableListView.getPackedPositionType(id) == 1) {
            // The flat list position is converted to a packed position to get the group and child
            // indexes for the type check.
            long packedPosition = ((ExpandableListView)adapterview).getExpandableListPosition(position);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            try {
                if (activity.popupWindow != null) {
                    // A long press while the popup is open only closes it; otherwise the menu
                    // opens only for child type 0 and only while popupTouched is false.
                    if (activity.popupWindow.isShowing()) {
                        activity.popupWindow.dismiss();
                    } else if (activity.adapter.getChildType(groupPosition, childPosition) == 0 && !activity.popupTouched) {
                        // The row's tag must be an ItemHolder; a different tag throws and is
                        // caught below.
                        ItemHolder holder = (ItemHolder)view.getTag();
                        int cardType = holder.viewHolder.cardType;
                        int itemPosition  = holder.viewHolder.position;
                        // The child is looked up by the holder's card type and position, not by groupPosition
                        // and childPosition.
                        DownloadInfo child = (DownloadInfo) activity.adapter.getChild(cardType, itemPosition);
                        Map map = new HashMap();
                        if (child != null)
                            map.put("tma_st_appid", Long.toString(child.appId));
                        // The report is sent even when no DownloadInfo is found, just without the
                        // app id.
                        StatReporter.getInstance().reportDelayed(activity.getPageId(), activity.getPrePageId(), DownloadActivity.buildSlotId(activity, cardType, itemPosition), 200, (byte)1, map);
                        if (child != null) {
                            AppConst.AppState appstate = AppDataProcessor.resolveState(child, true, true);
                            String buttonText;
                            // Example: an app resolved as INSTALLED gets down_popup_del_record,
                            // while any state outside these four gets down_popup_del.
                            if (appstate == AppConst.AppState.DOWNLOADED || appstate == AppConst.AppState.INSTALLED || appstate == AppConst.AppState.INSTALLING || appstate == AppConst.AppState.UNINSTALLING)
                                buttonText = activity.context.getResources().getString(R.string.down_popup_del_record);
                            else
                                buttonText = activity.context.getResources().getString(R.string.down_popup_del);
                            String appName = child.appName;
                            activity.popupWindow.setButtonText(0, buttonText);
                            activity.popupWindow.title = DownloadActivity.buildSlotId(activity, cardType, itemPosition);
                            activity.popupWindow.show(view, appName, ViewUtils.dip2px(activity.context, -11F), ViewUtils.dip2px(activity.context, 12F));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Child long presses are always consumed, even when there is no popup or an exception
            // was caught.
            return true;
        }
        return false;
    }
}
