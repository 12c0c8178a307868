/*
 * Routes taps on the assistant tab's menu list to the screen that matches the tapped position.
 * Each started screen gets the owning page's id under "preActivityTagName". Positions 7 and 8
 * first check the login state and may start a login flow instead of a screen. Position 4 calls
 * into the self-update manager rather than starting an activity.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.collection.CollectionListActivity;
import com.tencent.assistant.component.listener.OnTMAItemClickListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.login.model.CoolmeLoginReflector;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.utils.XLog;

class AssistantTabItemClickListener extends OnTMAItemClickListener
{
  final AssistantTabActivity activity;
  /**
   * Page id of the owning screen, set once in the constructor and passed on to every screen
   * started from here.
   */
  final int tagName;

  AssistantTabItemClickListener(AssistantTabActivity assistantTabActivity, int pageId)
  {
    activity = assistantTabActivity;
    tagName = pageId;
  }

  /**
   * Position 4 checks for a newer build of the app; one found opens the self-update dialog, else a
   * toast says there is none. Positions with no branch do nothing.
   */
  @Override
  public void onTmaItemClick(AdapterView parent, View view, int position, long id)
  {
    // Logged on every tap, whatever the position.
    XLog.v("AssistantTabActivity", "isLogin:" + LoginProxy.getInstance().isLoggedIn());
    // Position 7 opens a login screen only while logged out. A logged-in tap on 7 matches none of
    // the later branches and does nothing.
    if ((position == 7) && (!LoginProxy.getInstance().isLoggedIn()))
    {
      Class loginActivityClass;
      try
      {
        // The login activity is loaded by class name, so a build without that class still works.
        loginActivityClass = CoolmeLoginReflector.loadClass("com.tencent.assistant.login.coolme.CoolmeLoginActivity");
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
        XLog.e("AssistantTabActivity", "", e);
        // fall back to the default login screen
        loginActivityClass = LoginActivity.class;
      }
      Intent intent = new Intent(activity.context, loginActivityClass);
      intent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(intent);
    }
    else if (position == 0)
    {
      Intent intent = new Intent(activity.context, UpdateListActivity.class);
      intent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(intent);
    }
    else if (position == 3)
    {
      Intent intent = new Intent(activity.context, WifiTransferActivity.class);
      intent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(intent);
    }
    else if (position == 2)
    {
      Intent intent = new Intent(activity.context, InstalledAppManagerActivity.class);
      intent.putExtra("preActivityTagName", tagName);
      // The installed-apps screen also gets its title string from resources; the other screens
      // receive only the page id.
      intent.putExtra("activityTitleName", activity.context.getResources().getString(R.string.soft_admin));
      activity.context.startActivity(intent);
    }
    else if (position == 6)
    {
      Intent intent = new Intent(activity.context, HelperFAQActivity.class);
      intent.putExtra("preActivityTagName", tagName);
      // The FAQ screen is a browser, and the static lite FAQ address is passed as the URL to open.
      intent.putExtra("com.tencent.assistant.BROWSER_URL", AssistantTabActivity.faqLiteUrl);
      activity.context.startActivity(intent);
    }
    else if (position == 5)
    {
      Intent intent = new Intent(activity.context, SettingActivity.class);
      intent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(intent);
    }
    else if (position == 1)
    {
      Intent intent = new Intent(activity.context, ApkMgrActivity.class);
      intent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(intent);
    }
    else if (position == 8)
    {
      // Logged out, the tap starts a mobile QQ login with login_type 2 instead of opening the
      // collection list. The user must tap again after logging in to reach the list.
      if (!LoginProxy.getInstance().isLoggedIn())
      {
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 2);
        LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, bundle);
      }
      else {
        Intent intent = new Intent(activity.context, CollectionListActivity.class);
        intent.putExtra("preActivityTagName", tagName);
        activity.context.startActivity(intent);
      }
    }
    else if (position == 4)
      SelfUpdateManager.getInstance().checkSelfUpdate(true);
  }
}
