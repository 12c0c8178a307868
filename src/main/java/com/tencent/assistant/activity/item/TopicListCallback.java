/*
 * Receives TopicEngine results for TopicListView. Item results are packed into a what-1
 * ViewInvalidateMessage, with the error in arg1, the reason in arg2, and the first-page flag and
 * list in a map. That message goes through the view's page scroll listener to
 * TopicListMessageHandler, while header results set the title image and tip text directly.
 */
package com.tencent.assistant.activity.item;

import com.tencent.assistant.activity.callback.MixedResultCallback;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TopicListCallback implements MixedResultCallback{
	final TopicListView view;
	TopicListCallback(TopicListView view){
		this.view = view;
	}
	@Override
	public void onItemsLoaded(int reason ,int errorCode, boolean isFirstPage, List appInfos){
		XLog.d("Corvin", "[TopicListView] onTopicListLoadedFinished");
		// Results are dropped until setPageScrollListener has been called on the view.
		if(view.pageScrollListener != null){
			ViewInvalidateMessage message = new ViewInvalidateMessage(1, null, view.messageHandler);
			message.arg1 = errorCode;
			message.arg2 = reason;
			Map<String,Object> extendData = new HashMap<String,Object>();
			extendData.put("isFirstPage", isFirstPage);
			extendData.put("key_data", appInfos);
			message.params = extendData;
			view.pageScrollListener.sendMessage(message);
		}
	}
	
	@Override
	public void onStringsLoaded(int reason ,int errorCode, String titleUrl, String tip){
		XLog.d("Corvin", "[TopicListView] onTopicListHeadInfoLoaded");
		// A null or empty string leaves the current header image or text unchanged; both header
		// fields exist only after addTopicHeader.
		if(titleUrl != null && titleUrl.length() > 0)
			view.titleImage.setImageUrl(titleUrl, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		if(tip != null && tip.length() > 0)
			view.titleContent.setText(tip);
	}
	
}
