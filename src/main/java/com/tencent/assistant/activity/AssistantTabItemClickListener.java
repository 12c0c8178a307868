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

/**
 * Maps tab list positions to screens. Every screen started here receives tagName as
 * preActivityTagName.
 */
class AssistantTabItemClickListener extends OnTMAItemClickListener
{
  final AssistantTabActivity activity;
  final int tagName;

  AssistantTabItemClickListener(AssistantTabActivity paramAssistantTabActivity, int paramInt)
  {
    activity = paramAssistantTabActivity;
    tagName = paramInt;
  }

  /**
   * Position 4 checks for a newer build of the app; one found opens the self-update dialog, else a
   * toast says there is none. Positions with no branch do nothing.
   */
  @Override
  public void onTmaItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    XLog.v("AssistantTabActivity", "isLogin:" + LoginProxy.getInstance().isLoggedIn());
    // Position 7 opens a login screen only when logged out. When logged in, no branch below
    // matches 7, so nothing happens.
    if ((paramInt == 7) && (!LoginProxy.getInstance().isLoggedIn()))
    {
      Class localClass;
      try
      {
        // The class is loaded by name at run time, so a missing class shows up here as
        // ClassNotFoundException.
        localClass = CoolmeLoginReflector.loadClass("com.tencent.assistant.login.coolme.CoolmeLoginActivity");
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        localClassNotFoundException.printStackTrace();
        XLog.e("AssistantTabActivity", "", localClassNotFoundException);
        // fall back to the default login screen
        localClass = LoginActivity.class;
      }
      Intent localIntent = new Intent(activity.context, localClass);
      localIntent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 0)
    {
      Intent localIntent = new Intent(activity.context, UpdateListActivity.class);
      localIntent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 3)
    {
      Intent localIntent = new Intent(activity.context, WifiTransferActivity.class);
      localIntent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 2)
    {
      Intent localIntent = new Intent(activity.context, InstalledAppManagerActivity.class);
      localIntent.putExtra("preActivityTagName", tagName);
      // The installed-app manager also gets its title from the soft_admin string.
      localIntent.putExtra("activityTitleName", activity.context.getResources().getString(R.string.soft_admin));
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 6)
    {
      Intent localIntent = new Intent(activity.context, HelperFAQActivity.class);
      localIntent.putExtra("preActivityTagName", tagName);
      // The FAQ page opens in HelperFAQActivity with faqLiteUrl as its browser URL.
      localIntent.putExtra("com.tencent.assistant.BROWSER_URL", AssistantTabActivity.faqLiteUrl);
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 5)
    {
      Intent localIntent = new Intent(activity.context, SettingActivity.class);
      localIntent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 1)
    {
      Intent localIntent = new Intent(activity.context, ApkMgrActivity.class);
      localIntent.putExtra("preActivityTagName", tagName);
      activity.context.startActivity(localIntent);
    }
    else if (paramInt == 8)
    {
      // Position 8 asks a logged-out user to log in with login_type 2 instead of opening the
      // collection list.
      if (!LoginProxy.getInstance().isLoggedIn())
      {
        Bundle localBundle = new Bundle();
        localBundle.putInt("login_type", 2);
        LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, localBundle);
      }
      else {
        Intent localIntent = new Intent(activity.context, CollectionListActivity.class);
        localIntent.putExtra("preActivityTagName", tagName);
        activity.context.startActivity(localIntent);
      }
    }
    else if (paramInt == 4)
      SelfUpdateManager.getInstance().checkSelfUpdate(true);
  }
}
