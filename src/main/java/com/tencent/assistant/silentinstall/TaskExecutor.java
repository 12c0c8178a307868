/*
 * Maps each TaskBean to a PackageTask by its action and runs it on one background thread, so tasks
 * never overlap and run in submit order.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor
{
  private Context context;
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  public TaskExecutor(Context appContext)
  {
    this.context = appContext;
  }

  private PackageTask createTask(TaskBean task, TaskCallback callback)
  {
    if (task.action == 1)
      return new InstallTask(this.context, task, callback);
    if (task.action == -1)
      return new SilentInstallTask(this.context, task, callback);
    // Any action other than 1 or -1 throws here, on the submitting thread, before anything is
    // queued.
    throw new RuntimeException("Unkown type:" + task.action);
  }

  public Future submit(TaskBean task, TaskCallback callback)
  {
    return this.executor.submit(createTask(task, callback));
  }
}
