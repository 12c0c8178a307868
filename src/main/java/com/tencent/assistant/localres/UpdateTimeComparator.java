/*
 * Orders LocalApkInfo entries by updateTime, newest first. Nulls compare as equal.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class UpdateTimeComparator implements Comparator {
    UpdateTimeComparator() {
    }

    public int compare(Object a, Object b) {
        return compareApkInfos((LocalApkInfo) a, (LocalApkInfo) b);
    }

    public int compareApkInfos(LocalApkInfo one, LocalApkInfo other) {
        if (one == null || other == null) {
            return 0;
        }
        // Example: one at 100 and other at 200 give 100, so the result 1 puts one after the newer
        // other.
        long key = other.updateTime - one.updateTime;
        if (key > 0) {
            return 1;
        }
        if (key == 0) {
            return 0;
        }
        return -1;
    }
}
