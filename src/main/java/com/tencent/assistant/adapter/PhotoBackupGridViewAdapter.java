/*
 * Renders each grid cell for a local image: it reuses or creates the cell view, shows the cell's
 * state icon only when the image's index is marked in a sparse map, and leaves image binding to
 * the base adapter.
 */
package com.tencent.assistant.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.adapter.wifitransfer.ImageHolder;
import com.tencent.assistant.adapter.wifitransfer.ImageGridViewAdapter;
import com.tencent.assistant.localres.model.LocalImageInfo;

/**
 * 照片备份GrideView适配器
 */
public class PhotoBackupGridViewAdapter extends ImageGridViewAdapter {
    
    /**
     * Keyed by LocalImageInfo.index rather than by grid position; any key never put in reads as
     * false.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    
    /**
     * 判断某照片信息对象是否被选中
     */
    public  boolean isPositionSelected(int id){
        return selectedPositions.get(id);
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = createView();
        }

        // dataList comes from the base adapter; the cast assumes every entry is a LocalImageInfo.
        LocalImageInfo localImageInfo = (LocalImageInfo)dataList.get(position);
        ImageHolder holder = (ImageHolder)convertView.getTag();
        // When the reused cell carries no ImageHolder, its state icon keeps whatever visibility it
        // last had.
        if (holder != null) {
            // 根据该照片信息对象是否选中来设置状态图标
            if (isPositionSelected(localImageInfo.index)) {
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
        }
        bindImage(convertView, localImageInfo, position);

        return convertView;
    }

    protected PhotoBackupGridViewAdapter() {
        super(null);
    }
}
