/*
 * Screen listing apps with available updates. onCreate reads intent extras, builds a title that
 * depends on the channel, creates the list view and registers for UI events 1012, 1015, 1017, 1018
 * and 1019, which onDestroy removes. Each event asks the list to refresh and redraws the header
 * and rows. onResume resets the bottom-tip flag, refreshes the header, reapplies the pushToUpdate
 * filter and reloads data. The first window focus after that may show a bottom tip popup. The
 * error page is visible exactly when both the recommend and update counts are zero.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.component.ITitleView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.TitleViewStub;
import com.tencent.assistant.component.UpdateListView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.component.BottomPopupWindow;
import qd.tencent.assistant.component.BottomTipView;
import qd.tencent.assistant.component.TipViewFactory;
import qd.tencent.assistant.module.timer.job.AutoUpdateManager;
import qd.tencent.market.manager.ChannelInfoProxy;

/**
 * 需要更新列表
 * 
 */
public class UpdateListActivity extends BaseActivity implements UIEventListener {

	/**
	 * The activity itself, used as the Context for the list view.
	 */
	private Context context = this;
	private ITitleView titleView;
	private UpdateListView listView;
	private RelativeLayout container;
	private NormalErrorPage errorPage;
	private StatUpdateManageAction updateManageAction = null;
	/**
	 * Raw pushToUpdate extra. initData parses it as an integer scene, and every onResume passes it
	 * to the list as its filter.
	 */
	private String pushToUpdate = null;
	private AstApp astApp;
	/**
	 * Guards showBottomTipIfNeeded. It is reset in each onResume, so the tip can appear at most
	 * once per resume.
	 */
	private boolean bottomTipShown = false;

	@Override
	public int getPageId() {
		return 201001;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatelist);

		initData();
		initViews();

		astApp.getConfig().addUIEventListener(1015, this);
		astApp.getConfig().addUIEventListener(1017, this);
		astApp.getConfig().addUIEventListener(1018, this);
		astApp.getConfig().addUIEventListener(1019, this);
		astApp.getConfig().addUIEventListener(1012, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		XLog.i("UpdateListActivity", "onNewIntent");
		// Only fromPackage is taken from the new intent. setIntent is not called, so pushToUpdate
		// and getIntent keep the creating intent's values.
		parseFromIntent(intent);
	}
	
	private void parseFromIntent(Intent intent){
		if (intent != null){
			Bundle bundle = intent.getExtras();
			if (bundle != null){
				fromPackage = bundle.getString(ConfigKeys.FROM_PACKAGE);
				XLog.i("UpdateListActivity", "fromPackage = "+fromPackage);
			}
		}
	}
	
	private void initData() {
		parseFromIntent(getIntent());
		updateManageAction = new StatUpdateManageAction();
		
		// Reads the creating intent again, separately from parseFromIntent, to get pushToUpdate.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pushToUpdate = bundle.getString("pushToUpdate");
		}

		try {
			// A value such as 12 sets the previous page id to 12. A non-numeric value such as abc
			// throws NumberFormatException, which is caught and printed, so onCreate goes on with
			// no page id set.
			if (!TextUtils.isEmpty(pushToUpdate)) {
				int scene = Integer.valueOf(pushToUpdate);
				setPrePageId(scene);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void initTitleView(){
		// isZte selects title type 1; every other channel gets type 2.
		int currentType = (ChannelInfoProxy.getInstance().isZte())? 1 : 2;
		TitleViewStub stub = (TitleViewStub)findViewById(R.id.title_view_stub);
		titleView = (ITitleView)stub.createTitleView(currentType);
		titleView.setBackVisible(false);
		titleView.bindActivity(this);
		titleView.onBackPressed();
		titleView.release();
	}
	
	private void initViews() {
		astApp = AstApp.getInstance();
		// astApp is assigned just above, before onCreate uses it to register listeners.
		initTitleView();
		container = (RelativeLayout) findViewById(R.id.layout_container);
		errorPage = (NormalErrorPage) findViewById(R.id.error_page);

		errorPage.setErrorType(4);
        errorPage.setTitleAndTips(getString(R.string.update_list_empty_txt),"");
		// Same rule as refreshHeader: the error page shows only when both counts are zero.
		if (AppDataProcessor.getRecommendCount() == 0
				&& AppDataProcessor.getUpdateCount() == 0) {
			errorPage.setVisibility(View.VISIBLE);
		} else {
			errorPage.setVisibility(View.GONE);
		}

		// Built after initData, so the stat info read on the next line reflects any setPrePageId
		// call made from pushToUpdate.
		listView = new UpdateListView(context, updateManageAction);
		listView.adapter.setOverrideSceneId(getStatInfo().sceneId);
		container.addView(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume so the next focus gain may show the tip again.
		bottomTipShown = false;
		refreshHeader();

		// The filter is reapplied on every resume using the creating intent's pushToUpdate, which
		// may be null.
		listView.applyFilter(pushToUpdate);
		XLog.i("Alex", "updateListView.initData(scene)");
		listView.notifyDataChanged();
        titleView.resetTitle();
	}

	@Override
	protected void onPause() {
		listView.adapter.dismissPopup();
		
		super.onPause();
        titleView.initialize();
	}

	@Override
	protected void onDestroy() {
		astApp.getConfig().removeUIEventListener(1015, this);
		astApp.getConfig().removeUIEventListener(1017, this);
		astApp.getConfig().removeUIEventListener(1018, this);
		astApp.getConfig().removeUIEventListener(1019, this);
		astApp.getConfig().removeUIEventListener(1012, this);

		// The adapter is destroyed only after the five listeners are removed, so no UI event
		// reaches it afterwards.
		listView.adapter.destroy();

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
				// All five events take one path: request a list refresh, update the header and
				// error page, then redraw the rows.
				listView.requestRefresh();

				// 刷新头部
				refreshHeader();

				listView.adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新头部按钮
	 */
	public void refreshHeader() {
			int recommendCount = AppDataProcessor.getRecommendCount();
			titleView.setTitle(getResources().getString(R.string.app_update));
			// The subtitle counts only recommended updates: 5 gives (5), and zero clears it even
			// when the update count is positive.
			if (recommendCount > 0) {
				titleView.setSubtitle("(" + recommendCount + ")");
			} else {
				titleView.setSubtitle("");
			}
			
            // The error page needs both counts at zero, so recommend 0 with update 2 keeps it
            // hidden.
            if(recommendCount == 0 && AppDataProcessor.getUpdateCount() == 0){
            	 //为0时显示异常页
            	 errorPage.setVisibility(View.VISIBLE);
            }else{
            	 errorPage.setVisibility(View.GONE);
            }
	}
	
	@Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        // This runs on every focus gain; the tip is shown at most once per resume.
        if (hasFocus) {
            showBottomTipIfNeeded();
        }
    }
	
    
    private void showBottomTipIfNeeded() {
        // All three conditions must hold: the tip has not been shown this resume, the auto-update
        // manager is not waiting, and the download proxy reports an active download with retry.
        // The flag is set before the popup is built, so a second focus gain in the same resume
        // skips it.
        if ( !bottomTipShown && !AutoUpdateManager.getInstance().isWaiting() && DownloadProxy.getInstance().hasActiveWithRetry() ) {
            bottomTipShown = true;
            // UpdateListPeriodicTask acts as the popup window. The tip view's callback points at
            // it before the view becomes its content, and then it is shown at the bottom and
            // scheduled with showDelayed.
            BottomPopupWindow bottomPopupWindow = new UpdateListPeriodicTask( this, this );
            BottomTipView tipView = TipViewFactory.createSettingTip(this);
            tipView.setCallback(bottomPopupWindow);
            bottomPopupWindow.setContentView(tipView);
            bottomPopupWindow.showAtBottom();
            bottomPopupWindow.showDelayed();            
        }
     }
	
}
