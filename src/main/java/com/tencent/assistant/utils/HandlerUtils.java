package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/**
 * Shared handlers: one on the main thread and one per named background thread. The download
 * handler is the background handler named "DownloadHandler".
 */
public class HandlerUtils {
    private static Handler mainHandler;
    private static final HashMap handlers = new HashMap();

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns the handler of the background thread with this name, starting the thread on first
     * use. Later calls with the same name share it.
     */
    public static synchronized Handler getHandler(String name) {
        Handler handler = (Handler) handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public static Handler getDownloadHandler() {
        return getHandler("DownloadHandler");
    }
}
