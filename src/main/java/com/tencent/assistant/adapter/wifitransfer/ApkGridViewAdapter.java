/*
 * Shows locally found APK files in a wifi transfer grid with their icon and app name. The
 * constructor registers an ApkDataObserver on LocalResManager. refreshData pulls every known APK
 * from that manager, filters them through filterVisibleApks and replaces the inherited dataList
 * with the result. createView and bindApk build and fill each cell through an ApkHolder kept as
 * the view tag.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

public class ApkGridViewAdapter extends WifiTransferMediaAdapter {

    private LocalApkListener observer = null;

    @Override
    protected void bindItem(View view, Object item, int index) {
        bindApk(view, (LocalApkInfo) item, index);
    }

    public ApkGridViewAdapter(Context context) {
        super(context);
        observer = new ApkDataObserver(ApkGridViewAdapter.this);
        LocalResManager.getInstance().addListener(observer);
    }

    @Override
    public void refreshData() {
        // The list is replaced only when filtering leaves at least one entry; an empty result
        // keeps the previous items and signals no change, and a change is signalled only when
        // notifyOnChange is set.
        List<LocalApkInfo> filterdApks = filterVisibleApks(LocalResManager.getInstance().getAllApkInfos());
        if (filterdApks != null && filterdApks.size() > 0) {
            dataList.clear();
            dataList.addAll(filterdApks);
            if (notifyOnChange)
                notifyDataSetChanged();
        }
    }

    // keeps apks without flag 0x1, or with flag 0x80 set
    private List<LocalApkInfo> filterVisibleApks(List<LocalApkInfo> allApkInfos) {
        List<LocalApkInfo> ret = new ArrayList<LocalApkInfo>();
        if (allApkInfos != null) {
            for (LocalApkInfo filter : allApkInfos) {
                // For example, flags 0x81 and 0x00 are kept while 0x01 is dropped; a null input
                // list yields an empty list rather than null.
                if ((filter.flags & 1) <= 0)
                    ret.add(filter);
                else if ((filter.flags & 0x80) != 0)
                    ret.add(filter);
            }
        }
        return ret;
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.wifitransfer_apk_gridview_item, null);
        ApkHolder h = new ApkHolder(this);
        h.thumbnail = (TXImageView) view.findViewById(R.id.gridview_item_imageview);
        h.label = (TextView) view.findViewById(R.id.gridview_item_label);
        h.checkbox = (ImageView) view.findViewById(R.id.gridview_item_checkbox);
        view.setTag(h);
        return view;
    }

    protected void bindApk(View view, LocalApkInfo item, int index) {
        ApkHolder h = (ApkHolder) view.getTag();
        // The icon is requested by the APK's file path, with pic_default_app as the default
        // drawable.
        h.thumbnail.setImageUrl(item.filePath, R.drawable.pic_default_app, TXImageViewType.INSTALL_APK_ICON);
        h.label.setText(item.appName);
    }
}
