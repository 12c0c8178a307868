package com.tencent.assistant.component.slidingdrawer;

import android.view.View;

/**
 * One drawer of SlidingDrawerFrameLayout. Its header view must be set before the drawer can be
 * opened or closed.
 */
class DrawerItem
{
  View view;
}
