package com.tencent.assistant.silentinstall;

/**
 * onInstallStart is called before onInstallResult, and both come from the executor thread.
 */
public abstract interface TaskCallback
{
  public abstract void onInstallResult(int paramInt, TaskBean paramTaskBean);

  public abstract void onInstallStart(TaskBean paramTaskBean);
}
