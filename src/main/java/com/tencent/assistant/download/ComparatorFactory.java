/*
 * Wraps a policy number in a DownloadInfoComparator, typed as Comparable.
 */
package com.tencent.assistant.download;

public class ComparatorFactory {
    public static Comparable createComparator(int inType) {
        return new DownloadInfoComparator(inType);
    }
}
