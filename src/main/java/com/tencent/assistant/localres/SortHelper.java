/*
 * Static helpers that sort a list in place with shared comparators and return the same list. Null
 * or empty lists come back untouched.
 */
package com.tencent.assistant.localres;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortHelper {
    private static Comparator heatComparator = new HeatComparator();
    private static Comparator nameComparator = new NameComparator();
    private static Comparator scoreComparator = new ScoreThenNameComparator();
    private static Comparator updateTimeComparator = new UpdateTimeComparator();
    private static Comparator visibilityComparator = new VisibilityComparator();

    /**
     * Orders by download count, highest first, through heatComparator.
     */
    public static List sortByScore(List list) {
        if (!(list == null || list.size() == 0)) {
            Collections.sort(list, heatComparator);
        }
        return list;
    }

    public static List sortByName(List list) {
        if (!(list == null || list.size() == 0)) {
            Collections.sort(list, nameComparator);
        }
        return list;
    }

    /**
     * Sorts in two passes: first by update time, newest first, then by visibility.
     * Collections.sort is stable, so each visibility group keeps its update-time order, with
     * non-visible entries ahead of visible ones.
     */
    public static List sortByUpdateTimeAndVisibility(List list) {
        if (!(list == null || list.size() == 0)) {
            Collections.sort(list, updateTimeComparator);
            Collections.sort(list, visibilityComparator);
        }
        return list;
    }
}
