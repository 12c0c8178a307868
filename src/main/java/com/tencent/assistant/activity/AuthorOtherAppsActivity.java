/*
 * Lists more apps by one author, paging through an engine. The first page, its paging context and
 * hasNext arrive in the launching intent and fill the adapter directly. Pulling from the end of
 * the list requests the next page with the stored pkgName and pageContext. Each successful reply
 * updates pageContext and hasNext, which the next request and the list's get-more state then use.
 * The engine listener is added in onCreate and removed in onDestroy.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.module.AuthorAppsEngine;
import com.tencent.assistant.module.listener.BytesListListener;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一个作者的更多应用列表
 */
public class AuthorOtherAppsActivity extends BaseActivity implements ITXRefreshListViewListener, BytesListListener {
    private String pkgName;
    private SecondNavigationTitleView titleView;
    private TXGetMoreListView listView;
    private AppAdapter appAdapter;
    private ArrayList firstPageData;
    /**
     * Opaque paging token from the intent; it is replaced after each successful page and sent with
     * the next request.
     */
    private byte[] pageContext;
    private boolean hasNext;
    
    private AuthorAppsEngine authorAppsModule;
    
    /**
     * Id of the latest page request; replies carrying any other id are dropped.
     */
    private int requestId;
    private String authorName;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.author_other_apps_layout);
        
        authorAppsModule = new AuthorAppsEngine();
        // parseIntent must run before initViews, which reads authorName, firstPageData and
        // hasNext.
        parseIntent();
        initViews();
        authorAppsModule.addListener(this);
	}

    @Override
	protected void onResume() {
		super.onResume();
		appAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		authorAppsModule.removeListener(this);
		
		super.onDestroy();
	}

	private void parseIntent() {
        Intent intent = getIntent();
        pkgName = intent.getStringExtra("pkgname");
        authorName = intent.getStringExtra("author_name");
        firstPageData = intent.getParcelableArrayListExtra("first_page_data");
        pageContext = intent.getByteArrayExtra("page_context");
        hasNext = intent.getBooleanExtra("has_next", false);
    }
    
    private void initViews(){
        titleView = (SecondNavigationTitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        // The title fills the author_other_title format with authorName and is truncated in the
        // middle when too long.
        titleView.setTitle( String.format(getString(R.string.author_other_title), authorName), TextUtils.TruncateAt.MIDDLE);
        titleView.onBackPressed();
        
        listView = (TXGetMoreListView)findViewById(R.id.list);
        
        ImageView iv = new ImageView(this);
		// Transparent header, 6 dp tall, above the first row.
		iv.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.dip2px(this, 6)));
		iv.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
		listView.addHeaderView(iv);
		
        CardGroupData data = new CardGroupData();
        data.setItems(firstPageData);
        appAdapter = new AppAdapter(this,listView,data);
        listView.setAdapter(appAdapter);
        appAdapter.setSourceInfo(getPageId(), -100, "09_");
        listView.setListDivider(null);
        // The hasNext value from the intent decides whether the list offers loading more before
        // any request is made.
        listView.onRefreshComplete(hasNext);
        listView.setRefreshListViewListener(this);
    }

    @Override
    public void onBytesList(int requestId, int errCode, boolean isFirst, List datas, boolean hasNext, byte[] pageContext) {
        // Replies to an older request are ignored, as are first-page replies, because the first
        // page came from the intent.
        if(requestId != this.requestId || isFirst)
            return;
        // A failure or an empty page shows a toast and leaves pageContext and hasNext unchanged,
        // so the next pull asks for the same page again.
        if(errCode!=0 ) {        	
        	Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
        } else {
            if(datas == null || datas.size()==0) {        	
            	Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
            } else {
            	// On success the new context and flag are stored, and the rows go to the adapter
            	// with isFirst false.
            	this.pageContext = pageContext;
                this.hasNext = hasNext;
                appAdapter.refreshData(isFirst, datas);
                appAdapter.notifyDataSetChanged();
            }
        }
        
        // The refresh always ends with the stored hasNext, whether or not the page loaded.
        listView.onRefreshComplete(this.hasNext);
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState arg0) {
        // No request is made once hasNext is false. requestId is overwritten, so only the newest
        // request's reply is accepted.
        if(TXScrollViewBase.ScrollState.ScrollState_FromEnd == arg0 && hasNext){
            requestId = authorAppsModule.requestAuthorApps(pkgName, pageContext);
        }
    }

	@Override
	public int getPageId() {
		return 200804;
	}
}
