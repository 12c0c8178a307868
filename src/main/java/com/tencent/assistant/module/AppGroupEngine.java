/*
 * Pages through one subject's card list from the server and keeps the pages merged in memory.
 * notifyUpdate starts again from the first page, and requestMore continues with the cookie from
 * the last response; both send the same GetSubjectRequest with 50 entries per page.
 * onRequestSuccess decides whether a response replaces or extends groupList, stores the new
 * cookie, version and hasMore, and posts an AppGroupSuccessNotifier with only that page's cards.
 * onRequestFailed posts an AppGroupFailNotifier. getGroupList and getPageInfo expose the merged
 * list.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用专题Engine
 *
 */
public class AppGroupEngine extends BaseDataModule {
    /**
     * 游戏系列cookie，用于数据分页
     */
    private byte[] cookie = null;

    /**
     * 是否有更多
     */
    private boolean hasMore = false;

    /**
     * 游戏系列更新时间戳
     */
    private long lastVersion = -1;

    /**
     * 记录请求ID
     */
    private int reqId = -1;

    /**
     * 游戏专题ID
     */
    private int subjectId = -1;

    /**
     * 游戏专题TAG
     */
    private String tag = null;

    /**
     * 游戏系列的游戏列表
     */
    private List groupList = new ArrayList();

    /**
     * 游戏系列的其他信息
     */
    private CardGroupData pageInfo = new CardGroupData();

    /**
     * 构造方法.
     */
    public AppGroupEngine() {
    }

    /**
     * 构造方法.
     *
     * @param subjectId 游戏专题ID
     * @param tag 游戏专题Tag
     */
    public AppGroupEngine(int subjectId, String tag) {
        this.subjectId = subjectId;
        this.tag = tag;
    }

    /**
     * 手动通知更新专题数据
     *
     * @return int
     */
    public int notifyUpdate() {
        // Cancels the request still recorded in reqId before sending another. The stored cookie is
        // cleared first, so this always starts from the first page.
        if (reqId > 0) {
            cancelRequest(reqId);
        }
        cookie = null;
        reqId = sendRequest();
        return reqId;
    }

    /**
     * 请求更多的专题数据
     *
     * @return int
     */
    public int requestMore() {
        // A missing or empty cookie means no next page is known, either because nothing has loaded
        // yet or because the last response carried none, so -1 is returned and no request is sent.
        if (null == cookie || (0 == cookie.length)) {
            return -1;
        }
        reqId = sendRequest();
        return reqId;
    }

    /**
     * 发送数据请求
     */
    private int sendRequest() {
        GetSubjectRequest req = new GetSubjectRequest();
        req.subjectId = subjectId;
        req.tag = tag;
        req.pageSize = 50;
        // The cookie picks the page: it is null after notifyUpdate and holds the last response's
        // cookie on requestMore.
        req.cookie = cookie;
        return sendRequest(req);
    }

    /**
     * 请求成功
     */
    @Override
    protected void onRequestSuccess(int seq, JceStruct request, JceStruct response) {
        GetSubjectRequest req = (GetSubjectRequest) request;
        GetSubjectResponse rsp = (GetSubjectResponse) response;

        // A response starts over when its version differs from the last one seen or when the
        // request had no cookie. Example: lastVersion is 7 and a requestMore response comes back
        // with version 8, so it still counts as a first page and groupList is cleared rather than
        // extended.
        boolean isFirstPage = (rsp.version != lastVersion) || (req.cookie == null || req.cookie.length == 0);
        hasMore = (rsp.hasNext == 1);

        // 提取当前页数据
        final ArrayList cardList = AppDataProcessor.fromCardsWithUpdates(rsp.cardList);
        lastVersion = rsp.version;
        pageInfo.setVersion(lastVersion);
        // Storing this cookie is what lets the next requestMore fetch the page after this one.
        cookie = rsp.cookie;

        // 合并数据，更新数据状态
        if (isFirstPage) {
            groupList.clear();
        }
        // groupList holds every merged page, while cardList, which goes to the listener, holds
        // only this page.
        this.groupList.addAll(cardList);

        // 专题信息
        final AppGroupInfo appGroupInfo = new AppGroupInfo();
        // When the response has no appGroup, an AppGroupInfo with default values is still posted.
        if (rsp.appGroup != null) {
            final AppGroup rspAppGroup = rsp.appGroup;
            appGroupInfo.setGroupId(rspAppGroup.groupId);
            appGroupInfo.setGroupDesc(rspAppGroup.groupDesc);
            appGroupInfo.setGroupIcon(rspAppGroup.groupIcon);
            appGroupInfo.setGroupName(rspAppGroup.groupName);
            appGroupInfo.setFlag(rspAppGroup.flag);
            appGroupInfo.setCount(rspAppGroup.count);
            if(rspAppGroup.actionUrl != null) {
                appGroupInfo.setActionUrl(rspAppGroup.actionUrl);
            }
        }

        // 通知观察者数据更新成功
        postCallback(new AppGroupSuccessNotifier(this, seq, isFirstPage, cardList, appGroupInfo));
    }

    /**
     * 请求失败
     */
    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    	GetSubjectRequest req = (GetSubjectRequest) request;
    	boolean isEmptyCookie = (req.cookie == null || req.cookie.length == 0);
        // The notifier puts isEmptyCookie in the same argument of onGroupList that carries
        // isFirstPage on success, so a listener can tell a failed first load from a failed next
        // page.
        postCallback(new AppGroupFailNotifier(this, seq, errorCode, isEmptyCookie));
    }

    /**
     * 获取游戏系列的游戏
     *
     * @return grouplist 游戏系列的游戏
     */
    public List getGroupList() {
        return groupList;
    }

    /**
     * 是否有更多
     *
     * @return true:有更多数据,false:没有更多数据
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 获取游戏系列的其他信息
     *
     * @return 获取游戏系列
     */
    public CardGroupData getPageInfo() {
        pageInfo.setVersion(lastVersion);
        // The list set here is the engine's live groupList, and every call returns the same
        // pageInfo object.
        pageInfo.setGroupList(getGroupList());
        return pageInfo;
    }

    /**
     * Reset.
     */
    public void reset() {
        hasMore = false;
        // With lastVersion back at -1, the next response is treated as a first page unless its
        // version is also -1.
        lastVersion = -1;
        reqId = -1;
        subjectId = -1;
        tag = null;
    }
}
