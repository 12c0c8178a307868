/*
 * Background step of loadCategories: tries the disk cache and sends a network request only when
 * loadFromCache reports that nothing was applied.
 */
package com.tencent.assistant.module;

class CategoryLoadTask
  implements Runnable
{
  final AppCategoryManager owner;

  CategoryLoadTask(AppCategoryManager manager)
  {
    this.owner = manager;
  }

  @Override
  public void run()
  {
    if (!this.owner.loadFromCache())
      this.owner.requestCategories();
  }
}
