package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.ArrayList;

/**
 * One category in the tree that AppCategoryManager builds; children keep the order of the
 * response.
 */
class CategoryNode
{
  final AppCategory category;
  final ArrayList children = new ArrayList();

  CategoryNode(AppCategory category)
  {
    this.category = category;
  }

  void addChild(CategoryNode child)
  {
    this.children.add(child);
  }
}
