package com.tencent.assistant.component;

/**
 * Callbacks a list view uses to switch its host page between content, an error page and a
 * load-failed notice.
 */
public interface AppListView$ApplistRefreshListener
{
  public abstract void showError(int type);

  public abstract void showContent();

  public abstract void showLoadFailed();
}
