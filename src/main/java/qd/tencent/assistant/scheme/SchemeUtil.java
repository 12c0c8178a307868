/*
 * Swaps an intent's data URI between the tmast scheme and the channel link scheme, which is read
 * from string resources when the class loads. Each method rewrites only the scheme, stores the new
 * URI back into the intent and returns it. When the scheme does not match, it returns null and
 * leaves the intent unchanged.
 */
package qd.tencent.assistant.scheme;

import android.content.Intent;
import android.net.Uri;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

public class SchemeUtil {

	public static String channelLinkScheme = AstApp.getInstance().getString(R.string.channel_link_scheme);

	public static Uri toChannelScheme(Intent mIntent) {
		Uri data = null;
		String scheme = mIntent.getScheme();
		// getScheme reads the data URI, so a non-null scheme means getData is non-null here.
		if (scheme != null && "tmast".equals(scheme)) {
			data = mIntent.getData().buildUpon()
					.scheme(channelLinkScheme)
					.build();
			mIntent.setData(data);
		}
		return data;

	}
	public static Uri toTmastScheme(Intent mIntent) {
		Uri data = null;
		String scheme = mIntent.getScheme();
		// The channel scheme value comes from resources, so an intent arriving with that scheme is
		// turned back into tmast for the rest of the app.
		if (scheme != null && channelLinkScheme.equals(scheme)) {
			data = mIntent.getData().buildUpon()
					.scheme("tmast").build();
			mIntent.setData(data);
		}
		return data;

	}
}
