package com.tencent.download2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The URL that finally answered for a task URL on one kind of network (APN ordinal), so a resumed
 * download can skip the redirects. A task keeps its records as one blob in the task table.
 */
public class UrlRecord {
	public int apnType;
	public String originalUrl;
	public String redirectUrl;
	public long timestamp;

	/**
	 * The timestamp does not take part, so the same resolution is recorded once.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UrlRecord))
			return false;
		UrlRecord other = (UrlRecord) obj;
		return other.apnType == this.apnType && String.valueOf(other.originalUrl).equals(String.valueOf(this.originalUrl))
				&& String.valueOf(other.redirectUrl).equals(String.valueOf(this.redirectUrl));
	}

	@Override
	public int hashCode() {
		return 37 * (37 * apnType + String.valueOf(originalUrl).hashCode()) + String.valueOf(redirectUrl).hashCode();
	}

	public static byte[] serialize(List records) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(records == null ? 0 : records.size());
			if (records != null) {
				Iterator it = records.iterator();
				while (it.hasNext()) {
					UrlRecord record = (UrlRecord) it.next();
					out.writeInt(record.apnType);
					out.writeUTF(record.originalUrl == null ? "" : record.originalUrl);
					out.writeUTF(record.redirectUrl == null ? "" : record.redirectUrl);
					out.writeLong(record.timestamp);
				}
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes.toByteArray();
	}

	/**
	 * Null or unreadable data gives an empty list.
	 */
	public static List deserialize(byte[] data) {
		List records = new ArrayList();
		if (data == null || data.length == 0)
			return records;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				UrlRecord record = new UrlRecord();
				record.apnType = in.readInt();
				record.originalUrl = in.readUTF();
				record.redirectUrl = in.readUTF();
				record.timestamp = in.readLong();
				records.add(record);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return records;
	}
}
