/*
 * Response listener that CollectionManager registers with its CollectionActionModule. Each path
 * first removes the finished request from requestMap under the manager's lock, so isCollected
 * stops reporting that app. It then shows a toast or dialog and posts a message carrying the
 * CollectionRequest on the app handler: 1091 with the server result after a response, 1092 with a
 * ticket flag after an error.
 */
package com.tencent.assistant.collection;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.module.listener.JceResponseListener;
import com.tencent.assistant.protocol.jce.CollectionActionResponse;
import com.tencent.assistant.utils.XLog;

import android.os.Message;

class CollectionOperationCallback implements JceResponseListener {
    final CollectionManager manager;

    CollectionOperationCallback(CollectionManager owner) {
        this.manager = owner;
    }

    @Override
    public void onResponse(int requestId, JceStruct request, JceStruct response) {
        Message message;
        boolean success = true;
        XLog.d(CollectionManager.TAG, "onOperationSuccess");
        CollectionRequest collectionRequest;
        synchronized (this.manager.lock) {
            collectionRequest = (CollectionRequest) this.manager.requestMap.get(Integer.valueOf(requestId));
            this.manager.requestMap.remove(Integer.valueOf(requestId));
        }
        CollectionActionResponse collectionActionResponse = (CollectionActionResponse) response;
        // Only result 1 counts as success; result 11 gets its own toast text, and any other
        // failure picks the add or cancel failure text from the request.
        if (collectionActionResponse.result != 1) {
            success = false;
        }
        if (!success) {
            String toastText;
            if (collectionActionResponse.result == 11) {
                toastText = "您已收藏过该应用";
            } else if (collectionRequest.cancel) {
                toastText = "取消收藏失败";
            } else {
                toastText = "收藏失败";
            }
            Toast.makeText(AstApp.getInstance(), toastText, Toast.LENGTH_SHORT).show();
        } else if (collectionRequest.cancel) {
            CollectionDialogHelper.showCollectionDialog(true);
        } else {
            CollectionDialogHelper.showCollectionDialog(false);
        }
        message = AstApp.getInstance().getHandler().obtainMessage();
        message.what = 1091;
        message.obj = collectionRequest;
        // arg1 carries the raw result, for example 1 or 11, whether or not the action succeeded.
        message.arg1 = collectionActionResponse.result;
        AstApp.getInstance().getHandler().sendMessage(message);
    }

    @Override
    public void onPairResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
        int resultArg = -1;
        XLog.d(CollectionManager.TAG, "onOperationFailed, errorCode:" + errorCode + ", resonse:" + response);
        CollectionRequest collectionRequest;
        synchronized (this.manager.lock) {
            collectionRequest = (CollectionRequest) this.manager.requestMap.remove(Integer.valueOf(requestId));
        }
        String toastText;
        if (collectionRequest.cancel) {
            toastText = "取消收藏失败";
        } else {
            toastText = "收藏失败";
        }
        Toast.makeText(AstApp.getInstance(), toastText, Toast.LENGTH_SHORT).show();
        boolean ticketValid = TicketStore.checkTicketValid(errorCode);
        Message message = AstApp.getInstance().getHandler().obtainMessage();
        message.what = 1092;
        message.obj = collectionRequest;
        // arg1 is 0 when TicketStore.checkTicketValid accepts the error code and -1 otherwise.
        if (ticketValid) {
            resultArg = 0;
        }
        message.arg1 = resultArg;
        AstApp.getInstance().getHandler().sendMessage(message);
    }
}
