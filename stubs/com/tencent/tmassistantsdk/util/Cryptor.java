/*
 * Stand-in for the app-assistant SDK's Cryptor: AES/ECB/PKCS5Padding from the JDK, keyed with the
 * given key bytes zero-padded or cut to 16 bytes.
 */
package com.tencent.tmassistantsdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cryptor {

	/** The encrypted data, or null when data or key is null. */
	public byte[] encrypt(byte[] data, byte[] key) {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	/** The decrypted data, or null when data or key is null or the data does not decrypt. */
	public byte[] decrypt(byte[] data, byte[] key) {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] run(int mode, byte[] data, byte[] key) {
		if (data == null || key == null) {
			return null;
		}
		byte[] aesKey = new byte[16];
		System.arraycopy(key, 0, aesKey, 0, Math.min(key.length, aesKey.length));
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
