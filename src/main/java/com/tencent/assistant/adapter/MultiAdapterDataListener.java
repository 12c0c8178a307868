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
    	// Nothing happens without a footer, or with a null or empty list.
    	if ( ( this.adapter.footerView != null ) && ( list != null ) && ( !list.isEmpty() )) {
        	ArrayList arraylist = this.adapter.excludeDownloadingApps( list );
        	ArrayList arraylist1 = this.adapter.excludeLocalApps( arraylist );
        	// Shown only when at least three items survive both filtering steps; otherwise
        	// visibility is left unchanged.
        	if (arraylist1.size() >= 3) {
	        	this.adapter.footerView.getRecommendView().setData(2, arraylist1);
	        	this.adapter.footerView.getRecommendView().setVisibility(0);
        	}
    	}
    }
}
