package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class NameComparator implements Comparator {
    NameComparator() {
    }

    public int compare(Object a, Object b) {
        return compareApkInfos((LocalApkInfo) a, (LocalApkInfo) b);
    }

    /**
     * Alphabetical by sortKey (the pinyin of the label), falling back to the label when a key is
     * missing. Nulls compare equal.
     */
    public int compareApkInfos(LocalApkInfo one, LocalApkInfo other) {
        if (one == null || other == null) {
            return 0;
        }
        String left = one.sortKey != null ? one.sortKey : String.valueOf(one.appName);
        String right = other.sortKey != null ? other.sortKey : String.valueOf(other.appName);
        return left.compareToIgnoreCase(right);
    }
}
