/*
 * Requests the short detail of one app and reports the outcome to AppInfoListener observers.
 * requestAppSimpleDetail copies the model's identifying fields into a single AppDetailParam and
 * sends it. onRequestSuccess passes the first detail in the response to onGetAppInfoSuccess with
 * code 0, and onRequestFailed passes the error code to onGetAppInfoFail.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;

import java.util.ArrayList;

/**
 * 获取应用简单信息的引擎类
 *
 */
public class AppSimpleDetailEngine extends BaseDataModule {
    /**
     * 获取应用简单信息的入口
     * @param appinfo 应用Model
     * @return 异步请求Token
     */
    public int requestAppSimpleDetail(SimpleAppModel appinfo) {
        // A null model sends nothing and returns -1 instead of a request token.
        if (appinfo == null) {
            return -1;
        }
        GetAppSimpleDetailRequest request = new GetAppSimpleDetailRequest();
        AppDetailParam appDetailParam = new AppDetailParam();
        appDetailParam.appId = appinfo.appId;
        appDetailParam.packageName = appinfo.packageName;
        // developerName is copied only when it is neither null nor empty; otherwise the param
        // keeps its own default.
        if (TextUtils.isEmpty(appinfo.developerName) == false) {
            appDetailParam.developerName = appinfo.developerName;
        }

        appDetailParam.apkType = appinfo.apkType;
        appDetailParam.versionCode = appinfo.versionCode;
        appDetailParam.channel = appinfo.channel;
        appDetailParam.position = appinfo.position;

        ArrayList<AppDetailParam> appDetailParamList = new ArrayList<AppDetailParam>();
        appDetailParamList.add(appDetailParam);
        request.paramList = appDetailParamList;
        return sendRequest(request);
    }

    /**
     * 请求简单信息成功
     */
    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
        GetAppSimpleDetailResponse res = (GetAppSimpleDetailResponse) response;
        AppSimpleDetail detail = extractDetail(res);
        // detail can be null when the response has no entries, and the listener still receives the
        // success call.
        postCallback(new AppDetailSuccessNotifier(this, seq, detail));
    }

    /**
     * 请求简单信息失败
     */
    @Override
    protected void onRequestFailed(int seq, int errCode, JceStruct request, JceStruct response) {
        postCallback(new AppDetailFailNotifier(this, seq, errCode));
    }

    /**
     * 取响应中的第一条应用简单信息
     * @param res
     * @return
     */
    private AppSimpleDetail extractDetail(GetAppSimpleDetailResponse res) {
        // A null response, a null list and an empty list all give null; otherwise only the first
        // entry is returned and any further entries are ignored.
        if (res == null) {
            return null;
        }
        if (res.detailList == null) {
            return null;
        }
        if (res.detailList.size() <= 0) {
            return null;
        }
        return res.detailList.get(0);
    }
}
