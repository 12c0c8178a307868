/*
 * Receives the size messages queued by LocalPkgSizeListener. It shows a size only when the package
 * name in the message still equals the view's pending package, so a size for any other package is
 * dropped.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.HashMap;

class LocalPkgSizeMessageHandler extends ViewInvalidateMessageHandler
{
    
    final LocalPkgSizeTextView view;

    LocalPkgSizeMessageHandler(LocalPkgSizeTextView pkgsizetextview)
    {
        view = pkgsizetextview;
    }
    
    @Override
    public void handleMessage(ViewInvalidateMessage msg)
    {
        if(msg != null && this.view.pendingPkgName != null)
        {
            HashMap map = null;
            if(msg.params != null)
                map = (HashMap)msg.params;
            if(map != null)
            {
                String pkgName = (String)map.get("NAME");
                if(pkgName != null && pkgName.equals(this.view.pendingPkgName))
                {
                    // The listener stored the size boxed as a Long under "SIZE", so it is unboxed
                    // here.
                    long pkgSize = ((Long)map.get("SIZE")).longValue();
                    this.view.showSize(pkgName, pkgSize);
                }
            }
        }
    }
    
}
