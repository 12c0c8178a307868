package com.tencent.assistant.silentinstall;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor
{
  private Context context;
  /**
   * One thread, so install and uninstall tasks run one at a time, in the order they are submitted.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  public TaskExecutor(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Action 1 builds an InstallTask and -1 a SilentInstallTask. Any other value throws out of
   * submit before anything is queued.
   */
  private PackageTask createTask(TaskBean paramTaskBean, TaskCallback paramTaskCallback)
  {
    if (paramTaskBean.action == 1)
      return new InstallTask(this.context, paramTaskBean, paramTaskCallback);
    if (paramTaskBean.action == -1)
      return new SilentInstallTask(this.context, paramTaskBean, paramTaskCallback);
    throw new RuntimeException("Unkown type:" + paramTaskBean.action);
  }

  public Future submit(TaskBean paramTaskBean, TaskCallback paramTaskCallback)
  {
    return this.executor.submit(createTask(paramTaskBean, paramTaskCallback));
  }
}
