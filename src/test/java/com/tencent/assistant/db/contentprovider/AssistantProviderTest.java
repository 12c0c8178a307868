/*
 * Fills the download database by opening LinkProxyActivity with an update-download link for one
 * package at version 30, then queries the content provider at INFO the way another app would. The
 * queries check how the provider rewrites selections, lookup by row id and the item MIME type, and
 * that insert and delete change nothing.
 */
package com.tencent.assistant.db.contentprovider;

import static org.junit.Assert.*;

import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import com.tencent.assistant.launch.Host;
import com.tencent.assistant.link.LinkProxyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.LooperMode;

/** Other apps read the download records through the provider. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AssistantProviderTest {
	private static final Uri INFO = Uri.parse("content://com.tencent.android.qqplaza4zte.provider/downloadsinfo");

	@Test
	public void answersFromTheDownloadDatabase() throws Exception {
		Host.prepare();
		Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("tpmast://updatedownload?pname=org.sample.tencent.browser&versioncode=30"))).setup();
		Host.settle(3000);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// the channel clause is dropped and versionCode = becomes >=
		Cursor c = resolver.query(INFO, null, "packageName=? and versionCode=? and channelId=?", new String[] { "org.sample.tencent.browser", "10", "x" }, null);
		assertTrue(c.moveToFirst());
		assertEquals(30, c.getInt(c.getColumnIndexOrThrow("versionCode")));
		// The row's id column must hold the same value as its downloadTicket.
		assertEquals("joined with the engine's record", c.getString(c.getColumnIndexOrThrow("downloadTicket")), c.getString(c.getColumnIndexOrThrow("id")));
		Uri item = Uri.withAppendedPath(INFO, c.getString(c.getColumnIndexOrThrow("_id")));
		assertTrue("no selection: all records", resolver.query(INFO, null, null, null, null).moveToFirst());
		// Here the channel argument sits between the other two. The row is still found, so the
		// provider must drop that argument along with its clause, leaving 10 bound to versionCode.
		assertTrue("the channel's argument is dropped with its clause", resolver.query(INFO, null, "packageName='org.sample.tencent.browser' and channelId=? and versionCode=?", new String[] { "x", "10" }, null).moveToFirst());
		assertEquals(0, resolver.query(INFO, null, "packageName=?", new String[] { "none" }, null).getCount());
		// With a row id in the URI, the row is returned even though the selection matches no
		// package.
		Cursor row = resolver.query(item, null, "packageName=?", new String[] { "none" }, null);
		assertTrue(row.moveToFirst());
		assertEquals("org.sample.tencent.browser", row.getString(row.getColumnIndexOrThrow("packageName")));
		assertEquals("vnd.android.cursor.item/downloadsinfo", resolver.getType(item));
		// Insert returns null and delete removes 0 rows.
		assertNull(resolver.insert(INFO, new ContentValues()));
		assertEquals(0, resolver.delete(INFO, "1", null));
	}
}
