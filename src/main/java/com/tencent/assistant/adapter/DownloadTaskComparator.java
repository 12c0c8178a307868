package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Comparator;

public class DownloadTaskComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        return compareByRank((DownloadInfo) left, (DownloadInfo) right);
    }

    /**
     * Newest first: left 100, right 200 gives 100, so right sorts first.
     */
    public int compareByRank(DownloadInfo left, DownloadInfo right) {
        return (int) (right.addTime - left.addTime);
    }
}
