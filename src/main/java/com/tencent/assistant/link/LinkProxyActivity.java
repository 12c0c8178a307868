/*
 * Invisible relay activity that takes the launching intent's data URI, lets SchemeUtil rewrite it
 * to a tmast form when it can, and passes it with the intent extras to LinkDispatcher.
 */
package com.tencent.assistant.link;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import qd.tencent.assistant.scheme.SchemeUtil;

public class LinkProxyActivity extends Activity {
    private Uri targetUri = null;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.targetUri = getIntent().getData();
        if (this.targetUri != null) {
            Uri tmp = SchemeUtil.toTmastScheme(getIntent());
            if (tmp != null) {
                this.targetUri = tmp;
            }
            dispatchLink();
        }
        // Finishes on every path, including an intent without data, so it never stays on screen.
        finish();
    }

    private void dispatchLink() {
        Bundle extras = getIntent().getExtras();
        LinkDispatcher.open(this, this.targetUri, extras);
    }
}
