/*
 * Orders SimpleAppModel entries by download count, highest first.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Comparator;

final class HeatComparator implements Comparator {
    HeatComparator() {
    }

    public int compare(Object a, Object b) {
        return compareApps((SimpleAppModel) a, (SimpleAppModel) b);
    }

    public int compareApps(SimpleAppModel lhs, SimpleAppModel rhs) {
        // A null on either side counts as equal.
        if (lhs == null || rhs == null) {
            return 0;
        }
        // Example: lhs 10 and rhs 50 give 40, so the result 1 puts lhs after rhs. The long
        // difference is reduced to its sign instead of being cast to int.
        long key = rhs.downloadCount - lhs.downloadCount;
        if (key > 0) {
            return 1;
        }
        if (key == 0) {
            return 0;
        }
        return -1;
    }
}
