/*
 * Image scanner whose shouldSkip defers to ImageLocalResScanner for every path, keeping the
 * parent's skip rule unchanged.
 */
package com.tencent.assistant.localres;

import android.content.Context;

public class DefaultLocalScanner extends ImageLocalResScanner {
    public DefaultLocalScanner(Context context) {
        super(context);
    }

    @Override // com.tencent.assistant.localres.ImageLocalResScanner
    protected boolean shouldSkip(String path) {
        return super.shouldSkip(path);
    }
}
