/*
 * Tests a DownloadInfo against a numbered policy through Comparable, where compareTo returns 0 on
 * a match. Policy 0 needs the secondary flag and state SUCC or INSTALLED, and policy 1 needs the
 * secondary flag and state SUCC.
 */
package com.tencent.assistant.download;

final class DownloadInfoComparator implements Comparable {
    final int policyType;

    DownloadInfoComparator(int policy) {
        this.policyType = policy;
    }

    @Override
    public int compareTo(Object other) {
        // A non-DownloadInfo argument throws ClassCastException. A null argument reaches
        // matchPolicy and throws when its flags are read.
        return matchPolicy((DownloadInfo) other);
    }

    // 0 when the info matches the policy, -1 otherwise
    public int matchPolicy(DownloadInfo info) {
        boolean matched;
        switch (this.policyType) {
            case 0:
                matched = info.hasSecondaryFlag() && (info.downloadState == SimpleDownloadInfo.DownloadState.SUCC || info.downloadState == SimpleDownloadInfo.DownloadState.INSTALLED);
                break;
            case 1:
                matched = info.hasSecondaryFlag() && info.downloadState == SimpleDownloadInfo.DownloadState.SUCC;
                break;
            // Any policy other than 0 or 1 never matches.
            default:
                matched = false;
                break;
        }
        if (matched) {
            return 0;
        }
        return -1;
    }
}
