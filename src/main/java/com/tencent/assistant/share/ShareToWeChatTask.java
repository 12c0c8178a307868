/*
 * Builds and sends a WeChat webpage share on the worker thread that ShareEngine.shareToWeChat
 * starts, reading appModel and shareModel from the engine when it runs. The message links to the
 * app jump page, sets title and description by the timeline flag, and attaches a PNG thumbnail.
 * Any exception while building the thumbnail or sending is printed and the share is dropped.
 */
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

class ShareToWeChatTask
  implements Runnable
{
  final ShareEngine engine;
  final Context context;
  final boolean shareToTimeline;
  
  ShareToWeChatTask(ShareEngine shareEngine, Context callerContext, boolean toTimeline)
  {
    this.engine = shareEngine;
    this.context = callerContext;
    this.shareToTimeline = toTimeline;
  }
  
  @Override
  public void run()
  {
    // The API object is created once and kept on the engine, but registerApp runs on every share.
    if (this.engine.wxApi == null) {
      this.engine.wxApi = WXAPIFactory.createWXAPI(this.context, WXEntryActivity.appId, false);
    }
    this.engine.wxApi.registerApp(WXEntryActivity.appId);
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = String.format("http://apps.example/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s", new Object[] { Long.valueOf(this.engine.appModel.appId), "wx&isTimeline=" + this.shareToTimeline });
    webpage.webpageUrl += this.engine.buildActionParams(this.engine.shareModel);
    WXMediaMessage message = new WXMediaMessage(webpage);
    // Timeline shares put title and summary together in the title and leave the description empty;
    // chat shares keep them apart.
    message.title = this.shareToTimeline ? this.engine.buildTitle(this.engine.shareModel) + this.engine.buildSummary(this.engine.appModel, this.engine.shareModel) : this.engine.buildTitle(this.engine.shareModel);
    message.description = (this.shareToTimeline ? "" : this.engine.buildSummary(this.engine.appModel, this.engine.shareModel));
    try
    {
      // Yields a bitmap only when the icon is already cached, and ThumbnailCallback does nothing,
      // so an icon that loads later never reaches this message.
      Bitmap thumb = ThumbnailManager.getInstance().getThumbnailOrLoad(this.engine.appModel.iconUrl, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON.getValue(), new ThumbnailCallback(this));
      // Fall back to the launcher icon while the app icon is not cached
      if (thumb == null) {
        thumb = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher);
      }
      message.thumbData = this.engine.compressToPng(thumb, false);
      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = this.engine.buildTransaction("webpage");
      req.message = message;
      // Scene 1 posts to the timeline and 0 to a chat.
      req.scene = this.shareToTimeline ? 1 : 0;
      this.engine.wxApi.sendReq(req);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
