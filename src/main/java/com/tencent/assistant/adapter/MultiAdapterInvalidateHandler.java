package com.tencent.assistant.adapter;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

class MultiAdapterInvalidateHandler extends ViewInvalidateMessageHandler {

	final DownloadInfoMultiAdapter adapter;
	
	MultiAdapterInvalidateHandler( DownloadInfoMultiAdapter adapter ) {
		this.adapter = adapter;
	}
	
    /**
     * Every invalidate message goes straight to the adapter's access$900, with no filtering here.
     */
    @Override
    public void handleMessage(ViewInvalidateMessage viewinvalidatemessage) {
		DownloadInfoMultiAdapter.access$900( this.adapter, viewinvalidatemessage );
    }
}
