/*
 * Base dialog fragment for the login screens. On start it centers and sizes its window, then shows
 * any error text passed under "error_msg". It reports page views and click events to StatReporter.
 * Subclasses supply registerListeners and unregisterListeners, which run on attach and detach, so
 * UI events reach the dialog only while it is attached to an activity. Subclasses must also bind
 * errorLayout, errorText and errorIcon before showErrorMessage does anything. An error shown with
 * a positive delay is hidden later by a HideErrorRunnable posted to the main handler.
 */
package com.tencent.assistant.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * @ClassName: BaseLoginDialog
 * @Description: 登录窗口基类
 */
public abstract class BaseLoginDialog extends DialogFragment implements UIEventListener {

          /**
           * Applied as the window's verticalMargin in onStart, so a subclass must set it before
           * the dialog starts.
           */
          protected float verticalMargin = 0.0f;

          protected RelativeLayout errorLayout;

          protected TextView errorText;

          protected ImageView errorIcon;

          /**
           * Display height, recorded again on each onStart.
           */
          protected int screenHeight;

          /**
           * Maximum width for the error text, 60% of the display width. It stays 0 until
           * adjustWidth runs while a dialog exists; for example, a 1080 px display gives 648.
           */
          protected int contentWidth;

          /**
           * Minimum version passed to ApkUtil when checking that the WeChat package is installed.
           */
          protected final int wechatMinVersion = 350;

          @Override
          public void onAttach(Activity activity) {
                    super.onAttach(activity);
                    registerListeners();
          }

          /**
           * Default does nothing; subclasses override it to react to the events they register for.
           */
          @Override
          public void handleUIEvent(Message msg) { }

          @Override
          public void onDetach() {
                    super.onDetach();
                    unregisterListeners();
          }

          public abstract void registerListeners();

          public abstract void unregisterListeners();

          @Override
          public void onStart() {
                    super.onStart();
                    XLog.i("Jie", ">>onStart>>");

                    // getDialog() is null when the fragment is not shown as a dialog, so window
                    // setup is skipped in that case.
                    if (getDialog() != null) {
                              Window window = getDialog().getWindow();
                              LayoutParams attributes = window.getAttributes();
                              // 指定窗口的位置
                              attributes.gravity = Gravity.CENTER;
                              Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                              // 最大宽度
                              attributes.width = (int) ((defaultDisplay.getWidth() * 0.983));
                              // 垂直方向的边距
                              attributes.verticalMargin = verticalMargin;
                              screenHeight = defaultDisplay.getHeight();
                              window.setAttributes(attributes);
                              // An outside touch cancels the dialog, which runs a subclass's
                              // onCancel.
                              getDialog().setCanceledOnTouchOutside(true);
                    }
                    Bundle arguments = getArguments();
                    String errorMsg = null;
                    if (arguments != null) {
                              errorMsg = arguments.getString("error_msg");
                    }
                    // An argument error is shown again on every start, with the default icon and
                    // 2-second auto hide.
                    if (!TextUtils.isEmpty(errorMsg)) {
                              showError(errorMsg);
                    }
          }

          protected void adjustWidth() {
                    if (getDialog() != null) {
                              Window window = getDialog().getWindow();
                              Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                              // Truncated to int; for example, 720 px gives 432.
                              contentWidth = (int) (defaultDisplay.getWidth() * 0.6);
                    }
          }


          public int getPageId() {
                    return 2000;
          }

          public int getPreActivityTagName() {
                    // Falls back to 2000, the same value as getPageId, when there are no arguments
                    // or the key is absent.
                    return getArguments() != null ? getArguments().getInt("preActivityTagName", 2000) : 2000;
          }

          @Override
          public void onActivityCreated(Bundle savedInstanceState) {
                    super.onActivityCreated(savedInstanceState);
                    // The page view is reported with the subclass's page id each time the host
                    // activity is created.
                    reportPageView();
          }

          public void reportPageView() {
                    // Uses slot "-1", code 100 and flag 0, whereas reportEvent uses code 200 and
                    // flag 1.
                    StatReporter.getInstance().reportDelayed(getPageId(), getPreActivityTagName(), "-1", 100, (byte) 0, null);
          }

          protected void showErrorMessage(String msg, long hideTextDelay, boolean showIcon) {
                    // Does nothing until all three error views are bound, or when msg is empty.
                    if (errorText != null && errorLayout != null && errorIcon != null && !TextUtils.isEmpty(msg)) {
                              // Width is computed lazily. If there is still no dialog it stays 0
                              // and no maximum width is set.
                              if (contentWidth == 0) {
                                        adjustWidth();
                              }
                              if (contentWidth != 0) {
                                        errorText.setMaxWidth(contentWidth);
                              }
                              errorText.setText(msg);
                              errorLayout.setVisibility(View.VISIBLE);
                              if (showIcon) {
                                        errorIcon.setVisibility(View.VISIBLE);
                              } else {
                                        errorIcon.setVisibility(View.GONE);
                              }
                              // A delay of zero or less keeps the banner visible with no timer, as
                              // the submit waiting message does with -1.
                              if (hideTextDelay > 0) {
                                        HandlerUtils.getMainHandler().postDelayed(new HideErrorRunnable(this), hideTextDelay);
                              }
                    }
          }

          protected void showError(String msg) {
                    // Shows the message with its icon and hides it after 2000 ms.
                    showErrorMessage(msg, 2000, true);
          }
          protected boolean isWxInstalled() {
                    IWXAPI wechat = WXAPIFactory.createWXAPI(AstApp.getInstance().getApplicationContext(), WXEntryActivity.appId, false);
                    // Both checks must pass: the installed package at the minimum version, and the
                    // SDK's own isWXAppInstalled.
                    return ApkUtil.isAppInstalledFromSystem("com.tencent.mm", wechatMinVersion) && wechat.isWXAppInstalled();
          }
          protected void reportEvent(String slotId, Map ext) {
                    StatReporter.getInstance().reportDelayed(getPageId(), getPreActivityTagName(), slotId, 200, (byte) 1, ext);
          }
}
