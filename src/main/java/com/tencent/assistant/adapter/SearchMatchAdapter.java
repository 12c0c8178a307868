/*
 * Backs a search-suggestion list that puts app rows first and word rows after them in one flat
 * position range, so with 3 apps and 2 words positions 0-2 are apps and 3-4 are words. updateData
 * copies the supplied lists and notifies the view, getView inflates or reuses a cell per row type
 * and binds it, and taps on an app's state button route to handleDownloadAction, which acts on the
 * app's current download state. registerListeners subscribes to UI events 1008 and 1015,
 * handleUIEvent answers them by posting a refresh, and unregisterListeners removes the same two
 * subscriptions.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;

public class SearchMatchAdapter extends BaseAdapter implements UIEventListener {
    /**
     * The two view type ids are 0 and 1, inside the range 0 to getViewTypeCount()-1 that the list
     * view expects for recycling.
     */
    private static int appItemViewType = 0;
    private static int wordItemViewType = 1;
    private LayoutInflater inflater = null;
    
    /**
     * Holds SimpleAppModel entries (cast in getView and handleUIEvent); wordList holds Strings.
     * Both stay null until updateData receives a non-null list for them.
     */
    private ArrayList appList = null;
    private ArrayList wordList = null;
        
    private View.OnClickListener wordClickListener = null;
        
    /**
     * Searched by tag in handleDownloadAction to find the icon view that plays the download
     * animation.
     */
    private View parentView = null;
    
    /**
     * Page value copied into each StatInfo built for app rows and download actions; replaced on
     * every updateData call.
     */
    String statPage = null;
    
    Context context;
    
    public SearchMatchAdapter(Context context, View parentView, View.OnClickListener onClickListener) {
        
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        wordClickListener = onClickListener;
        this.parentView = parentView;
    }    
    
    /**
     * A null argument leaves that section as it was, while a non-null one, even empty, replaces
     * its contents inside an adapter-owned list, so the caller's list object is not held. The view
     * is notified in every case.
     */
    public void updateData(ArrayList appList, ArrayList wordList,String page) {
        
        statPage = page;
        if (appList != null) {
            if (this.appList == null) {
                this.appList = new ArrayList();
                this.appList.addAll(appList);
            } else {
                this.appList.clear();
                this.appList.addAll(appList);
            }
        }
        
        if (wordList != null) {
            if (this.wordList == null) {
                this.wordList = new ArrayList();
                this.wordList.addAll(wordList);
            } else {
                this.wordList.clear();
                this.wordList.addAll(wordList);
            }
        }
        
        // notify
        notifyDataSetChanged();
    }
    
    /**
     * Estimates the pixel height of all rows without measuring views: each app row is an 18sp plus
     * a 10sp text line and 26.5dp, each word row a 16sp line plus 32dp and 2px. With per-row
     * heights of 120 and 90, 3 apps and 2 words give 3*120 + 2*90 = 540.
     */
    public int getContentHeight() {
        
        int height = 0;
        if (null != appList) {
        	int searchAppListItemHeight = getTextLineHeight(ViewUtils.getSpValueForFont(18)) + getTextLineHeight(ViewUtils.getSpValueForFont(10)) + ViewUtils.dip2px(context, 26.5f);
        	height += appList.size() * searchAppListItemHeight;
        }
        
        if (null != wordList) {
            int wordItemHeight = getTextLineHeight(ViewUtils.getSpValueForFont(16)) + ViewUtils.dip2px(context, 32) + 2;
        	height += wordList.size() * wordItemHeight;
        }
        return height;
    }

	/**
	 * Full line extent of a default Paint at the given text size: top is negative and bottom
	 * positive, so bottom - top spans both; for top -19.0 and bottom 5.2 the result is ceil(24.2)
	 * = 25.
	 */
	private int getTextLineHeight(float sp) {
		Paint p = new Paint();
		p.setTextSize(sp);
		Paint.FontMetrics fm = p.getFontMetrics();
		return (int) Math.ceil(fm.bottom - fm.top);
	}

    @Override
    public Object getItem(int position) {
        
        // Maps a flat position onto the two lists: with 3 apps and 2 words, position 1 returns
        // appList.get(1), position 4 returns wordList.get(4 - 3) = wordList.get(1), and position 5
        // or beyond returns null.
        if (null != appList) {            
            if (position < appList.size()) {
                return appList.get(position);
            } else if (null != wordList 
                    && wordList.size() != 0 
                    && (position - appList.size() < wordList.size())) {
                return wordList.get(position - appList.size());
            }
        } else {
            if (null != wordList) {
                if (wordList.size() != 0 && position < wordList.size()) {
                    return wordList.get(position);
                }
            }
        }
        
        return null;
    }
    
    @Override
    public int getViewTypeCount() {
        
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        
        // Anything not inside the app section, including positions past the end, is reported as a
        // word row; with appList null every row is a word row.
        return appList != null && position < appList.size() ? appItemViewType : wordItemViewType; 
    }

    @Override
    public int getCount() {
        
        int count = 0;
        if (null != appList) {
            count += appList.size();
        } 
        
        if (null != wordList) {
            count += wordList.size();
        }
        
        return count;
    }

    @Override
    public long getItemId(int position) {
        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View view = null;
        if (appItemViewType == getItemViewType(position)) {
            SearchMatchViewHolder searchMatchViewHolder = null;
             // A recycled cell is reused only if its tag already holds an app holder; a cell built
             // for a word row has appHolder null and is replaced by a fresh inflation.
             if (convertView != null
                 && ((SearchMatchItemHolder) convertView.getTag()).appHolder != null) {
                 SearchMatchItemHolder holder = (SearchMatchItemHolder) convertView
                         .getTag();
                searchMatchViewHolder = holder.appHolder;
             } else {
                searchMatchViewHolder = new SearchMatchViewHolder(this);

                convertView = inflater.inflate(R.layout.search_app_item, null);
                searchMatchViewHolder.appIcon = (AppIconView) convertView
                        .findViewById(R.id.app_icon_img);
                searchMatchViewHolder.subtitle = (TextView) convertView
                        .findViewById(R.id.app_name_txt);
                searchMatchViewHolder.stateButton = (AppStateButton) convertView
                        .findViewById(R.id.state_app_btn);

                searchMatchViewHolder.rating = (RatingView) convertView
                        .findViewById(R.id.app_ratingview);
                searchMatchViewHolder.downloadCount = (TextView) convertView
                        .findViewById(R.id.download_times_txt);
                searchMatchViewHolder.divider = convertView.findViewById(R.id.app_updatesizeinfo);
                searchMatchViewHolder.category = (TextView) convertView
                        .findViewById(R.id.app_size_sumsize);
                searchMatchViewHolder.size = (TextView) convertView
                        .findViewById(R.id.app_score_truesize);
                searchMatchViewHolder.version = (TextView) convertView
                        .findViewById(R.id.app_size_text);
                searchMatchViewHolder.icon = (ImageView) convertView.findViewById(R.id.sort_num_image);
                searchMatchViewHolder.name = (TextView) convertView.findViewById(R.id.text_sort);
                searchMatchViewHolder.badge = (ImageView) convertView.findViewById(R.id.line1);
                searchMatchViewHolder.tag = (ImageView) convertView.findViewById(R.id.line2);
                SearchMatchItemHolder holder = new SearchMatchItemHolder(this);
                holder.appHolder = searchMatchViewHolder;
                convertView.setTag(holder);
            }
            
             searchMatchViewHolder.name.setVisibility(View.GONE);
            SimpleAppModel appModel = (SimpleAppModel) getItem(position);
            bindAppItem(searchMatchViewHolder, appModel, position);
            // for hide app badge image
            if(position < getCount()-1){
            	// Reached for every row but the last at getCount()-1; showing the images again
            	// matters because this cell may have been recycled from the last slot.
            	searchMatchViewHolder.badge.setVisibility(View.VISIBLE);
        		searchMatchViewHolder.tag.setVisibility(View.VISIBLE);
            }else{
            	// Only the final row of the whole list hides its two line images.
            	searchMatchViewHolder.badge.setVisibility(View.GONE);
        		searchMatchViewHolder.tag.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind so it carries this row's model and position
            // rather than those of the row the cell last showed.
            convertView.setOnClickListener(new SearchMatchDetailClickListener(this, appModel, position));
            view = convertView;
        } else {
            SearchMatchFooterHolder footerHolder = null;
            
            // Same reuse rule as app rows: only a cell whose tag holds a footer holder is kept.
            if (convertView != null
                    && ((SearchMatchItemHolder) convertView.getTag()).footerHolder != null) {
                SearchMatchItemHolder holder = (SearchMatchItemHolder) convertView
                        .getTag();
                footerHolder = holder.footerHolder;
            } else {
                convertView = inflater.inflate(R.layout.search_match_word,
                        null);

                footerHolder = new SearchMatchFooterHolder(this);
                footerHolder.title = (TextView) convertView
                        .findViewById(R.id.content);
                footerHolder.icon = (ImageView) convertView.findViewById(R.id.line1);
                footerHolder.arrow = (ImageView) convertView.findViewById(R.id.line2);
                SearchMatchItemHolder holder = new SearchMatchItemHolder(this);
                holder.footerHolder = footerHolder;
                convertView.setTag(holder);
            }
            
            // wordClickListener is one shared instance for all word rows; setting the view id to
            // the position lets the clicked view identify its row.
            convertView.setId(position);
            String word = (String) getItem(position);
            bindWordItem(footerHolder, word);
         // for hide word badge image
            if(position < getCount()-1){
            	footerHolder.icon.setVisibility(View.VISIBLE);
        		footerHolder.arrow.setVisibility(View.VISIBLE);
            }else{
            	footerHolder.icon.setVisibility(View.GONE);
        		footerHolder.arrow.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(wordClickListener);
            view = convertView;
        }

        return view;
    }
    
    /**
     * Builds a slot name from a 1-based position: position 0 passes 1 to TextUtil.parseSlotId and
     * the result is prefixed with 05_.
     */
    String getSlotName(int position) {
        String slotName = "05_" + TextUtil.parseSlotId(position + 1);
        
        return slotName;
    }      

    private void bindAppItem(SearchMatchViewHolder searchMatchViewHolder,
            SimpleAppModel appModel, int position) {
        if (appModel == null || searchMatchViewHolder == null) {
            return;
        }

        searchMatchViewHolder.subtitle.setText(appModel.appName);
        
        // 原创应用图标标记
        if (1 == ((int)(appModel.attrFlags >> 2) & 3)) {
        	// Reached only when bits 2-3 of attrFlags, shifted down and masked to 0..3, equal 1:
        	// attrFlags 4 (binary 0100) gives 1 and lands here, while 12 (binary 1100) gives 3 and
        	// takes the else branch.
        	Drawable mXinHua = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
        	// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        	// minimum size first; unset bounds would leave the icon with no area.
        	mXinHua.setBounds(0,0, mXinHua.getMinimumWidth(), mXinHua.getMinimumHeight());
        	searchMatchViewHolder.subtitle.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6));
        	searchMatchViewHolder.subtitle.setCompoundDrawables(null, null, mXinHua, null);
        } else {
        	// Cleared explicitly because a recycled cell may still carry the icon from an earlier
        	// app.
        	searchMatchViewHolder.subtitle.setCompoundDrawables(null, null, null, null);
        } 
 
        StatInfo statInfo = new StatInfo(appModel.versionCode, 200703, 0L, statPage, 0L);
        searchMatchViewHolder.appIcon
                .setSimpleAppModel(appModel, statInfo, -100L);

        searchMatchViewHolder.stateButton.setAppModel(appModel);

        searchMatchViewHolder.downloadCount.setText(
                TextUtil.getDownloadNum(appModel.downloadCount, 0));
        searchMatchViewHolder.rating.setRatingValue(appModel.score);
        // Available apps show the two-field layout with the divider, using category and size, and
        // hide version; others show only the version field, filled with the file size.
        if (appModel.isAvailable()) {
        	searchMatchViewHolder.divider.setVisibility(View.VISIBLE);
        	searchMatchViewHolder.version.setVisibility(View.GONE);
        	searchMatchViewHolder.category.setText(MemoryUtils.formatSizeM(appModel.fileSize));
        	searchMatchViewHolder.size.setText(MemoryUtils.formatSizeM(appModel.flags));
        } else {
        	searchMatchViewHolder.divider.setVisibility(View.GONE);
        	searchMatchViewHolder.version.setVisibility(View.VISIBLE);
        	searchMatchViewHolder.version.setText(MemoryUtils.formatSizeM(appModel.fileSize));
        }
        //根据应用下载状态绑定事件
        searchMatchViewHolder.stateButton.setOnClickListener(new SearchMatchActionClickListener(this, appModel, position));
        AppFlagHelper.applyFlagIcon(appModel, searchMatchViewHolder.icon);
    }

    private void bindWordItem(SearchMatchFooterHolder holder, String word) {
        holder.title.setText(word);
    }
    
    /**
     * Performs the action the state button stands for. It reuses the download task already
     * registered for the model or builds one from it, stamps it with scene 200703 and a StatInfo
     * carrying slotId, then switches on the app state from AppDataProcessor. A null model does
     * nothing.
     */
    void handleDownloadAction(SimpleAppModel appModel, String slotId) {
        
        if (null == appModel) {
            return;
        }
        
        DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);        
        StatInfo statInfo = new StatInfo(appModel.versionCode, 200703, 0L, statPage, 0L);
        statInfo.slotId = slotId;
        if (info == null) {
            info = DownloadInfo.fromAppModel(appModel, statInfo);
        }
        // Called for reused tasks as well as new ones, so both are given this call's scene and
        // StatInfo.
        info.setSceneAndStat(200703, statInfo);

        AppConst.AppState state = AppDataProcessor.getAppState(appModel);
        switch (state) {
            // A task that is downloading or waiting in the queue is removed, keyed by its appName.
            case DOWNLOADING:
            case QUEUING:
                DownloadMiddleResolver.removeTask(info.appName);
                break;
            case UPDATE:
            case DOWNLOAD:
                // The animation view is found by a tag equal to the app name, before the download
                // starts.
                ImageView flyAnimView = (ImageView) parentView
                        .findViewWithTag(info.appName);
                DownloadMiddleResolver.startDownload(info);
                AniUtil.startDownloadAnimation(flyAnimView);
                break;
            case PAUSED:
                DownloadMiddleResolver.resumeDownload(info);
                break;
            case DOWNLOADED:
                DownloadMiddleResolver.installApk(info);
                break;
            case INSTALLED:
                DownloadMiddleResolver.openApp(info);
                break;
            case INSTALLING:
                Toast.makeText(context, R.string.tips_slicent_install,
                        Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(context, R.string.tips_slicent_uninstall,
                        Toast.LENGTH_SHORT).show();
                break;
            // Failed or illegal states restart the download like a fresh one, but without the
            // animation.
            case FAIL:
            case ILLEGAL:
                DownloadMiddleResolver.startDownload(info);
                break;
            default:
                break;
        }
    }
    
    public void registerListeners() {
        // Event 1008 refreshes only when it concerns a listed app, while 1015 refills app info for
        // the whole list first; see handleUIEvent.
        AstApp.getInstance().getConfig().addUIEventListener(1008, this);
        AstApp.getInstance().getConfig().addUIEventListener(1015, this);
    }
    
    public void unregisterListeners() {
        AstApp.getInstance().getConfig().removeUIEventListener(1008, this);
        AstApp.getInstance().getConfig().removeUIEventListener(1015, this);
    }
    
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1015:
            {
                AppDataProcessor.fillAllAppInfo(appList);
                postRefresh();
            }
                break;
            case 1008:
            {
                    DownloadInfo downloadInfo = null;
                    if (msg.obj instanceof DownloadInfo) {
                        downloadInfo = (DownloadInfo) msg.obj;
                        // Only a DownloadInfo with a non-empty appName is matched; its appName is
                        // compared with each app's download key, and each matching app posts its
                        // own refresh.
                        if (downloadInfo != null
                                && !TextUtils.isEmpty(downloadInfo.appName)) {
                            if (appList != null) {
                                for (SimpleAppModel appModel : (ArrayList<SimpleAppModel>) appList) {
                                    if (appModel.getDownloadKey().equals(downloadInfo.appName)) {
                                        postRefresh();
                                    }
                                }
                            }
                        }
                    } 
            }
                break; 
            default:
                break;
        }
    }
    
    private void postRefresh() {
        // Queues SearchMatchRefreshTask on the main handler, so the redraw happens on the main
        // thread whatever thread delivered the event.
        HandlerUtils.getMainHandler().post(new SearchMatchRefreshTask(this));
    }
    
    /**
     * Empties both lists but keeps them allocated, so a later updateData refills the same objects;
     * no change notification is sent from here.
     */
    public void clearData() {
        
        if (null != wordList) {
            wordList.clear();
        }
        
        if (null != appList) {
            appList.clear();
        }
    }
}
