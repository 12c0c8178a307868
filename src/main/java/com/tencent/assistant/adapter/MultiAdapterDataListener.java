/*
 * Receives a recommendation list. If the adapter has a footer, it drops apps that are downloading
 * and then apps found locally, and gives the rest to the footer's recommend view. Null or empty
 * lists and a missing footer are ignored.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.module.listener.ArrayListener;

import java.util.ArrayList;

class MultiAdapterDataListener implements ArrayListener {
	
	final DownloadInfoMultiAdapter adapter;
	
	MultiAdapterDataListener( DownloadInfoMultiAdapter adapter ) {
		this.adapter = adapter;
	}
    
    @Override
    public void onArrayList(int i, int j, ArrayList list ) {
    	if ( ( this.adapter.footerView != null ) && ( list != null ) && ( !list.isEmpty() )) {
        	ArrayList notDownloading = this.adapter.excludeDownloadingApps( list );
        	ArrayList notInstalled = this.adapter.excludeLocalApps( notDownloading );
        	// Fewer than three apps left means no change. For example, 5 apps with 2 downloading
        	// and 1 local leave 2; otherwise the view gets the apps and is set to View.VISIBLE.
        	if (notInstalled.size() >= 3) {
	        	this.adapter.footerView.getRecommendView().setData(2, notInstalled);
	        	this.adapter.footerView.getRecommendView().setVisibility(0);
        	}
    	}
    }
}
