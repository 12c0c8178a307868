/*
 * Handles the button on an error page by error type. Type 3 opens the system settings screen, and
 * type 4 starts the main activity. Every type other than 3 then calls the page's retry listener
 * when one is set.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.utils.XLog;

class NormalErrorClickListener implements View.OnClickListener
{
    final NormalErrorPage page;

    NormalErrorClickListener(NormalErrorPage normalErrorPage)
    {
        page = normalErrorPage;
    }
    
    @Override
    public void onClick(View view)
    {
        if(3 == page.errorType)
        {
            Intent intent = new Intent("android.settings.SETTINGS");
            // Settings are started only when LinkDispatcher.handleIntent returns true; otherwise a
            // short toast (duration 0) reports that no activity was found.
            if(LinkDispatcher.handleIntent(page.getContext(), intent))
                page.getContext().startActivity(intent);
            else
                Toast.makeText(page.getContext(), R.string.dialog_not_found_activity, 0).show();
        } else
        {
            if(4 == page.errorType)
            {
                Intent intent = new Intent(page.context, MainActivity.class);
                page.context.startActivity(intent);
                // When the page belongs to a DownloadActivity, that activity is finished after the
                // main one starts, which removes it from the back stack.
                if(page.context instanceof DownloadActivity)
                {
                    ((DownloadActivity)page.context).finish();
                    XLog.i("James", "((DownloadActivity)context).finish()");
                }
            }
            if(page.retryListener != null)
                page.retryListener.onClick(view);
        }
    }
}
