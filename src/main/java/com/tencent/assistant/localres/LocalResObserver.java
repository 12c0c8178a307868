/*
 * Callbacks a local scanner delivers: a bare data change, or scan completion.
 */
package com.tencent.assistant.localres;

import java.util.ArrayList;

public interface LocalResObserver {
    void onDataChanged();

    void onScanCompleted(LocalScanTask scan, ArrayList items, boolean incremental);
}
