/*
 * Shows a settings list from a tab adapter, with a title view bound to this activity. The
 * adapter's listeners are registered only between onResume and onPause. The feedback engine
 * listener lives from onCreate to onDestroy. Item clicks go to a listener that is given this
 * page's id.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.adapter.LiteAssistantTabAdapter;
import com.tencent.assistant.component.ITitleView;
import com.tencent.assistant.module.FeedbackEngine;
import com.tencent.assistant.module.listener.ArrayResultListener;

public class AssistantTabActivity extends BaseActivity {

	/**
	 * Holds this activity; it is set in onCreate before initListView casts it to BaseActivity to
	 * read the page id.
	 */
	Context context;

	private ListView listView;
	LiteAssistantTabAdapter tabAdapter;
	
	private ITitleView titleView;

    ArrayResultListener tabListener = new AssistantTabVisibilityListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.lite_activity_assistant_layout);
        initListView();
        
        FeedbackEngine.getInstance().addListener(tabListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(tabAdapter!=null){
            tabAdapter.registerListeners();
        }
        titleView.resetTitle();
    }

    @Override
    protected void onPause() {
    	// Adapter listeners are removed before super.onPause, mirroring their registration in
    	// onResume.
    	if(tabAdapter != null){
            tabAdapter.unregisterListeners();    		
    	}
        super.onPause();
        titleView.initialize();
    }

    /**
     * Read once when the class loads, from AppConfig under channel_key_faq_lite_url, falling back
     * to a built-in default.
     */
    static final String faqLiteUrl = AppConfig.getInstance().getString("channel_key_faq_lite_url", "http://dl.example/webapp_dloader/faq_lite.html");

	@Override
	public int getPageId() {
		return 2010;
	}

	@Override
	protected void onDestroy() {
		FeedbackEngine.getInstance().removeListener(tabListener);
		super.onDestroy();
	}
	
	private void initListView(){
	    // Always 2010 here, from getPageId; the value is handed to the item click listener.
	    int statusPageId = ((BaseActivity)context).getPageId();
		tabAdapter = new LiteAssistantTabAdapter(this);
		listView = (ListView)findViewById(R.id.list_view);
		listView.setAdapter(tabAdapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AssistantTabItemClickListener(this,statusPageId));
		initTitle();
	}

	private void initTitle()
    {
        titleView = (ITitleView) findViewById(R.id.title_view);
        titleView.bindActivity(this);
        titleView.setTitle(getString(R.string.setting_title));

        titleView.release();
    }
}
