/*
 * Orders apps by score, highest first. Ties are broken by the first character of appName, higher
 * character first.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Comparator;

final class ScoreThenNameComparator implements Comparator {
    ScoreThenNameComparator() {
    }

    public int compare(Object a, Object b) {
        return compareApps((SimpleAppModel) a, (SimpleAppModel) b);
    }

    public int compareApps(SimpleAppModel lhs, SimpleAppModel rhs) {
        long key;
        int i = 0;
        // Example: lhs score 3 and rhs score 5 give 2, which places lhs after rhs. A null on
        // either side skips both checks and returns 0.
        if (!(lhs == null || rhs == null || (key = (int) (rhs.score - lhs.score)) == 0)) {
            return (int) key;
        }
        if (!(lhs == null || rhs == null)) {
            // On a tie, both names must be non-empty, because charAt(0) is read.
            i = rhs.appName.charAt(0) - lhs.appName.charAt(0);
        }
        return i;
    }
}
