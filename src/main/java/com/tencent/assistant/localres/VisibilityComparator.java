package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.Comparator;

final class VisibilityComparator implements Comparator {
    VisibilityComparator() {
    }

    public int compare(Object a, Object b) {
        return compareApkInfos((LocalApkInfo) a, (LocalApkInfo) b);
    }

    public int compareApkInfos(LocalApkInfo one, LocalApkInfo other) {
        if (one == null || other == null) {
            return 0;
        }
        // Visible entries sort before hidden ones. Two entries of the same visibility, or any
        // null, compare equal.
        if (!other.visible) {
            if (one.visible) {
                return 1;
            }
            return 0;
        } else if (!one.visible) {
            return -1;
        } else {
            return 0;
        }
    }
}
