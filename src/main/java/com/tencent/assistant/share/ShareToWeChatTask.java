package com.tencent.assistant.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Runs on a worker thread and reads the engine's models, which must still be set because destroy()
 * clears them.
 */
class ShareToWeChatTask
  implements Runnable
{
  final ShareEngine engine;
  final Context context;
  final boolean shareToTimeline;
  
  ShareToWeChatTask(ShareEngine paramShareEngine, Context paramContext, boolean paramBoolean)
  {
    this.engine = paramShareEngine;
    this.context = paramContext;
    this.shareToTimeline = paramBoolean;
  }
  
  @Override
  public void run()
  {
    // Created once per engine, but registered again before every send.
    if (this.engine.wxApi == null) {
      this.engine.wxApi = WXAPIFactory.createWXAPI(this.context, WXEntryActivity.appId, false);
    }
    this.engine.wxApi.registerApp(WXEntryActivity.appId);
    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
    // Example with appId 123 on the timeline: ...appid=123&from=wx&isTimeline=true, and the action
    // params are appended next.
    localWXWebpageObject.webpageUrl = String.format("http://apps.example/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s", new Object[] { Long.valueOf(this.engine.appModel.appId), "wx&isTimeline=" + this.shareToTimeline });
    localWXWebpageObject.webpageUrl += this.engine.buildActionParams(this.engine.shareModel);
    WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
    // For the timeline the summary is joined onto the title and the description stays empty. Chats
    // get the two separately.
    localWXMediaMessage.title = this.shareToTimeline ? this.engine.buildTitle(this.engine.shareModel) + this.engine.buildSummary(this.engine.appModel, this.engine.shareModel) : this.engine.buildTitle(this.engine.shareModel);
    localWXMediaMessage.description = (this.shareToTimeline ? "" : this.engine.buildSummary(this.engine.appModel, this.engine.shareModel));
    try
    {
      // Returns the cached icon or starts a load. The callback ignores the result, so an uncached
      // icon means this share uses the launcher icon.
      Bitmap localBitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(this.engine.appModel.iconUrl, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON.getValue(), new ThumbnailCallback(this));
      // Fall back to the launcher icon while the app icon is not cached
      if (localBitmap == null) {
        localBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher);
      }
      localWXMediaMessage.thumbData = this.engine.compressToPng(localBitmap, false);
      SendMessageToWX.Req localReq = new SendMessageToWX.Req();
      localReq.transaction = this.engine.buildTransaction("webpage");
      localReq.message = localWXMediaMessage;
      localReq.scene = this.shareToTimeline ? 1 : 0;
      this.engine.wxApi.sendReq(localReq);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
