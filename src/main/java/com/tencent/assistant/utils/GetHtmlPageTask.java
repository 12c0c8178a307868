package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BrowserActivity;

/**
 * A request came back as an HTML page instead of the protocol's reply, as a Wi-Fi portal does:
 * opens the verify page in the browser, where the portal can show its sign-in.
 */
final class GetHtmlPageTask implements Runnable {
    @Override
    public void run() {
        Context context = AstApp.getInstance();
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", FunctionUtils.GOTO_VERIFY_PAGE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
