/*
 * Paged loading for game lists. Subclasses build the request for one page in requestPage, while
 * this class tracks request ids, the page index and whether more pages remain. loadFirstPage
 * resets paging and replaces any pending first-page request. loadNextPage moves ahead one page at
 * a time until pageIndex reaches pageSize. A failed next-page request sets a retry flag, so the
 * next call asks for the same page again instead of moving on.
 */
package com.tencent.assistant.activity.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

public abstract class BaseGameEngine extends BaseDataModule {
    /**
     * Both id fields hold -1 until a request is sent, and only positive ids are ever cancelled.
     */
    protected int currentSeq = -1;
    protected boolean more = true;
    protected int nextSeq = -1;
    protected int pageIndex = 1;
    /**
     * Holds the server's page count as set by subclasses; it stays 0 until a response sets it.
     */
    protected int pageSize;
    private boolean retryNext;

    static boolean checkCache(BaseGameEngine baseGameEngine) {
        return baseGameEngine.loadFromCache();
    }

    public void loadAsync() {
        TemporaryThreadManager.get().start(new AsyncLoadTask(this));
    }

    // No cached data is kept, so a network load always follows.
    private boolean loadFromCache() {
        return false;
    }

    public int loadFirstPage() {
        if (this.currentSeq > 0) {
            cancelRequest(this.currentSeq);
        }
        this.pageIndex = 1;
        this.more = true;
        this.retryNext = false;
        this.currentSeq = requestPage(-1, this.pageIndex);
        return this.currentSeq;
    }

    public boolean hasMore() {
        return this.more;
    }

    public int loadNextPage() {
        XLog.d("Harlow", "[" + getClass().getSimpleName() + "] getNextPage, pageIndex:" + this.pageIndex + ", pageSize:" + this.pageSize);
        // Before any response pageSize is 0, so this returns -1. With pageIndex 3, pageSize 3 and
        // no retry pending it also returns -1, but after a failed page 3 it asks for page 3 again.
        if (this.pageIndex >= this.pageSize && !this.retryNext) {
            return -1;
        }
        return requestNextPage();
    }

    private int requestNextPage() {
        if (this.nextSeq > 0) {
            cancelRequest(this.nextSeq);
        }
        // pageIndex advances before any response arrives; after a failed request it stays, so the
        // same page is requested again.
        if (this.retryNext) {
            this.retryNext = false;
        } else {
            this.pageIndex++;
        }
        // The id just cancelled is handed to requestPage as its requestId argument.
        this.nextSeq = requestPage(this.nextSeq, this.pageIndex);
        return this.nextSeq;
    }

    @Override
    protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response) {
        XLog.d("Harlow", "[" + getClass().getSimpleName() + "] onRequestSuccessed");
    }

    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("Harlow", "[" + getClass().getSimpleName() + "] onRequestFailed errorCode : " + errorCode);
        // Only a failed next-page request past page 1 arms the retry; a failed first page does
        // not.
        if (requestId == this.nextSeq && this.pageIndex > 1) {
            this.retryNext = true;
        }
    }

    protected abstract int requestPage(int requestId, int page);
}
