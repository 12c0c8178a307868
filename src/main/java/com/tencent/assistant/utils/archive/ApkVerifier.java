/*
 * Rebuilds a target file from a source file and a patch with ArchiveRebuilder. The result is
 * reported, together with the rollback flag and the start and end times, to StatDiffManager, and
 * the same result code is returned to the caller.
 */
package com.tencent.assistant.utils.archive;

import com.tencent.assistant.stat.StatDiffManager;

public class ApkVerifier {
    public static int report(String sourceFile, String patchFile, String targetFile, boolean isRollback, long start, long end) {
        ArchiveRebuilder archive = new ArchiveRebuilder();
        // rebuild takes the source, then the target, then the patch, which is a different order
        // from this method's parameters.
        int mergeResult = archive.rebuild(sourceFile, targetFile, patchFile);
        StatDiffManager.getInstance().reportDiffMerge(isRollback, start, end, mergeResult);
        return mergeResult;
    }
}
