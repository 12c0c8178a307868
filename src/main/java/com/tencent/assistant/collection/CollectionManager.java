/*
 * Process-wide singleton that sends add and remove collection requests and tracks them until they
 * finish. When the user is logged in, doAction asks CollectionActionModule for a request id and
 * stores the request under that id in requestMap, guarded by lock; CollectionOperationCallback
 * removes it when the response or error arrives. When the user is not logged in, it starts a login
 * and parks a single pendingRequest, which the UI events 1087, 1088 and 1089 then replay or report
 * as failed. isCollected answers from both stores.
 */
package com.tencent.assistant.collection;

import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.module.CollectionActionModule;
import com.tencent.assistant.module.CollectionEngine;
import com.tencent.assistant.module.listener.JceResponseListener;
import com.tencent.assistant.utils.XLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CollectionManager implements UIEventListener {
    public static int NO_ID = -1;
    public static int STATE_NONE = 0;
    static String TAG = "CollectionManager";
    private static CollectionManager instance;
    Object lock = new Object();
    JceResponseListener responseListener = new CollectionOperationCallback(this);
    Map requestMap = new HashMap();
    private CollectionActionModule collectionModule = new CollectionActionModule();
    private CollectionRequest pendingRequest;

    /**
     * Construction registers the response listener and the three UI events once, since getInstance
     * creates only one instance.
     */
    private CollectionManager() {
        this.collectionModule.addListener(this.responseListener);
        AstApp.getInstance().getConfig().addUIEventListener(1087, this);
        AstApp.getInstance().getConfig().addUIEventListener(1088, this);
        AstApp.getInstance().getConfig().addUIEventListener(1089, this);
        CollectionEngine.getInstance();
    }

    public static synchronized CollectionManager getInstance() {
        CollectionManager collectionManager;
        synchronized (CollectionManager.class) {
            if (instance == null) {
                instance = new CollectionManager();
            }
            collectionManager = instance;
        }
        return collectionManager;
    }

    /**
     * The method is synchronized on this, but requestMap still needs lock because
     * CollectionOperationCallback touches it outside this monitor.
     */
    public synchronized void doAction(long appId, boolean cancel, CollectionCallback callback) {
        XLog.d(TAG, "doAction --appId = " + appId);
        CollectionRequest collectionRequest = new CollectionRequest();
        collectionRequest.appId = appId;
        collectionRequest.cancel = cancel;
        collectionRequest.callbackRef = new WeakReference(callback);
        if (LoginProxy.getInstance().isLoggedIn()) {
            int requestId;
            if (cancel) {
                requestId = this.collectionModule.removeCollection(appId);
            } else {
                requestId = this.collectionModule.addCollection(appId);
            }
            // NO_ID from the module means no request was sent: the callback is not called and
            // nothing is tracked.
            if (requestId != NO_ID) {
                if (callback != null) {
                    // The callback runs on the caller's thread right after the request is issued,
                    // before the map entry is stored and before any response.
                    callback.onFinished();
                }
                synchronized (this.lock) {
                    this.requestMap.put(Integer.valueOf(requestId), collectionRequest);
                }
            }
        } else {
            // keep the request until the login finishes
            Bundle bundle = new Bundle();
            // The value 2 for from tags this login so handleUIEvent can tell it apart from logins
            // started elsewhere.
            bundle.putInt("login_type", 2);
            bundle.putInt("from", 2);
            LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, bundle);
            // Only one request waits for login; a second call before the login ends replaces the
            // first.
            this.pendingRequest = collectionRequest;
        }
    }

    // true while a request for the app is running or waiting for login
    public boolean isCollected(long appId) {
        boolean pending;
        // The emptiness check runs without lock; the scan runs under lock and returns true on the
        // first entry with a matching app id.
        if (this.requestMap != null && !this.requestMap.isEmpty()) {
            synchronized (this.lock) {
                Iterator it = this.requestMap.entrySet().iterator();
                while (it.hasNext()) {
                    if (((CollectionRequest) ((Map.Entry) it.next()).getValue()).appId == appId) {
                        return true;
                    }
                }
            }
            pending = this.pendingRequest != null && this.pendingRequest.appId == appId;
        } else {
            pending = this.pendingRequest != null && this.pendingRequest.appId == appId;
        }
        return pending;
    }

    @Override
    public void handleUIEvent(Message message) {
        int from;
        Bundle bundle = (Bundle) message.obj;
        if (bundle != null) {
            // A null bundle or a missing key gives from 0, which never matches the 2 set by
            // doAction.
            from = bundle.getInt("from", 0);
        } else {
            from = 0;
        }
        switch (message.what) {
            case 1087:
                if (!(this.pendingRequest == null || from != 2 || this.pendingRequest == null)) {
                    // The replay passes a null callback; pendingRequest is cleared afterwards, so
                    // a replay that finds the user still logged out leaves nothing parked.
                    doAction(this.pendingRequest.appId, this.pendingRequest.cancel, null);
                }
                this.pendingRequest = null;
                return;
            case 1088:
            case 1089:
                if (!(this.pendingRequest == null || from != 2 || this.pendingRequest == null)) {
                    // Events 1088 and 1089 post message 1092 with the parked request, the same
                    // message code the error path of CollectionOperationCallback uses.
                    Message failedMessage = AstApp.getInstance().getHandler().obtainMessage();
                    failedMessage.what = 1092;
                    failedMessage.obj = this.pendingRequest;
                    AstApp.getInstance().getHandler().sendMessage(failedMessage);
                }
                this.pendingRequest = null;
                return;
            default:
                return;
        }
    }
}
