package com.tencent.assistant.collection;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.module.listener.JceResponseListener;
import com.tencent.assistant.protocol.jce.CollectionActionResponse;
import com.tencent.assistant.utils.XLog;

import android.os.Message;

/**
 * Handles replies to requests sent through CollectionManager. Each reply is matched to its request
 * by request id.
 */
class CollectionOperationCallback implements JceResponseListener {
    final CollectionManager manager;

    CollectionOperationCallback(CollectionManager collectionManager) {
        this.manager = collectionManager;
    }

    @Override
    public void onResponse(int i, JceStruct jceStruct, JceStruct jceStruct2) {
        Message obtainMessage;
        boolean z = true;
        XLog.d(CollectionManager.TAG, "onOperationSuccess");
        CollectionRequest collectionRequest;
        // Each request is taken out under the lock, so a reply consumes it only once. An unknown
        // id leaves collectionRequest null.
        synchronized (this.manager.lock) {
            collectionRequest = (CollectionRequest) this.manager.requestMap.get(Integer.valueOf(i));
            this.manager.requestMap.remove(Integer.valueOf(i));
        }
        // The response is cast without a check, so this path expects a CollectionActionResponse.
        CollectionActionResponse collectionActionResponse = (CollectionActionResponse) jceStruct2;
        // Only result 1 counts as success. Result 11 has its own toast; other results pick the
        // toast from the cancel flag.
        if (collectionActionResponse.result != 1) {
            z = false;
        }
        if (!z) {
            String str;
            if (collectionActionResponse.result == 11) {
                str = "您已收藏过该应用";
            } else if (collectionRequest.cancel) {
                str = "取消收藏失败";
            } else {
                str = "收藏失败";
            }
            Toast.makeText(AstApp.getInstance(), str, 0).show();
        } else if (collectionRequest.cancel) {
            CollectionDialogHelper.showCollectionDialog(true);
        } else {
            CollectionDialogHelper.showCollectionDialog(false);
        }
        obtainMessage = AstApp.getInstance().getHandler().obtainMessage();
        // Message 1091 carries the request and the raw result code.
        obtainMessage.what = 1091;
        obtainMessage.obj = collectionRequest;
        obtainMessage.arg1 = collectionActionResponse.result;
        AstApp.getInstance().getHandler().sendMessage(obtainMessage);
    }

    @Override
    public void onPairResponse(int i, int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        int i3 = -1;
        XLog.d(CollectionManager.TAG, "onOperationFailed, errorCode:" + i2 + ", resonse:" + jceStruct2);
        CollectionRequest collectionRequest;
        synchronized (this.manager.lock) {
            // The request is removed under the same lock as in onResponse.
            collectionRequest = (CollectionRequest) this.manager.requestMap.remove(Integer.valueOf(i));
        }
        String str;
        if (collectionRequest.cancel) {
            str = "取消收藏失败";
        } else {
            str = "收藏失败";
        }
        Toast.makeText(AstApp.getInstance(), str, 0).show();
        // arg1 becomes 0 when checkTicketValid accepts the error code, and -1 otherwise.
        boolean checkTicketValid = TicketStore.checkTicketValid(i2);
        Message obtainMessage = AstApp.getInstance().getHandler().obtainMessage();
        obtainMessage.what = 1092;
        obtainMessage.obj = collectionRequest;
        if (checkTicketValid) {
            i3 = 0;
        }
        obtainMessage.arg1 = i3;
        AstApp.getInstance().getHandler().sendMessage(obtainMessage);
    }
}
