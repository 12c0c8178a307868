/*
 * Packs byte arrays into one buffer of length-prefixed entries with DataOutputStream, whose
 * writeInt is big-endian. encodeBytes wraps a single array in a list to get the same format.
 */
package com.tencent.assistant.stat;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ByteArrayPacker {
	// Each entry is written as a 4-byte length followed by its bytes.
	public static final byte[] encodeList(List list) {
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				byte[] buff = (byte[]) iterator.next();
				// Example: entries of 3 and 2 bytes give 4+3+4+2 = 13 bytes.
				dos.writeInt(buff.length);
				dos.write(buff);
			}
			byte[] result = baos.toByteArray();

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (dos != null)
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Reached only when encoding throws, for example on a null list or a null entry, so
		// callers get null rather than a partial buffer.
		return null;
	}

	public static final byte[] encodeBytes(byte[] buff) {
		List list = new ArrayList();
		list.add(buff);
		return encodeList(list);
	}
}
