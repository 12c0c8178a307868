/*
 * A pull-to-load-more list for a topic page, fed by a TopicEngine. setTopicModel must come first:
 * it registers the callback and this view as the refresh listener. The callback routes results
 * through the page scroll listener to TopicListMessageHandler, which merges data and calls
 * handleLoadResult. The AppAdapter is looked up lazily from the inner ListView, and first-page
 * failures other than -800 are retried once before an error shows.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.TopicEngine;
import com.tencent.assistant.activity.callback.MixedResultCallback;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.utils.ViewUtils;

public class TopicListView extends TXGetMoreListView implements ITXRefreshListViewListener{

	TopicEngine topicModel;
	MixedResultCallback topicListListener;
	GameImageView titleImage;
	TextView  titleContent;
	AppAdapter adapter = null;
	AppListView.ApplistRefreshListener refreshListener;
	/**
	 * One retry is allowed per run of failures; every successful load resets it to 1.
	 */
	private int remainingRetries = 1;
	
	/**
	 * Message codes for TopicListMessageHandler: 1 is a load result and 2 is a redisplay of loaded
	 * rows.
	 */
	private final int MODE_REFRESH = 1;
	private final int MODE_LOAD_MORE = 2;
	
	/**
	 * These are the same map keys TopicListCallback writes and TopicListMessageHandler reads.
	 */
	private final String KEY_FIRST_PAGE = "isFirstPage";
	private final String KEY_DATA = "key_data";
	
	ViewPageScrollListener  pageScrollListener;
	ViewInvalidateMessageHandler messageHandler;
	
	/**
	 * The callback and handler are created once per view, so the exact instance added to the
	 * engine can later be removed.
	 */
	public TopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		topicListListener = new TopicListCallback(this);
		messageHandler = new TopicListMessageHandler(this);
	}

	public void setTopicModel(TopicEngine model){
		this.topicModel = model;
		this.topicModel.addListener(topicListListener);
		this.setRefreshListViewListener(this);
	}

	/**
	 * This must follow setTopicModel, and it removes the same callback instance registered there.
	 */
	public void onDetach(){
		this.topicModel.removeListener(topicListListener);
	}
	
	/*刷新页面方法*/
	public void refreshData(){
		// resolveAdapter expects the inner list to already have an AppAdapter set.
		if(adapter == null)
			resolveAdapter();
		// With rows already loaded, they are redisplayed through the handler without a request;
		// with none, the engine is asked to notify its listeners.
		if(adapter.getCount()>0)
		{
			ViewInvalidateMessage message = new ViewInvalidateMessage(MODE_LOAD_MORE, null, messageHandler);
			pageScrollListener.sendMessage(message);
		}
		else{
			this.topicModel.notifyUpdate();
		}
		// The footer follows whether the engine reports more pages.
		onRefreshComplete(topicModel.hasMore());
	}
	
	/**
	 * 根据listview 获取adapter,忽略是否为AppAdapter互相判断
	 */
	private void resolveAdapter()
	{
		// Once header views are added, ListView returns a HeaderViewListAdapter, so the AppAdapter
		// has to be unwrapped from it.
		ListAdapter oriAdapter = ((ListView)contentView).getAdapter();
		if(oriAdapter instanceof HeaderViewListAdapter)
			adapter = (AppAdapter)((HeaderViewListAdapter)oriAdapter).getWrappedAdapter();
		else
			adapter = (AppAdapter)((ListView)contentView).getAdapter();
		if(adapter == null )
		{
		}
		
	}

	/**
	 * 在list的最上方添加header，在title中显示专题
	 */
	public void addTopicHeader(LayoutInflater inflater) {
		final LinearLayout.LayoutParams params;
		// The header height keeps a 690:270 width-to-height ratio with integer division; for
		// example, a 1080 px wide screen gives 1080*270/690 = 422 px.
		int width = ViewUtils.getScreenWidth() * 270 / 690;

		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, width);
		View titleView =  inflater.inflate(R.layout.game_topic_head, null);
		titleImage = (GameImageView) titleView.findViewById(R.id.title_img);
		titleImage.setLayoutParams(params);
		titleImage.setStatInfo(10004, 0, 2);
		titleContent = (TextView) titleView.findViewById(R.id.title_content);
		((ListView)contentView).addHeaderView(titleView);
		((ListView)contentView).setCacheColorHint(getResources().getColor(R.color.transparent));
	}
	
	public void setRefreshListener(AppListView.ApplistRefreshListener listener)
	{
		this.refreshListener = listener;
	}
	/**
	 * TopicListMessageHandler calls this after merging; seq carries the request reason and is not
	 * read here.
	 */
	void  handleLoadResult(int seq, int err, boolean isFirst){
		// On success, an empty adapter is shown as error 1 rather than as an empty list; otherwise
		// the list redraws and the footer follows hasMore.
		if(err == 0){
			remainingRetries = 1;
			refreshListener.showContent();
			if(adapter == null)
				resolveAdapter();
			if(adapter.getCount() == 0){
				refreshListener.showError(1);
			}
			else{
				adapter.notifyDataSetChanged();
				onRefreshComplete(topicModel.hasMore());
			}
		}
		else{
			// A first-page error of -800 shows error 3 at once. Other codes request the current
			// page again once, so two failures in a row give one retry and then error 2.
			if(isFirst){
				if(-800 == err){
					refreshListener.showError(3);
				}
				else{
					if(remainingRetries > 0){
						remainingRetries -- ;
						this.topicModel.requestCurrentPage();
					}
					else{
						refreshListener.showError(2);
					}
				}
			}
			else{
				// A later-page failure keeps the rows already shown and only reports that loading
				// failed.
				onRefreshComplete(topicModel.hasMore());
				refreshListener.showLoadFailed();
			}
		}
	}
	public void setPageScrollListener(
			ViewPageScrollListener pageScrollListener) {
		this.pageScrollListener = pageScrollListener;
	}

	/**
	 * Pulling for more asks the engine for the next page, and the result comes back through
	 * TopicListCallback.
	 */
	@Override
	public void onRefresh(TXScrollViewBase.ScrollState scrollState) {
		topicModel.loadNext();
		
	}
	
	

	
}
