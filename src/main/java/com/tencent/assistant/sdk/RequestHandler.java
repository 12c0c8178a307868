/*
 * Process-wide singleton that turns SDK request bytes from client packages into IpcHandler objects
 * and registers each with SDKIPCBroadcaster under the caller's package name. Sync requests run on
 * the calling thread and return the encoded response. Async requests go into a priority queue that
 * one daemon thread, started in the constructor, drains. Clients register callbacks with a ticket
 * whose decrypted timestamp must be under a minute old. notifyAsyncResponse later delivers bytes
 * to callbacks whose registration cookie equals the target package name.
 */
package com.tencent.assistant.sdk;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.assistant.sdk.remote.ISdkActionCallback;
import com.tencent.assistant.utils.XLog;
import com.tencent.tmassistantsdk.util.Base64;
import com.tencent.tmassistantsdk.util.Cryptor;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.PriorityBlockingQueue;

public class RequestHandler {
    private static RequestHandler instance = null;
    private RemoteCallbackList callbackList = new RemoteCallbackList();
    /**
     * Field initializers run before the constructor body, so the queue exists when the worker
     * thread starts.
     */
    private RequestQueue requestQueue = new RequestQueue(this);

    /**
     * Ordered by PendingRequestComparator with an initial capacity of 10. Producers and the
     * consumer meet on a private lock rather than on the queue's own blocking.
     */
    static class RequestQueue extends PriorityBlockingQueue<PendingRequest> implements Runnable {
        final RequestHandler handler;
        private Object lock = new Object();

        public RequestQueue(RequestHandler requestHandler) {
            super(10, new PendingRequestComparator());
            this.handler = requestHandler;
        }

        /**
         * put and notify both happen under the lock, so a consumer waiting in run wakes for each
         * new request.
         */
        public void enqueue(Context context, String pkgName, byte[] data) {
            synchronized (this.lock) {
                super.put(new PendingRequest(context, pkgName, data));
                this.lock.notify();
            }
        }

        public void run() {
            while (true) {
                synchronized (this.lock) {
                    // The size check is repeated after each wake-up. An interrupt is printed and
                    // the wait resumes.
                    while (size() == 0) {
                        try {
                            this.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // handleAsync runs while the lock is held, so an enqueue call waits until
                        // the current request has been handed off.
                        this.handler.handleAsync((PendingRequest) take());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private RequestHandler() {
        Thread requestThread = new Thread(this.requestQueue);
        // A daemon thread does not keep the process alive on its own.
        requestThread.setDaemon(true);
        requestThread.start();
    }

    public static synchronized RequestHandler getInstance() {
        RequestHandler requestHandler;
        synchronized (RequestHandler.class) {
            if (instance == null) {
                instance = new RequestHandler();
            }
            requestHandler = instance;
        }
        return requestHandler;
    }

    /**
     * Returns 1 when the callback is accepted and 2 otherwise. The ticket is Base64-decoded, then
     * decrypted with the package name's bytes as key, and must yield a decimal millisecond
     * timestamp.
     */
    public int register(String pkgName, String ticket, ISdkActionCallback callback) {
        int ret = 2;
        XLog.i("IPC", " register ");
        if (callback != null) {
            byte[] ticketByteArray = Base64.decode(ticket, 0);
            byte[] ticketByteArray2 = new Cryptor().decrypt(ticketByteArray, pkgName.getBytes());
            try {
                String strReserve = new String(ticketByteArray2, "utf-8");
                if (!(TextUtils.isEmpty(pkgName) || strReserve == null)) {
                    // the ticket carries an encrypted timestamp; only a recent one is accepted
                    long timeStamp = Long.parseLong(strReserve);
                    // For example, a timestamp 59999 ms old passes and one 60000 ms old fails. The
                    // package name is stored as the callback's cookie for notifyAsyncResponse.
                    if (System.currentTimeMillis() - timeStamp < 60000 && this.callbackList.register(callback, pkgName)) {
                        ret = 1;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public int unregister(ISdkActionCallback callback) {
        XLog.i("IPC", " unregister ");
        // Returns 1 only when a non-null callback was actually removed from the list.
        return (callback == null || !this.callbackList.unregister(callback)) ? 2 : 1;
    }

    /**
     * Returns null when IpcHandlerFactory cannot build a handler from the bytes. Otherwise the
     * handler is registered under pkgName and its encoded response is returned at once.
     */
    public byte[] handleSyncRequest(Context context, String pkgName, byte[] requestData) {
        IpcHandler ipcHandler = IpcHandlerFactory.create(context, requestData);
        if (ipcHandler == null) {
            return null;
        }
        SDKIPCBroadcaster.getInstance().addResolver(pkgName, ipcHandler);
        return ipcHandler.encodeResponse();
    }

    public void enqueueRequest(Context context, String pkgName, byte[] requestData) {
        // Requests with an empty package name or null data are dropped without notice.
        if (!TextUtils.isEmpty(pkgName) && requestData != null) {
            this.requestQueue.enqueue(context, pkgName, requestData);
        }
    }

    public void notifyAsyncResponse(String responsePkgName, byte[] data) {
        XLog.i("IPC", "notifyHandleAsyncResponse");
        if (!TextUtils.isEmpty(responsePkgName) && data != null) {
            // beginBroadcast must be matched by finishBroadcast, which runs when the countdown
            // reaches zero. With 3 callbacks, idx takes 3, 2, 1, so indexes 2, 1, 0 are visited,
            // then idx 0 ends the loop.
            int itemCount = this.callbackList.beginBroadcast();
            while (true) {
                int idx = itemCount;
                itemCount = idx - 1;
                if (idx > 0) {
                    try {
                        // only callbacks registered under the same name get the response
                        String strReserve = (String) this.callbackList.getBroadcastCookie(itemCount);
                        if (!TextUtils.isEmpty(strReserve) && strReserve.equals(responsePkgName)) {
                            ISdkActionCallback callback = (ISdkActionCallback) this.callbackList.getBroadcastItem(itemCount);
                            if (callback != null) {
                                callback.onActionResult(data);
                            }
                        }
                    } catch (RemoteException e) {
                    }
                } else {
                    this.callbackList.finishBroadcast();
                    return;
                }
            }
        }
    }

    /**
     * Same path as handleSyncRequest, but the handler's response is not encoded or returned here.
     */
    private void handleAsync(PendingRequest pendingRequest) {
        XLog.i("IPC", " handleAsync ");
        XLog.i("IPC", "request / data  = " + pendingRequest + " / " + (pendingRequest == null ? "null" : pendingRequest.payload));
        if (pendingRequest != null && pendingRequest.payload != null) {
            XLog.i("IPC", " create resolver ");
            IpcHandler ipcHandler = IpcHandlerFactory.create(pendingRequest.context, pendingRequest.payload);
            if (ipcHandler != null) {
                XLog.i("IPC", " create resolver succ ");
                SDKIPCBroadcaster.getInstance().addResolver(pendingRequest.name, ipcHandler);
            }
        }
    }
}
