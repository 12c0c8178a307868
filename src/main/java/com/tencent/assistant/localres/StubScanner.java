/*
 * Scanner whose doScan adds no items and notifies no one.
 */
package com.tencent.assistant.localres;

import android.content.Context;

public class StubScanner extends LocalScanTask {
    public StubScanner(Context context) {
        super(context);
    }

    @Override
    protected void doScan() {
    }
}
