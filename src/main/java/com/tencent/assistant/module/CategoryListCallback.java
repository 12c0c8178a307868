/*
 * Passes a TripleListListener the top and sub lists built by a cache load. Those lists are fixed
 * when the callback is created and may be null. The color cards, by contrast, are read from the
 * manager at dispatch time, so they reflect whichever load finished last.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.TripleListListener;

import java.util.ArrayList;

class CategoryListCallback
  implements ListenerAction
{
  final AppCategoryManager owner;
  final ArrayList subCategories;
  final ArrayList topCategories;

  CategoryListCallback(AppCategoryManager manager, ArrayList topCategories, ArrayList subCategories)
  {
    this.owner = manager;
    this.topCategories = topCategories;
    this.subCategories = subCategories;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((TripleListListener)listener);
  }

  public void dispatchResult(TripleListListener listener)
  {
    listener.onTripleList(-1, 0, this.owner.colorCards, this.topCategories, this.subCategories);
  }
}
