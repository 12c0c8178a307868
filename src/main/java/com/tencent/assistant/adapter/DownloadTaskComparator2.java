/*
 * Orders download tasks so that finished downloads come first and the rest follow by file size,
 * largest first. The state of each task is resolved through AppDataProcessor before comparing.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppDataProcessor;

import java.util.Comparator;

public class DownloadTaskComparator2 implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDownloadTasks((DownloadInfo) lhs, (DownloadInfo) rhs);
    }

    /**
     * 先按状态分别排序，状态相同，再按照大小排序
     */
    public int compareDownloadTasks(DownloadInfo lhs, DownloadInfo rhs) {
        int ret = 1;
        // Both states are resolved on every comparison, so the order reflects the state at sort
        // time.
        AppConst.AppState lstate = AppDataProcessor.resolveState(lhs, true, true);
        AppConst.AppState rstate = AppDataProcessor.resolveState(rhs, true, true);
        // A DOWNLOADED task sorts ahead of one in any other state. For example, lhs DOWNLOADED and
        // rhs PAUSED gives -1. Two DOWNLOADED tasks fall through to the size rule.
        if ((lstate == AppConst.AppState.DOWNLOADED || rstate == AppConst.AppState.DOWNLOADED)
                && lstate != rstate) {
            ret = (lstate == AppConst.AppState.DOWNLOADED) ? -1 : 1;
        } else {
            // Descending by size: lhs 30 and rhs 10 give a negative result, so lhs sorts first.
            ret = rhs.fileSize == lhs.fileSize ? 0 : (rhs.fileSize > lhs.fileSize ? 1 : -1);
        }
        return ret;
    }

}
