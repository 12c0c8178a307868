/*
 * Screen listing apps whose updates were ignored. onCreate builds the views and registers for UI
 * events 1012, 1015, 1017, 1018 and 1019, which onDestroy unregisters. Each of these events ends
 * the list's loading, rechecks the title and redraws the adapter. The title shows the update
 * count, and at zero the screen either finishes (when isZte) or opens UpdateListActivity.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.UpdateIgnoreListView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;

import qd.tencent.market.manager.ChannelInfoProxy;

/**
 * 应用被忽略列表
 */
public class UpdateIgnoreListActivity extends BaseActivity implements UIEventListener {

    /**
     * The activity itself, used as the Context for the list view and for starting
     * UpdateListActivity.
     */
    private Context context = this;
    private SecondNavigationTitleView titleView;
    private UpdateIgnoreListView ignoreListView;
    private RelativeLayout container;
    private NormalErrorPage errorPage;
    private ProgressBar loadingView;
    /**
     * Created in initViews and handed to the list view, which shares it.
     */
    private StatUpdateManageAction updateManageAction = null;
    private String pushToUpdate = null;
    
    /**
     * Assigned in initViews, not at construction.
     */
    private AstApp astApp;
    @Override
    public int getPageId()
    {
    	return 2318;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateignorelist);
        
        // Must run before the listener registration below, because it is where astApp is assigned;
        // registering first would dereference null.
        initViews();
        
        astApp.getConfig().addUIEventListener(1015, this);
        astApp.getConfig().addUIEventListener(1017, this);
        astApp.getConfig().addUIEventListener(1018, this);
        astApp.getConfig().addUIEventListener(1019, this);
        astApp.getConfig().addUIEventListener(1012, this);
    }
    
    private void initViews()
    {
    	updateManageAction = new StatUpdateManageAction();
    	astApp = AstApp.getInstance();
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        container = (RelativeLayout) findViewById(R.id.layout_container);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        
    	titleView.setBackVisible(false);
    	titleView.bindActivity(this);
        titleView.onBackPressed();
        
        errorPage.setErrorType(1);
        
        // The spinner is hidden only when updates exist; with zero updates it keeps the visibility
        // set by the layout.
        if(AppDataProcessor.getUpdateCount() > 0){
        	loadingView.setVisibility(View.GONE);
        }
        
        ignoreListView = new UpdateIgnoreListView(context, updateManageAction);
        
        // pushToUpdate stays null when the intent has no extras, and the list view receives it
        // either way.
        Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pushToUpdate = bundle.getString("pushToUpdate");
		}
        ignoreListView.onItemIgnored(pushToUpdate);  
        container.addView(ignoreListView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume with zero updates already triggers finish or the jump to UpdateListActivity
        // here. The list still refreshes afterwards, because neither call stops this method.
        refreshTitleOrLeave();
        ignoreListView.refresh();
    }
    
    @Override
    protected void onPause() {
        // Closes any popup the adapter shows before the activity leaves the foreground.
        ignoreListView.adapter.dismissPopup();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // Removes the same five event ids added in onCreate, so the config stops calling back into
        // this activity before the adapter is released.
        astApp.getConfig().removeUIEventListener(1015, this);
    	astApp.getConfig().removeUIEventListener(1017, this);
    	astApp.getConfig().removeUIEventListener(1018, this);
    	astApp.getConfig().removeUIEventListener(1019, this);
    	astApp.getConfig().removeUIEventListener(1012, this);
    	
        ignoreListView.adapter.release();
        super.onDestroy();
    }
    
   
    /**
     * 响应事件
     */
    public void handleUIEvent(Message msg){
        switch (msg.what) {
            case 1012:
            case 1015:
            case 1017:
            case 1018:
            case 1019:
                // All five events take one path: end the loading state, update the title or leave,
                // then redraw the rows.
                this.ignoreListView.onLoadFinished();
                refreshTitleOrLeave();
                
                this.ignoreListView.adapter.notifyDataSetChanged();
                break; 
            default:
                break;
        }
    }
    
    /**
     * 刷新头部按钮
     */
	public void refreshTitleOrLeave() {
		int updateCount = AppDataProcessor.getUpdateCount();
		// A count of 3 sets the subtitle to (3) under the ignore-list title.
		if (updateCount > 0) {
			// 显示个数
			titleView.setTitle(getResources().getString(
					R.string.app_update_ignore));
			titleView.setSubtitle("(" + updateCount + ")");
		} else {
			// With no updates this page is not kept. When isZte is true it finishes. Otherwise it
			// starts UpdateListActivity without finishing, so this activity stays beneath it, and
			// each later zero-count refresh starts it again.
			if (ChannelInfoProxy.getInstance().isZte()) {
				finish();
			} else {
				Intent appMgrIntent = new Intent(context,
						UpdateListActivity.class);
				context.startActivity(appMgrIntent);
			}
		}
	}
}
