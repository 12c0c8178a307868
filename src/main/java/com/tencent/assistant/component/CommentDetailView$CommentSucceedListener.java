package com.tencent.assistant.component;

public abstract interface CommentDetailView$CommentSucceedListener
{
  /**
   * type is 1 for a comment with text and 2 for a score-only one. score is the submitted score.
   */
  public abstract void onCommentSucceed(int type, boolean isNew, int score);
}
