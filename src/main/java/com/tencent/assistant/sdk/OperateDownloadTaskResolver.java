/*
 * Handles an IPC request to operate on a download task by turning it into a tpmast link and
 * opening it through the link dispatcher. handleRequest keeps the request, sets requestParam from
 * its base parameters and runs quick login. For operate types 4 and 5 it first removes any
 * matching local task. buildUri picks the path from the operate type and appends a query built
 * from the request head and base parameters. No response struct is produced.
 */
package com.tencent.assistant.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.sdk.util.SdkUtils;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.OperateDownloadTaskRequest;

public class OperateDownloadTaskResolver extends IpcHandler {
    /**
     * Null until handleRequest receives an OperateDownloadTaskRequest; getBaseParam returns null
     * until then.
     */
    private OperateDownloadTaskRequest operateRequest;

    public OperateDownloadTaskResolver(Context context,
                                       IPCRequest request) {
        super(context, request);
    }

    @Override
    protected void handleRequest(JceStruct struct) {
        // Structs of any other type are ignored, so no link is opened for them.
        if ((struct instanceof OperateDownloadTaskRequest)) {
            operateRequest = ((OperateDownloadTaskRequest) struct);
            if (operateRequest != null) {
                requestParam = operateRequest.baseParam;
                loginWithQuickLogin();
                // Type 4 then opens the app details page and type 5 a download link, in both cases
                // after any matching local task has been removed.
                if ((operateRequest.operateType == 4) || (operateRequest.operateType == 5)) {
                    DownloadInfo info = DownloadInfoFinder
                            .findDownloadInfo(operateRequest.getBaseParam());
                    if (info != null)
                        DownloadMiddleResolver.removeTask(info.appName);
                }
                String uri = buildUri(this.operateRequest);
                LinkDispatcher.open(context, uri);
            }
        }
    }

    private String buildUri(OperateDownloadTaskRequest request) {
        String action = getActionPath(request.operateType);
        String query = buildQuery(request);
        Log.i("IPC", "uri = " + action + query);
        return action + query;
    }

    private String getActionPath(int operateType) {
        String action = "appdetails";
        switch (operateType) {
            case 1:
                break;
            case 2:
                action = "download";
                break;
            case 3:
                action = "appdetails";
                break;
            case 4:
                action = "appdetails";
                break;
            case 5:
                action = "download";
                break;
            default:
                action = "appdetails";
        }
        return "tpmast://" + action + "?";
    }

    /**
     * Every value goes through encodeValue, so a null field is sent as the text "null". uinType is
     * converted by SdkUtils instead, and extraData and extraInfo are appended only when non-empty.
     */
    private String buildQuery(OperateDownloadTaskRequest request) {
        String uinType = SdkUtils.toQueryValue(request.baseParam.uinType);
        String query = ConfigKeys.KEY_HOST_PACKAGE_NAME + "=" + encodeValue(requestHead.hostPackageName)
                + "&" + ConfigKeys.KEY_HOST_VERSION + "=" + encodeValue(requestHead.hostVersion) + "&"
                + ConfigKeys.KEY_SNG_APP_ID + "=" + encodeValue(request.baseParam.sngAppId) + "&" + ConfigKeys.KEY_TASK_APP_ID
                + "=" + encodeValue(request.baseParam.taskAppId) + "&" + ConfigKeys.KEY_TASK_PACKAGE_NAME + "="
                + encodeValue(request.baseParam.taskPackageName) + "&" + ConfigKeys.KEY_TASK_VERSION + "="
                + encodeValue(request.baseParam.taskVersion) + "&"
                + ConfigKeys.KEY_ACTION_FLAG + "=" + encodeValue(request.actionFlag) + "&" + ConfigKeys.KEY_VIA
                + "=" + encodeValue(request.baseParam.via) + "&" + ConfigKeys.KEY_UIN_TYPE
                + "=" + uinType + "&" + ConfigKeys.KEY_UIN + "="
                + encodeValue(request.baseParam.uin) + "&"
                + ConfigKeys.KEY_CHANNEL_ID + "=" + encodeValue(request.baseParam.channelId);
        if (!TextUtils.isEmpty(request.extraData))
            query = query + "&" + ConfigKeys.KEY_EXTRA_DATA + "=" + encodeValue(request.extraData);
        if (!TextUtils.isEmpty(request.extraInfo))
            query = query + "&" + ConfigKeys.KEY_EXTRA_INFO + "=" + encodeValue(request.extraInfo);
        return query;
    }

    private static String encodeValue(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    /**
     * Null before a request has been handled; otherwise it returns the request's base parameters,
     * which the broadcaster matches against task package and version.
     */
    @Override
    public IPCBaseParam getBaseParam() {
        return operateRequest == null ? null : operateRequest.getBaseParam();
    }

    /**
     * The request's result is the opened link, so there is no response struct.
     */
    @Override
    protected JceStruct buildResponse() {
        return null;
    }
}
