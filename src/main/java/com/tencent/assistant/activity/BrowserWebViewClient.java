/*
 * WebView client for the browser activity. It shows and hides the progress bar around page loads
 * and records load timing through the page helper. It routes non-web URLs to the JS bridge or to
 * other activities, and picks an error state when a load fails.
 */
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

  BrowserWebViewClient(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    // Value 8 is GONE, which removes the progress bar from the layout once the page finishes.
    activity.progressBar.setVisibility(8);
    activity.refreshNavigation();
    activity.setPageLoaded(true);
    activity.pageHelper.updateLoadedTime();
    activity.pageHelper.doPageLoadFinished();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    activity.progressBar.setVisibility(0);
    activity.refreshNavigation();
    activity.setPageLoaded(false);
    // Authorization is loaded only for URLs that start with http; other schemes skip it.
    if ((url.startsWith("http")) || (url.startsWith("https")))
      activity.pageHelper.loadAuthorization(url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Returning true means this client handled the URL and the WebView must not load it; false
    // lets the WebView load it itself.
    boolean flag = true;
    if (TextUtils.isEmpty(url))
      flag = false;
    else if ((!url.startsWith("http")) && (!url.startsWith("https")))
    {
      // JS bridge calls are handled by the page helper
      if (url.startsWith("jsb://"))
        activity.pageHelper.invoke(url);
      else if ((!url.equals("about:blank;")) && (!url.equals("about:blank")))
      {
        // other schemes are handed to a matching activity
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (LinkDispatcher.handleIntent(view.getContext(), intent))
        {
          // A tmast link is opened through LinkDispatcher with the page id in a Bundle. Any other
          // handled scheme starts the intent directly, with the page id as an extra.
          if (intent.getScheme().equals("tmast"))
          {
            Bundle bundle = new Bundle();
            bundle.putInt("preActivityTagName", activity.getPageId());
            LinkDispatcher.openWithParams(activity.context, url, bundle);
          }
          else
          {
            intent.putExtra("preActivityTagName", activity.getPageId());
            view.getContext().startActivity(intent);
          }
        }
        else
          flag = false;
      }
      else if (Build.VERSION.SDK_INT >= 11)
        flag = false;
    }
    else
      flag = super.shouldOverrideUrlLoading(view, url);
    return flag;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // The failure state is 3 when no network is available and 2 otherwise.
    if (!NetworkUtils.isNetworkAvailable())
      activity.handleUIState(3);
    else
      activity.handleUIState(2);
  }
}
