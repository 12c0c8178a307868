package com.tencent.assistant.adapter;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Comparator;

public class DownloadTaskComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        return compareByRank((DownloadInfo) left, (DownloadInfo) right);
    }

    /**
     * Newest first: left 100, right 200 gives a positive value, so right sorts first.
     */
    public int compareByRank(DownloadInfo left, DownloadInfo right) {
        return right.addTime == left.addTime ? 0 : (right.addTime > left.addTime ? 1 : -1);
    }
}
