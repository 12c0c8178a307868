/*
 * Runs in the background to move queued thumbnail requests from the manager's waiting list into
 * its downloader, keeping the number running at or below the downloader's pool size. It sleeps on
 * the waitingRequests monitor while nothing is queued and on the runningRequestMap monitor while
 * the pool is full, then drains requests through takeNextRequest. A URL not yet running is
 * submitted and recorded in runningRequestMap, and a URL already running goes to
 * putRequestToRunningQueue. A request taken after the pool filled goes back to the waiting queue.
 * The running flag is checked only when a dispatch round restarts.
 */
package com.tencent.assistant.thumbnailCache;

import android.util.Log;

import com.tencent.assistant.Global;

class ThumbnailDispatchThread extends Thread {
    final ThumbnailManager manager;

    ThumbnailDispatchThread(ThumbnailManager m) {
        this.manager = m;
    }

    // Moves waiting requests to the downloader while it has free slots.
    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        dispatch:
        while (this.manager.running) {
            while (true) {
                // Checking and waiting under the waitingRequests lock means
                // putRequestToWaitingQueue's notify, sent under the same lock, cannot slip in
                // between the empty check and wait().
                synchronized (this.manager.waitingRequests) {
                    if (this.manager.waitingRequests.size() == 0) {
                        try {
                            if (Global.isDev) {
                                Log.d("GodFather", "ThumbnailManager asyncTaskDispatchThread call wait for mThumbnailWaitingRequests.size is " + this.manager.waitingRequests.size());
                            }
                            this.manager.waitingRequests.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The size is checked again after waking or being interrupted, because
                        // wait can return without a new request.
                        continue;
                    }
                }
                while (true) {
                    boolean putToWaitingQueue;
                    synchronized (this.manager.runningRequestMap) {
                        // The pool counts as full when running entries reach getPoolSize(); with a
                        // pool of 3 and 3 URLs running, the thread waits here until this map's
                        // monitor is notified.
                        if (this.manager.runningRequestMap.size() >= this.manager.downloader.getPoolSize()) {
                            try {
                                if (Global.isDev) {
                                    Log.d("GodFather", "ThumbnailManager asyncTaskDispatchThread call wait for mThumbnailRunningRequestMap.size is " + this.manager.runningRequestMap.size() + " & mThumbnailDownloader.getThumbnailTaskExecutorNumber is " + this.manager.downloader.getPoolSize());
                                }
                                this.manager.runningRequestMap.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        putToWaitingQueue = false;
                    }
                    ThumbnailRequest thumbnailDownloadRequest;
                    while (true) {
                        // A null means the list is empty, since takeNextRequest skips cancelled
                        // entries, so the round ends and the thread returns to waiting for new
                        // requests.
                        thumbnailDownloadRequest = this.manager.takeNextRequest();
                        if (thumbnailDownloadRequest == null) {
                            if (Global.isDev) {
                                Log.d("GodFather", "ThumbnailManager asyncTaskDispatchThread run fetch request is null, mThumbnailWaitingRequestsMap.size is " + this.manager.waitingRequests.size() + " mThumbnailRunningRequestMap.size is " + this.manager.runningRequestMap.size());
                            }
                            break;
                        }
                        synchronized (this.manager.runningRequestMap) {
                            // Checked again for each request because every submission below grows
                            // the map, so this loop stops as soon as the pool is full.
                            if (this.manager.runningRequestMap.size() < this.manager.downloader.getPoolSize()) {
                                ThumbnailRequest existRequest = (ThumbnailRequest) this.manager.runningRequestMap.get(thumbnailDownloadRequest.getUrl());
                                if (existRequest == null) {
                                    // takeNextRequest treats state 1 as cancelled, so if this
                                    // object is queued again it is dropped instead of being
                                    // submitted a second time.
                                    thumbnailDownloadRequest.setState(1);
                                    this.manager.downloader.submitRequest(thumbnailDownloadRequest);
                                    // Keyed by URL so the lookup above finds it, and a second
                                    // request for the same image does not start another download.
                                    this.manager.runningRequestMap.put(thumbnailDownloadRequest.getUrl(), thumbnailDownloadRequest);
                                    if (Global.isDev) {
                                        Log.d("GodFather", "ThumbnailManager asyncTaskDispatchThread run fetch request url is " + thumbnailDownloadRequest.getUrl() + " mThumbnailWaitingRequestsMap.size is " + this.manager.waitingRequests.size() + " mThumbnailRunningRequestMap.size is " + this.manager.runningRequestMap.size());
                                    }
                                } else {
                                    if (Global.isDev) {
                                        Log.d("GodFather", "ThumbnailManager asyncTaskDispatchThread url is " + thumbnailDownloadRequest.getUrl() + " type is " + thumbnailDownloadRequest.getType() + " already on the way.");
                                    }
                                    this.manager.putRequestToRunningQueue(thumbnailDownloadRequest);
                                }
                                continue;
                            }
                            if (Global.isDev) {
                                Log.d("GodFather", "ThumbnailManager asyncTaskDispatchThread go waiting for mThumbnailRunningRequestMap.size is " + this.manager.runningRequestMap.size() + " getThumbnailTaskExecutorNumber is " + this.manager.downloader.getPoolSize());
                            }
                            putToWaitingQueue = true;
                        }
                        break;
                    }
                    if (putToWaitingQueue) {
                        // The request was already removed from the list, so it is appended at the
                        // tail and loses its place in the order.
                        this.manager.putRequestToWaitingQueue(thumbnailDownloadRequest);
                    }
                    continue dispatch;
                }
            }
        }
    }
}
