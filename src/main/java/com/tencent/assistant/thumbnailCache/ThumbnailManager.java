/*
 * Keeps one process-wide thumbnail loader that answers from the downloader's memory cache and
 * otherwise queues a download request. Requests are merged by URL in the waiting queue. The
 * ThumbnailDispatchThread started by the constructor pulls them through takeNextRequest and parks
 * duplicates of running URLs in runningRequestMap's companion, runningRepeatMap, via
 * putRequestToRunningQueue. waitingRequests is both the lock for the two waiting collections and
 * the monitor the dispatch thread sleeps on, and runningRequestMap is its monitor while the pool
 * is full. Network and cache notifications registered in the constructor are passed on to the
 * downloader.
 */
package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.assistant.Global;
import com.tencent.assistant.manager.Callback;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.net.APN;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ThumbnailManager implements Callback, NetworkListener {
    private static ThumbnailManager instance = null;
    ThumbnailDownloader downloader = new ThumbnailDownloader();
    /**
     * Pending requests in arrival order; changed together with waitingRequestMap under this list's
     * lock so both hold the same requests.
     */
    ArrayList waitingRequests = new ArrayList();
    /**
     * Index of the waiting list by URL, used to merge a new request into one already pending.
     */
    private Map waitingRequestMap = new LinkedHashMap();
    /**
     * Requests handed to the downloader, keyed by URL; its size is compared with the downloader's
     * pool size.
     */
    Map runningRequestMap = new LinkedHashMap();
    /**
     * Requests whose URL was already downloading when they were dispatched, one entry per URL with
     * later duplicates merged into it.
     */
    Map runningRepeatMap = new LinkedHashMap();
    boolean running = true;
    /**
     * Attached first to every request this class creates, and detached from requests parked as
     * duplicates.
     */
    private ThumbnailListener listener = new ThumbnailManagerListener(this);
    long expireTime = 0;

    /**
     * Synchronized so concurrent first calls build only one manager and therefore start only one
     * dispatch thread.
     */
    public static synchronized ThumbnailManager getInstance() {
        if (instance == null) {
            instance = new ThumbnailManager();
        }
        return instance;
    }

    private ThumbnailManager() {
        ThumbnailDispatchThread t = new ThumbnailDispatchThread(this);
        // Daemon so the endless dispatch loop does not keep the process alive by itself.
        t.setDaemon(true);
        t.start();
        NetworkStateManager.getInstance().addNetworkListener(this);
        NetworkStateManager.getInstance().addCacheListener(this);
        // Set to one minute after construction.
        this.expireTime = System.currentTimeMillis() + 60000;
    }

    private void putRequestToLoading(String url, int type, ThumbnailListener dataLoadListener) {
        ThumbnailRequest req = new ThumbnailRequest(url, type);
        req.addListener(this.listener);
        if (Global.isDev) {
            Log.d("GodFather", "ThumbnailManager putRequestToLoading url is " + url + " add listener " + this.listener.getClass().getName());
        }
        // The caller's listener may be null; the log below allows for that, and ThumbnailRequest
        // decides what adding a null listener means.
        req.addListener(dataLoadListener);
        if (Global.isDev) {
            StringBuilder logLine = new StringBuilder().append("ThumbnailManager putRequestToLoading url is ").append(url).append(" add listener ");
            String name = dataLoadListener == null ? "null" : dataLoadListener.getClass().getName();
            Log.d("GodFather", logLine.append(name).toString());
        }
        putRequestToWaitingQueue(req);
    }

    /**
     * Null requests are ignored. A URL already pending absorbs the new request through
     * mergeRequest, so no notify is needed. A new URL is appended and wakes the dispatch thread
     * waiting on this list.
     */
    void putRequestToWaitingQueue(ThumbnailRequest req) {
        if (req != null) {
            synchronized (this.waitingRequests) {
                ThumbnailRequest existReq = (ThumbnailRequest) this.waitingRequestMap.get(req.getUrl());
                if (existReq != null) {
                    existReq.mergeRequest(req);
                    if (Global.isDev) {
                        Log.d("GodFather", "ThumbnailManager doPutRequestToWaitingQueue url is " + req.getUrl() + " type is " + req.getType() + " mergeRequestListener to mThumbnailWaitingRequestsMap.size is " + this.waitingRequestMap.size());
                    }
                } else {
                    this.waitingRequests.add(req);
                    this.waitingRequestMap.put(req.getUrl(), req);
                    this.waitingRequests.notify();
                    if (Global.isDev) {
                        Log.d("GodFather", "ThumbnailManager doPutRequestToWaitingQueue url is " + req.getUrl() + " type is " + req.getType() + " add to mThumbnailWaitingRequests.size is " + this.waitingRequests.size());
                    }
                }
            }
        }
    }

    void putRequestToRunningQueue(ThumbnailRequest req) {
        if (req != null) {
            // The duplicate keeps only its other listeners, while this manager's listener stays on
            // the request that is actually downloading.
            req.removeListener(this.listener);
            // The first duplicate for a URL is stored, and later ones are merged into it.
            ThumbnailRequest existReq = (ThumbnailRequest) this.runningRepeatMap.get(req.getUrl());
            if (existReq != null) {
                existReq.mergeRequest(req);
                if (Global.isDev) {
                    Log.d("GodFather", "ThumbnailManager doPutRequestToRunningRepeateQueue url is " + req.getUrl() + " type is " + req.getType() + " do mergeRequestListener to mThumbnailRunningRequestRepeateMap.size is " + this.runningRepeatMap.size());
                    return;
                }
                return;
            }
            this.runningRepeatMap.put(req.getUrl(), req);
            if (Global.isDev) {
                Log.d("GodFather", "ThumbnailManager doPutRequestToRunningRepeateQueue url is " + req.getUrl() + " type is " + req.getType() + " do add to mThumbnailRunningRequestRepeateMap.size is " + this.runningRepeatMap.size());
            }
        }
    }

    /**
     * Pops from the head until it finds a request whose state is not 1, dropping state-1 entries
     * as cancelled. For example, [A(state 1), B(state 0)] drops A and returns B, while an empty
     * list or one holding only cancelled entries gives null. Each popped request also leaves
     * waitingRequestMap.
     */
    final ThumbnailRequest takeNextRequest() {
        ThumbnailRequest result = null;
        synchronized (this.waitingRequests) {
            while (true) {
                if (this.waitingRequests.size() != 0) {
                    result = (ThumbnailRequest) this.waitingRequests.get(0);
                    this.waitingRequests.remove(0);
                    this.waitingRequestMap.remove(result.getUrl());
                    if (1 == result.getState()) {
                        if (Global.isDev) {
                            Log.d("GodFather", "ThumbnailManager getRequestToRunning url is " + result.getUrl() + " already canceled, mThumbnailWaitingRequests.size is " + this.waitingRequests.size());
                        }
                        result = null;
                    } else {
                        if (Global.isDev) {
                            Log.d("GodFather", "ThumbnailManager getRequestToRunning url is " + result.getUrl() + " mThumbnailWaitingRequests.size is " + this.waitingRequests.size());
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads only the downloader's disk copy and never queues a load; an empty or null URL gives
     * null, and the type is passed on without normalizing.
     */
    public Bitmap getThumbnail(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            if (Global.isDevBuild()) {
                Log.d("GodFather", "ThumbnailManager getThumbnail url is null invalid");
                return null;
            }
            return null;
        }
        return this.downloader.getDiskThumbnail(url, type);
    }

    /**
     * A memory hit returns the bitmap at once. A miss queues a load and returns null, so the
     * caller receives that image only through its listener. An empty URL, or a type that
     * normalizes to 9, returns null without queuing anything.
     */
    public Bitmap getThumbnailOrLoad(String url, int type, ThumbnailListener dataLoadListener) {
        Bitmap ret = null;
        if (TextUtils.isEmpty(url)) {
            if (Global.isDev) {
                Log.d("GodFather", "ThumbnailManager getThumbnail url is null invalid");
            }
        } else {
            int normalizedType = ThumbnailRequest.normalizeType(type);
            switch (normalizedType) {
                case 9:
                    break;
                default:
                    ret = this.downloader.getMemoryThumbnail(url, normalizedType);
                    if (ret == null) {
                        if (Global.isDev) {
                            StringBuilder missLog = new StringBuilder().append("ThumbnailManager getThumbnail url is ");
                            if (url == null) {
                                url = "url is null";
                            }
                            Log.d("GodFather", missLog.append(url).append(" do putRequestToLoading").toString());
                        }
                        putRequestToLoading(url, normalizedType, dataLoadListener);
                    } else if (Global.isDev) {
                        StringBuilder hitLog = new StringBuilder().append("ThumbnailManager getThumbnail url is ");
                        if (url == null) {
                            url = "url is null";
                        }
                        Log.d("GodFather", hitLog.append(url).append(" successful directly").toString());
                    }
                    break;
            }
        }
        return ret;
    }

    public void stopAll() {
        this.downloader.flushCaches();
    }

    @Override
    public void onNetworkConnected(APN apnType) {
        if (Global.isDev) {
            Log.d("GodFather", "ThumbnailManager onConnected APN is " + apnType);
        }
        this.downloader.onNetworkChanged(apnType);
    }

    /**
     * Disconnects are ignored; the downloader hears only about the next connection or switch.
     */
    @Override
    public void onNetworkDisconnected(APN lastApnType) {
    }

    @Override
    public void onNetworkSwitched(APN oldApnType, APN apnType) {
        if (Global.isDev) {
            Log.d("GodFather", "ThumbnailManager onConnectivityChanged APN 1 is " + oldApnType + " APN 2 is " + apnType);
        }
        // Handled like a fresh connection: only the new APN is passed on.
        this.downloader.onNetworkChanged(apnType);
    }

    /**
     * Arrives through the cache listener registered in the constructor and is passed to the
     * downloader as a memory warning.
     */
    @Override
    public void onNotify() {
        if (Global.isDev) {
            Log.d("GodFather", "ThumbnailManager onLowMemory");
        }
        this.downloader.onMemoryWarning();
    }
}
