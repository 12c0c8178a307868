/*
 * Progress hooks for a package task: onInstallStart is called before the work, and onInstallResult
 * with the final code.
 */
package com.tencent.assistant.silentinstall;

public abstract interface TaskCallback
{
  public abstract void onInstallResult(int resultCode, TaskBean task);

  public abstract void onInstallStart(TaskBean task);
}
