/*
 * Stand-in for the QQ sign-in SDK's RSACrypt: an RSA key pair made with the JDK. The public key
 * goes out X.509-encoded, the private key PKCS#8-encoded; DecryptData undoes RSA/ECB/PKCS1Padding
 * block by block.
 */
package oicq.wlogin_sdk.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACrypt {
	private static final int KEY_BITS = 1024;

	private byte[] pubKey;
	private byte[] privKey;

	/**
	 * The context is not needed by the stand-in: keys live in the object.
	 */
	public RSACrypt(Context context) {
	}

	/**
	 * Makes a new key pair; 0 on success, -1 if the JDK has no RSA.
	 */
	public int GenRSAKey() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(KEY_BITS);
			KeyPair pair = generator.generateKeyPair();
			pubKey = pair.getPublic().getEncoded();
			privKey = pair.getPrivate().getEncoded();
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	public byte[] get_pub_key() {
		return pubKey;
	}

	public byte[] get_priv_key() {
		return privKey;
	}

	/**
	 * Decrypts data with the given PKCS#8 private key, or with this object's own key when it is
	 * null. Returns an empty array when the key is missing or does not fit the data.
	 */
	public byte[] DecryptData(byte[] priKey, byte[] data) {
		byte[] key = priKey != null ? priKey : privKey;
		if (key == null || data == null) {
			return new byte[0];
		}
		try {
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			int block = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int pos = 0; pos < data.length; pos += block) {
				out.write(cipher.doFinal(data, pos, Math.min(block, data.length - pos)));
			}
			return out.toByteArray();
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
