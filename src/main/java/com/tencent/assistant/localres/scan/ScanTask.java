/*
 * Runnable body of one scan pass, started by startScan.
 */
package com.tencent.assistant.localres.scan;

import java.util.List;

class ScanTask implements Runnable {
    final LocalResScanner scanner;

    ScanTask(LocalResScanner scanner) {
        this.scanner = scanner;
    }

    public void run() {
        List apkFiles = this.scanner.scanApkFiles();
        // With no files found, the old cache is kept and listeners get -1.
        if (apkFiles.isEmpty()) {
            this.scanner.scanning = false;
            this.scanner.notifyScanResult(-1);
            return;
        }
        if (!this.scanner.apkInfoCache.isEmpty()) {
            this.scanner.apkInfoCache.clear();
        }
        this.scanner.cacheScannedApks(apkFiles);
        // The flag is cleared before notifying, so onScanResult may start the next scan.
        this.scanner.scanning = false;
        this.scanner.notifyScanResult(0);
    }
}
