/*
 * Runs one downloadList batch off the UI thread. filterNewTasks deals with models that already
 * have tasks, submitModels starts downloads for the rest, and clearing isListTaskRunning lets the
 * next batch start.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.List;

class ListDownloadTaskRunnable
  implements Runnable
{
  final StatInfo info;
  final DownloadMiddleResolver owner;
  final List<SimpleAppModel> tasks;

  ListDownloadTaskRunnable(DownloadMiddleResolver owner, List<SimpleAppModel> tasks, StatInfo info)
  {
    this.owner = owner;
    this.tasks = tasks;
    this.info = info;
  }

  @Override
  public void run()
  {
    if (this.owner.getStatus() == 0)
    {
      List newTasks = this.owner.filterNewTasks(this.tasks);
      if ((newTasks != null) && (!newTasks.isEmpty()))
        this.owner.submitModels(newTasks, this.info);
      this.owner.isListTaskRunning = false;
    }
  }
}
