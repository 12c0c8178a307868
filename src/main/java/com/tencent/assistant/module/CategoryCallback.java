/*
 * Reports the category lists already held in memory and is used when loadCategories finds both
 * lists filled. The lists are read from the manager when dispatched, not when posted, and they are
 * its live member lists.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.TripleListListener;

class CategoryCallback
  implements ListenerAction
{
  final AppCategoryManager owner;

  CategoryCallback(AppCategoryManager manager)
  {
    this.owner = manager;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((TripleListListener)listener);
  }

  public void dispatchResult(TripleListListener listener)
  {
    listener.onTripleList(-1, 0, this.owner.colorCards, this.owner.topCategories, this.owner.subCategories);
  }
}
