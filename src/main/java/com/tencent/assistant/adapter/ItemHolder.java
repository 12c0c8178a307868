/*
 * Pairs a row's item data with its cached view holder.
 */
package com.tencent.assistant.adapter;

/**
 * 保存一个item的视图holder以及对应的item信息
 */
public class ItemHolder {

    public MultiItemHolder itemInfo;

    // 视图的holder信息
    public DownloadItemHolder viewHolder;

}
