/*
 * Shares an app to Qzone, QQ or WeChat. Each share method first stores the app and share models in
 * fields that later steps read. The Qzone path shows a dialog, after a mobile QQ login resumed
 * through UI event 1087 if needed, and that dialog's hide callback sends a ShareRequest through
 * BaseDataModule. The QQ path hands a Bundle to the Tencent SDK, and the WeChat path builds its
 * message on a worker thread. Request results return through onRequestSuccess and onRequestFailed
 * as tasks passed to postCallback, and destroy undoes the registrations made by the constructor
 * and notifyUpdate.
 */
package com.tencent.assistant.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.TextDialogItem;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.manager.QqOpenLoginManager;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseDataModule;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Iterator;

public class ShareEngine
  extends BaseDataModule
  implements UIEventListener
{
  IWXAPI wxApi;
  SimpleAppModel appModel;
  ShareAppModel shareModel;
  /**
   * Dialog listener that reads appModel and shareModel back from this engine.
   */
  ViewDialogItem dialogItem = new ShareDialogListener(this);
  private Tencent tencentApi;
  private Dialog loadingDialog;
  /**
   * Set only by shareToQzone, so a later QQ or WeChat share reports with whatever context an
   * earlier Qzone share left, or with null.
   */
  private Context context = null;
  private int requestSeq;
  private ShareResultListener resultListener = new ShareResultHandler(this);
  
  public ShareEngine()
  {
    addListener(this.resultListener);
  }
  
  /**
   * The loading dialog opened by shareToQQ and shareToWeChat is closed in this class only by
   * resume and destroy.
   */
  private void showLoading()
  {
    TextDialogItem loadingItem = new TextDialogItem();
    loadingItem.content = "";
    loadingItem.enabled = true;
    this.loadingDialog = DialogUtils.showLoadingDialog(loadingItem);
    this.loadingDialog.show();
  }
  
  private void dismissLoading()
  {
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }
  }
  
  public void notifyUpdate()
  {
    AstApp.getInstance().getConfig().addUIEventListener(1087, this);
  }
  
  public void unregister()
  {
    AstApp.getInstance().getConfig().removeUIEventListener(1087, this);
  }
  
  /**
   * Returns early when either model is null. With a mobile QQ identity the dialog opens at once.
   * Otherwise login starts with from=1, stored both in the bundle and in TicketStore, so
   * handleUIEvent treats the login result as a Qzone share.
   */
  public void shareToQzone(Context callerContext, SimpleAppModel simpleAppModel, ShareAppModel shareAppModel)
  {
    if ((simpleAppModel == null) || (shareAppModel == null)) {
      return;
    }
    this.context = callerContext;
    this.appModel = simpleAppModel;
    this.shareModel = shareAppModel;
    if (LoginProxy.getInstance().isMobileQ())
    {
      DialogUtils.showShareQzDialog(simpleAppModel, shareAppModel, this.dialogItem);
      return;
    }
    // Log in with mobile QQ first; the share dialog is shown once event 1087 arrives
    Bundle loginBundle = new Bundle();
    loginBundle.putInt("login_type", 6);
    loginBundle.putInt("from", 1);
    TicketStore.setFrom(1);
    LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, loginBundle);
  }
  
  /**
   * Called from the dialog's onHide, which first checks that both models are non-null. The
   * returned sequence is kept so destroy can cancel the request.
   */
  void sendShareRequest(String content)
  {
    ShareRequest request = new ShareRequest();
    request.setAppId(this.appModel.appId);
    request.setTitle(buildTitle(this.shareModel));
    request.setSummary(buildSummary(this.appModel, this.shareModel));
    request.setContent(content);
    request.setIconUrl(this.appModel.iconUrl);
    this.requestSeq = sendRequest(request);
  }
  
  /**
   * Returns early when either model is null. The Tencent instance is created once and then reused.
   * The bundle carries req_type 1, title, summary, a jump URL with the app id and action
   * parameters, and the app icon as its image.
   */
  public void shareToQQ(Activity activity, SimpleAppModel simpleAppModel, ShareAppModel shareAppModel)
  {
    System.currentTimeMillis();
    if ((simpleAppModel == null) || (shareAppModel == null)) {
      return;
    }
    WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
    showLoading();
    this.appModel = simpleAppModel;
    this.shareModel = shareAppModel;
    if (this.tencentApi == null) {
      this.tencentApi = Tencent.createInstance(QqOpenLoginManager.qqOpenAppId, AstApp.getInstance().getApplicationContext());
    }
    Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", buildTitle(this.shareModel));
    params.putString("summary", buildSummary(simpleAppModel, this.shareModel));
    // Example with appId 123, actionFlag 1 and no params:
    // ...appid=123&from=mqq&actionFlag=1&params=
    params.putString("targetUrl", String.format("http://apps.example/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s", new Object[] { Long.valueOf(simpleAppModel.appId), "mqq" + buildActionParams(this.shareModel) }));
    params.putString("imageUrl", simpleAppModel.iconUrl);
    if (activityRef.get() != null) {
      this.tencentApi.shareToQQ(activityRef.get(), params);
    }
  }
  
  /**
   * Saves the share type (1 for timeline, 2 otherwise) so SharePrefs.getShareType can read it
   * back. It then shows loading and builds and sends the message off the calling thread in
   * ShareToWeChatTask.
   */
  public void shareToWeChat(Context callerContext, SimpleAppModel simpleAppModel, ShareAppModel shareAppModel, boolean toTimeline)
  {
    System.currentTimeMillis();
    if ((simpleAppModel == null) || (shareAppModel == null)) {
      return;
    }
    SharePrefs.saveShareType(toTimeline ? 1 : 2);
    showLoading();
    this.appModel = simpleAppModel;
    this.shareModel = shareAppModel;
    TemporaryThreadManager.get().start(new ShareToWeChatTask(this, callerContext, toTimeline));
  }
  
  /**
   * WeChat transaction id made of the type followed by the current time in milliseconds; a null
   * type gives the milliseconds alone.
   */
  String buildTransaction(String type)
  {
    return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }
  
  /**
   * Encodes the bitmap as PNG in memory; when recycle is true the caller's bitmap is unusable
   * afterwards. A failure on close is only printed, and the bytes already collected are still
   * returned.
   */
  public byte[] compressToPng(Bitmap bitmap, boolean recycle)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    if (recycle) {
      bitmap.recycle();
    }
    byte[] bytes = out.toByteArray();
    try
    {
      out.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bytes;
  }
  
  /**
   * actionFlag comes from the argument but params from this.shareModel. The whole query is encoded
   * once so it nests in the outer URL: {a=1,b=2} gives &actionFlag=1&params=a%3D1%26b%3D2.
   */
  String buildActionParams(ShareAppModel shareAppModel)
  {
    return new StringBuilder().append("&actionFlag=").append(shareAppModel.shareType).append("&params=")
        .append(URLEncoder.encode(bundleToQuery(this.shareModel == null ? null : this.shareModel.extras))).toString();
  }
  
  /**
   * Joins the entries as key=value pairs separated by &, in keySet iteration order, then drops the
   * leading &; {a=1,b=2} gives a=1&b=2. A null or empty bundle gives an empty string. Values are
   * read with getString, so non-String values appear as null.
   */
  private String bundleToQuery(Bundle bundle)
  {
    StringBuilder query = new StringBuilder();
    if ((bundle == null) || (bundle.isEmpty())) {
      return query.toString();
    }
    Iterator<String> keys = bundle.keySet().iterator();
    while (keys.hasNext())
    {
      String key = keys.next();
      query.append("&" + key + "=" + bundle.getString(key));
    }
    String result = query.toString();
    if (result.startsWith("&")) {
      return result.substring(1);
    }
    return result;
  }
  
  /**
   * Pipe-separated summary of share text, formatted file size, download count and rating. The
   * score keeps only the first three characters of its string form, so 4.567 becomes 4.5,
   * truncated rather than rounded.
   */
  String buildSummary(SimpleAppModel simpleAppModel, ShareAppModel shareAppModel)
  {
    return shareAppModel.content + "|" + MemoryUtils.formatSizeM(simpleAppModel.fileSize) + "|" + TextUtil.getDownloadNum(simpleAppModel.downloadCount, 0) + "|" + getAppString(R.string.share_rate, new Object[] { String.valueOf(simpleAppModel.score).substring(0, 3) });
  }
  
  /**
   * Chooses the title format by shareType (1, 2 or any other value) but always fills it with
   * this.appModel's name, so appModel must already be set.
   */
  String buildTitle(ShareAppModel shareAppModel)
  {
    switch (shareAppModel.shareType)
    {
    case 1: 
      return AstApp.getInstance().getApplicationContext().getString(R.string.share_box_title_n, new Object[] { this.appModel.appName });
    case 2: 
      return AstApp.getInstance().getApplicationContext().getString(R.string.share_box_title_q, new Object[] { this.appModel.appName });
    default: 
      return AstApp.getInstance().getApplicationContext().getString(R.string.share_box_title, new Object[] { this.appModel.appName });
    }
  }
  
  private String getAppString(int resId, Object... formatArgs)
  {
    return AstApp.getInstance().getApplicationContext().getString(resId, formatArgs);
  }
  
  @Override
  public void handleUIEvent(Message msg)
  {
    switch (msg.what)
    {
    case 1087: 
    {
      Bundle data = (Bundle)msg.obj;
      int i;
      // The bundle's "from" wins. The stored value is used only when it is absent and is cleared
      // either way, so it is consumed once.
      if ((data != null) && (data.containsKey("from")))
      {
        i = data.getInt("from");
        TicketStore.setFrom(0);
      }
      else
      {
        i = TicketStore.getFrom();
        TicketStore.setFrom(0);
      }
      // Only from=1, the value shareToQzone sets, leads to the dialog, and the dialog is posted to
      // the main thread with postToMain.
      if (i == 1) {
        postToMain(new ShowQzDialogTask(this));
      }
      break;
    }
    case 1088: 
      Toast.makeText(AstApp.getInstance().getApplicationContext(), "", 0).show();
      break;
    default: 
      break;
    }
  }
  
  /**
   * Uses the activity's page ids when the stored context is a BaseActivity; otherwise both ids
   * default to 2000.
   */
  final void reportShareSuccess()
  {
    int prePageId = 2000;
    int pageId;
    if ((this.context != null) && ((this.context instanceof BaseActivity)))
    {
      BaseActivity activity = (BaseActivity)this.context;
      pageId = activity.getPageId();
      prePageId = activity.getPrePageId();
    }
    else
    {
      pageId = 2000;
    }
    StatReporter.getInstance().reportDelayed(pageId, prePageId, "-1", 1306, (byte)0, null);
  }
  
  /**
   * Both outcomes reset the login identity in the background, then wrap the result in a
   * ShareSuccessTask or ShareFailureTask for postCallback.
   */
  @Override
  protected void onRequestSuccess(int seq, JceStruct request, JceStruct response)
  {
    LoginProxy.getInstance().resetIdentityAsync();
    postCallback(new ShareSuccessTask(this, seq, request, response));
  }
  
  @Override
  protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
  {
    XLog.v("ShareEngine", "seq:" + seq + ", errorCode:" + errorCode);
    LoginProxy.getInstance().resetIdentityAsync();
    postCallback(new ShareFailureTask(this, seq, errorCode, request, response));
  }
  
  public void idle() {}
  
  /**
   * Registers again for event 1087 and closes any loading dialog left open by a QQ or WeChat
   * share.
   */
  public void resume()
  {
    notifyUpdate();
    dismissLoading();
  }
  
  /**
   * Cancels the last share request, releases the Tencent web view and clears the shared models; a
   * later onHide then finds null models and shows the error toast.
   */
  public void destroy()
  {
    unregister();
    removeListener(this.resultListener);
    cancelRequest(this.requestSeq);
    if (this.tencentApi != null) {
      this.tencentApi.webViewDestroy();
    }
    this.shareModel = null;
    this.appModel = null;
    this.wxApi = null;
    this.tencentApi = null;
    dismissLoading();
    this.loadingDialog = null;
  }
}
