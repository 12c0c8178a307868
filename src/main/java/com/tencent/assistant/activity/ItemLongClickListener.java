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

    /**
     * Type 1 is PACKED_POSITION_TYPE_CHILD; other long presses return false and are not consumed.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {        
        if (ExpandableListView.getPackedPositionType(l) == 1) {
            // Convert the flat list position to group and child indices.
            long l1 = ((ExpandableListView)adapterview).getExpandableListPosition(i);
            int j = ExpandableListView.getPackedPositionGroup(l1);
            int k = ExpandableListView.getPackedPositionChild(l1);
            try {
                if (activity.popupWindow != null) {
                    // A long press while the popup is open only closes it.
                    if (activity.popupWindow.isShowing()) {
                        activity.popupWindow.dismiss();
                    } else if (activity.adapter.getChildType(j, k) == 0 && !activity.popupTouched) {
                        ItemHolder holder = (ItemHolder)view.getTag();
                        int l2 = holder.viewHolder.cardType;
                        int i3  = holder.viewHolder.position;
                        // The child is looked up by the holder's card type and position, not by j
                        // and k.
                        DownloadInfo child = (DownloadInfo) activity.adapter.getChild(l2, i3);
                        Map map = new HashMap();
                        if (child != null)
                            map.put("tma_st_appid", Long.toString(child.appId));
                        StatReporter.getInstance().reportDelayed(activity.getPageId(), activity.getPrePageId(), DownloadActivity.buildSlotId(activity, l2, i3), 200, (byte)1, map);
                        if (child != null) {
                            AppConst.AppState appstate = AppDataProcessor.resolveState(child, true, true);
                            String s;
                            // These four states get the delete-record label; any other state gets
                            // the delete label.
                            if (appstate == AppConst.AppState.DOWNLOADED || appstate == AppConst.AppState.INSTALLED || appstate == AppConst.AppState.INSTALLING || appstate == AppConst.AppState.UNINSTALLING)
                                s = activity.context.getResources().getString(R.string.down_popup_del_record);
                            else
                                s = activity.context.getResources().getString(R.string.down_popup_del);
                            String s1 = child.appName;
                            activity.popupWindow.setButtonText(0, s);
                            // title holds the slot id, which AppStatClickListener reads for its
                            // stat report.
                            activity.popupWindow.title = DownloadActivity.buildSlotId(activity, l2, i3);
                            // The offsets are -11 dp and 12 dp converted to pixels; the app name
                            // goes in as the tag.
                            activity.popupWindow.show(view, s1, ViewUtils.dip2px(activity.context, -11F), ViewUtils.dip2px(activity.context, 12F));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Child long presses are always consumed, even after a caught exception.
            return true;
        }
        return false;
    }
}
