/*
 * Forwards package size changes to a LocalPkgSizeTextView. When the view has an invalidater, the
 * name and size travel in a ViewInvalidateMessage to its invalidateHandler. Otherwise, a size for
 * the pending package is posted to the main thread as a LocalPkgSizeRunnable.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.HashMap;

class LocalPkgSizeListener extends LocalApkListenerAdapter
{

    final LocalPkgSizeTextView view;

    LocalPkgSizeListener(LocalPkgSizeTextView pkgsizetextview)
    {
        view = pkgsizetextview;
    }

    @Override
    public void onFileChanged(String pkgName, long size)
    {
        // Nothing is sent while the view has no pending package. On the invalidater path the name
        // is not compared here; LocalPkgSizeMessageHandler makes that check instead.
        if (this.view.pendingPkgName != null && pkgName != null)
            if (this.view.invalidater != null)
            {
                ViewInvalidateMessage msg = new ViewInvalidateMessage(0);
                HashMap map = new HashMap();
                map.put("NAME", pkgName);
                map.put("SIZE", size);
                msg.params = map;
                msg.target = this.view.invalidateHandler;
                this.view.invalidater.sendMessage(msg);
            } else
            if (pkgName.equals(this.view.pendingPkgName))
                HandlerUtils.getMainHandler().post(new LocalPkgSizeRunnable(this, pkgName, size));
    }
}
