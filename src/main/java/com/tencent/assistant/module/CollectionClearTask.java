/*
 * A Runnable that CollectionEngine hands to the temporary thread manager after removing an app
 * from the collection; it clears the stored collection response cache.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;

class CollectionClearTask
  implements Runnable
{
  final CollectionEngine engine;

  CollectionClearTask(CollectionEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void run()
  {
    JceCacheManager.getInstance().clearCollectionCache();
  }
}
