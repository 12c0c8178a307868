/*
 * Process-wide registry of local resource scanners, keyed by an integer type. getInstance creates
 * the single instance lazily, and getScanner returns the cached scanner for a type or builds,
 * caches and returns a new one.
 */
package com.tencent.assistant.localres;

import android.content.Context;

import com.qq.AppService.AstApp;

import java.util.ArrayList;
import java.util.Iterator;

public class LocalResManager2 {
    private static LocalResManager2 instance = null;
    private Context context = null;
    private ArrayList scanners;

    protected LocalResManager2() {
        // The base context is taken once, at construction, and shared by every scanner this
        // registry creates.
        this.context = AstApp.getInstance().getBaseContext();
        this.scanners = new ArrayList();
    }

    public static LocalResManager2 getInstance() {
        if (instance == null) {
            instance = new LocalResManager2();
        }
        return instance;
    }

    /**
     * The lookup is a linear search by getType(), so reuse relies on each new scanner reporting
     * the type it was created for.
     */
    public LocalScanTask getScanner(int type) {
        LocalScanTask scanner = null;
        Iterator it = this.scanners.iterator();
        while (it.hasNext()) {
            scanner = (LocalScanTask) it.next();
            if (scanner.getType() == type) {
                return scanner;
            }
        }
        LocalScanTask newScanner = null;
        // Type 4 and any value outside 1 to 7 match no case. They return null and cache nothing.
        switch (type) {
            case 1:
                newScanner = new DefaultLocalScanner(this.context);
                break;
            case 2:
                newScanner = new VideoScanner(this.context);
                break;
            case 3:
                newScanner = new MusicScanner(this.context);
                break;
            case 5:
                newScanner = new StubScanner(this.context);
                break;
            case 6:
                newScanner = new VideoAudioLocalResLoader(this.context);
                break;
            case 7:
                newScanner = new WifiFileScanner(this.context);
                break;
        }
        if (newScanner != null) {
            this.scanners.add(newScanner);
        }
        return newScanner;
    }
}
