/*
 * Recomputes the APK storage path whenever the SD card is removed or mounted, so the chosen
 * location follows the storage that is available.
 */
package com.tencent.assistant.utils;

import com.tencent.assistant.manager.SdCardListener;

final class StorageChangeListener implements SdCardListener {
    @Override
    public void onSdCardRemoved() {
        ApkStorageSelectorUtil.refreshPath();
    }

    @Override
    public void onSdCardMounted() {
        ApkStorageSelectorUtil.refreshPath();
    }
}
