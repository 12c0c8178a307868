package com.tencent.assistant.db.contentprovider;

import android.net.Uri;

import java.util.List;

/**
 * The table and selection a provider URI names: content://authority/table gives the caller's
 * selection, content://authority/table/# selects the row with that _id.
 */
class UriParams {
	final String table;
	final String where;
	final String[] args;

	UriParams(Uri uri, String where, String[] args) {
		List<String> segments = uri.getPathSegments();
		this.table = segments.get(0);
		if (segments.size() == 1) {
			this.where = where;
			this.args = args;
		} else {
			this.where = "_id=?";
			this.args = new String[] { segments.get(1) };
		}
	}
}
