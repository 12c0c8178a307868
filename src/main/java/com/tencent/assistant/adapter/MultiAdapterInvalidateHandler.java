package com.tencent.assistant.adapter;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

class MultiAdapterInvalidateHandler extends ViewInvalidateMessageHandler {

	final DownloadInfoMultiAdapter adapter;
	
	MultiAdapterInvalidateHandler( DownloadInfoMultiAdapter adapter ) {
		this.adapter = adapter;
	}
	
    /**
     * Every invalidate message goes straight to the adapter's handleInvalidateMessage, with no filtering here.
     */
    @Override
    public void handleMessage(ViewInvalidateMessage message) {
		this.adapter.handleInvalidateMessage( message );
    }
}
