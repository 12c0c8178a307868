/*
 * Singleton that pages through a feedback list five entries per request and tracks a count pushed
 * in through onDataChanged. reset restarts from an empty context, and each successful reply stores
 * its context for the next request. Pages, errors and count changes reach array-result listeners
 * as ListenerAction objects.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetFeedbackListRequest;
import com.tencent.assistant.protocol.jce.GetFeedbackListResponse;

import java.util.ArrayList;

public class FeedbackEngine extends BaseDataModule
  implements DataChangeListener
{
  private static int pageSize = 5;
  private static FeedbackEngine instance = null;
  private int requestId = -1;
  /**
   * Read at notify time by FeedbackCountCallback; set by refresh and onDataChanged.
   */
  int count = 0;

  /**
   * Paging context sent with the next request; empty means the first page.
   */
  private byte[] context = new byte[0];

  private FeedbackEngine() {}

  public static synchronized FeedbackEngine getInstance() {
    if (instance == null) {
      instance = new FeedbackEngine();
    }
    return instance;
  }

  public int getCount() {
    return this.count;
  }

  public void reset() {
    this.context = new byte[0];
    requestPage();
  }

  public void refresh() {
    this.count = 0;
    postCallback(new FeedbackCountCallback(this));
  }

  @Override
  public void onDataChanged(String tag) {
    // The tag must be a decimal integer string; anything else makes parseInt throw before count
    // changes or a callback is posted. For example, a tag of "3" sets count to 3 and notifies
    // listeners with 3.
    this.count = Integer.parseInt(tag);
    postCallback(new FeedbackIndexCallback(this, this.count));
  }

  @Override
  protected void onRequestSuccess(int requestId, JceStruct request, JceStruct response) {
    GetFeedbackListResponse getFeedbackListResponse = (GetFeedbackListResponse)response;
    GetFeedbackListRequest feedbackListRequest = (GetFeedbackListRequest)request;
    this.context = getFeedbackListResponse.contextData;
    // A null or empty request context means this reply is the first page.
    boolean refresh = (feedbackListRequest.contextData == null) || (feedbackListRequest.contextData.length == 0);
    ArrayList list = getFeedbackListResponse.feedbackList;
    postCallback(new FeedbackListCallback(this, refresh, list));
  }

  @Override
  protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
    GetFeedbackListRequest feedbackListRequest = (GetFeedbackListRequest)request;
    boolean refresh = (feedbackListRequest.contextData == null) || (feedbackListRequest.contextData.length == 0);
    addCallback(new FeedbackErrorCallback(this, errorCode, refresh));
  }

  private void requestPage() {
    // A positive-id test skips cancelling while requestId is still the initial -1.
    if (0 < this.requestId) {
      cancelRequest(this.requestId);
    }
    GetFeedbackListRequest request = new GetFeedbackListRequest();
    request.pageSize = pageSize;
    request.contextData = this.context;
    this.requestId = sendRequest(request);
  }
}
