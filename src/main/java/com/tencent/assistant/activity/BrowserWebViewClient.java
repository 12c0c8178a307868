package com.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.net.NetworkUtils;

class BrowserWebViewClient extends WebViewClient
{
  final BrowserActivity activity;

  BrowserWebViewClient(BrowserActivity paramBrowserActivity)
  {
    activity = paramBrowserActivity;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    // Hides progress and marks the page loaded before the helper records the load time and
    // finishes the page.
    activity.progressBar.setVisibility(8);
    activity.refreshNavigation();
    activity.setPageLoaded(true);
    activity.pageHelper.updateLoadedTime();
    activity.pageHelper.doPageLoadFinished();
  }

  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    activity.progressBar.setVisibility(0);
    activity.refreshNavigation();
    activity.setPageLoaded(false);
    // Authorization is loaded only for URLs that begin with "http". Other schemes skip it.
    if ((paramString.startsWith("http")) || (paramString.startsWith("https")))
      activity.pageHelper.loadAuthorization(paramString);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Returning true tells the web view that this client handled the URL and it should not load
    // it. about:blank is passed to the web view on API 11 and later, and is kept from it on older
    // releases.
    boolean flag = true;
    // An empty URL is left to the web view.
    if (TextUtils.isEmpty(paramString))
      flag = false;
    else if ((!paramString.startsWith("http")) && (!paramString.startsWith("https")))
    {
      // JS bridge calls are handled by the page helper
      if (paramString.startsWith("jsb://"))
        activity.pageHelper.invoke(paramString);
      else if ((!paramString.equals("about:blank;")) && (!paramString.equals("about:blank")))
      {
        // other schemes are handed to a matching activity
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
        // When handleIntent returns false, the URL falls back to the web view.
        if (LinkDispatcher.handleIntent(paramWebView.getContext(), localIntent))
        {
          // tmast links open through LinkDispatcher with the page id in a bundle. Other schemes
          // start the intent directly with the same tag.
          if (localIntent.getScheme().equals("tmast"))
          {
            Bundle localBundle = new Bundle();
            localBundle.putInt("preActivityTagName", activity.getPageId());
            LinkDispatcher.openWithParams(activity.context, paramString, localBundle);
          }
          else
          {
            localIntent.putExtra("preActivityTagName", activity.getPageId());
            paramWebView.getContext().startActivity(localIntent);
          }
        }
        else
          flag = false;
      }
      else if (Build.VERSION.SDK_INT >= 11)
        flag = false;
    }
    else
      flag = super.shouldOverrideUrlLoading(paramWebView, paramString);
    return flag;
  }

  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    // No network shows UI state 3. Any other load error shows state 2.
    if (!NetworkUtils.isNetworkAvailable())
      activity.handleUIState(3);
    else
      activity.handleUIState(2);
  }
}
