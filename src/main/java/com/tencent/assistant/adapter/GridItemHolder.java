/*
 * Holds the root view, download icon and state text of one grid cell, with the grid adapter that
 * owns it. Only the adapter is set on construction.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.AppStateText;
import com.tencent.assistant.component.DownloadIconView;

public class GridItemHolder {
	View rootView;
    DownloadIconView downloadIcon;
    AppStateText stateText;
	final DownloadInfoGridAdapter adapter;
	
	public GridItemHolder(DownloadInfoGridAdapter owner) {
		this.adapter = owner;
	}
}
