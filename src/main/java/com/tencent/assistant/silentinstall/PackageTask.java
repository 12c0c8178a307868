/*
 * Base Callable for executor work, holding the context, the TaskBean and an optional callback that
 * subclasses use in call(); TaskExecutor chooses the subclass by action.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;

import java.util.concurrent.Callable;

public abstract class PackageTask
  implements Callable
{
  protected TaskBean bean;
  protected Context context;
  protected TaskCallback callback;

  public PackageTask(Context taskContext, TaskBean task, TaskCallback taskCallback)
  {
    this.context = taskContext;
    this.bean = task;
    this.callback = taskCallback;
  }
}
