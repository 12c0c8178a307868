package com.tencent.assistant.module;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.listener.AppGroupListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

/**
 * Delivers one page to an AppGroupListener with result code 0. groupList holds only that page, and
 * isFirstPage is true when the engine has just cleared its accumulated list.
 */
class AppGroupSuccessNotifier implements ListenerAction {

    /**
     * AppGroupEngine
     */
    final AppGroupEngine engine;
    final int seq;
    final boolean isFirstPage;
    final List groupList;
    final AppGroupInfo pageInfo;

    /**
     * Instantiates a new app group success notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param isFirstPage the is first page
     * @param groupList the group list
     * @param pageInfo the page info
     */
    AppGroupSuccessNotifier(AppGroupEngine engine, int seq, boolean isFirstPage, List groupList, AppGroupInfo pageInfo) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.isFirstPage = isFirstPage;
        this.groupList = groupList;
        this.pageInfo = pageInfo;
    }

    @Override
    public void accept(Object listener) {
        // The cast assumes only AppGroupListener instances are registered; any other type throws
        // ClassCastException.
        notifySuccess((AppGroupListener)listener);
    }

    /**
     * Notify success.
     *
     * @param listener the listener
     */
    public void notifySuccess(AppGroupListener listener) {
        listener.onGroupList(seq, 0, isFirstPage, groupList, pageInfo);
    }
}
