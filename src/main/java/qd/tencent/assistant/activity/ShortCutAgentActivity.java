/*
 * Trampoline activity for a launcher shortcut. When the launching intent's action equals the
 * search action from ShortcutUtils, it opens the tmast search page through LinkDispatcher. In
 * every case it finishes at once, so it never stays on the back stack.
 */
package qd.tencent.assistant.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ShortcutUtils;

public class ShortCutAgentActivity extends Activity {

	public static final String shortcutAction = ShortcutUtils.getShortcutSearchAction();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XLog.i("ShortCutAgentActivity", getIntent().getAction());

		String action = getIntent().getAction();

		// Calling equals on the constant means an intent with no action just finishes instead of
		// throwing.
		if ( shortcutAction.equals(action)) {
			forwardAppSearch();
		}
		finish();

	}

	private void forwardAppSearch() {
		XLog.i("ShortCutAgentActivity", "forwardAppSearch");
		
		// Builds a link in the app's own tmast scheme so LinkDispatcher routes it to the search
		// screen.
		Uri uri = LinkDispatcher.buildUri(
                "tmast",
                "search",
                null,
                null);
		LinkDispatcher.open(this, uri);

	}
}
