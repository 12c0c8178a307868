/*
 * Encrypts byte arrays with the JCE "DESede" cipher under a 24-byte key given at construction.
 * encrypt wraps doCipher and turns every failure into a printed stack trace and a null result.
 * Because mode is set to "ECB", doCipher initialises the cipher with the key alone.
 */
package qd.tencent.assistant.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private String algorithm = "DESede";
	private String keyAlgorithm = "DESede";
	private String mode = "ECB";
	private byte[] key = null;

	public DesCipher(byte[] key) throws Exception {
		// Any key length other than 24 throws here, before any cipher is built.
		if (key.length != 24) {
			throw new Exception("the keys's length must be 24!");
		}
		this.key = key;
	}

	public byte[] encrypt(byte[] input) {
		// Null is returned for every failure, so callers must check the result.
		byte[] result = null;
		try {
			result = doCipher(input, Cipher.ENCRYPT_MODE);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private byte[] doCipher(byte[] input, int operator)
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		// A new key spec and Cipher are built on each call, so no cipher state carries over
		// between calls.
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, keyAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		if (mode.equalsIgnoreCase("ECB")) {
			cipher.init(operator, secretKeySpec);
		} else {

			IvParameterSpec ivParameterSpec = new IvParameterSpec("s(2L@f!o".getBytes());
			cipher.init(operator, secretKeySpec, ivParameterSpec);
		}

		return cipher.doFinal(input);
		
	}
}
