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

  ListDownloadTaskRunnable(DownloadMiddleResolver paramDownloadMiddleResolver, List<SimpleAppModel> paramList, StatInfo paramStatInfo)
  {
    this.owner = paramDownloadMiddleResolver;
    this.tasks = paramList;
    this.info = paramStatInfo;
  }

  @Override
  public void run()
  {
    if (this.owner.getStatus() == 0)
    {
      List localList = this.owner.filterNewTasks(this.tasks);
      if ((localList != null) && (!localList.isEmpty()))
        this.owner.submitModels(localList, this.info);
      this.owner.isListTaskRunning = false;
    }
  }
}
