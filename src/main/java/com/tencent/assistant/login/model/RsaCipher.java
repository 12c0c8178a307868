/*
 * Encrypts and decrypts with RSA, ECB mode and PKCS#1 padding, taking the key as a Base64 string
 * that holds either an X.509 public key or a PKCS#8 private key, chosen by the isPublicKey flag.
 * Both directions parse the key through the BC provider, set up the cipher, then pass the data
 * through doCipherBlocks, which splits it into blocks and runs one doFinal per block. No exception
 * escapes encrypt or decrypt: any exception yields null.
 */
package com.tencent.assistant.login.model;

import com.tencent.tmassistantsdk.util.Base64;

import java.security.KeyFactory;
import java.util.Arrays;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public class RsaCipher {
    private static PublicKey parsePublicKey(String keyBase64)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {
        int flags = 0;
        byte[] keyBytes = Base64.decode(keyBase64, flags);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        // Asks for the BC provider by name; if it is not registered this throws
        // NoSuchProviderException, which encrypt and decrypt turn into a null result.
        KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
        PublicKey publicKey = kf.generatePublic(spec);
        return publicKey;
    }

    private static PrivateKey parsePrivateKey(String keyBase64)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {
        int flags = 0;
        byte[] keyBytes = Base64.decode(keyBase64, flags);
        // The private key bytes must be in PKCS#8 form, unlike the X.509 form used for the public
        // key.
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
        PrivateKey privateKey = kf.generatePrivate(spec);
        return privateKey;
    }

    /**
     * Runs doFinal on each blockSize chunk and writes the results back to back. For example,
     * blockSize 100 and 250 input bytes give 3 blocks (100, 100, 50); with 128 bytes per result
     * that is a 384-byte output. Empty input gives an empty array.
     */
    private static byte[] doCipherBlocks(byte[] bytes, Cipher cipher)
            throws BadPaddingException, IllegalBlockSizeException,
            ShortBufferException {
        int blockSize = cipher.getBlockSize();
        // Both sizes come from the initialised cipher and its key, so init must run before this
        // method is called.
        int cipherSize = cipher.getOutputSize(blockSize);
        int dataLen = bytes.length;
        int blocks = dataLen / blockSize;
        if (dataLen % blockSize != 0) {
            blocks = blocks + 1;
        }
        // Sized for the longest block output; the result is cut to the bytes actually written.
        byte[] total = new byte[blocks * cipherSize];
        int index = 0;
        int outLen = 0;
        // Each full block gets its own doFinal, so each is padded or unpadded on its own; outLen
        // grows by the bytes each call wrote and is the next write offset.
        while (dataLen >= blockSize) {
            outLen += cipher.doFinal(bytes, index, blockSize, total, outLen);
            dataLen -= blockSize;
            index += blockSize;
        }
        // The leftover 1 to blockSize-1 bytes form one final short block.
        if (dataLen > 0) {
            outLen += cipher.doFinal(bytes, index, dataLen, total, outLen);
        }
        return Arrays.copyOf(total, outLen);
    }

    public static String decrypt(byte[] cipherText, String keyBase64, boolean isPublicKey) {
        if (cipherText == null) {
            return null;
        }
        try {
            // The flag must say which half of the key pair keyBase64 holds; decrypting with the
            // public key undoes encrypt called with the private key, and the reverse.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (isPublicKey) {
                PublicKey publicKey = parsePublicKey(keyBase64);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
            } else {
                PrivateKey privatekey = parsePrivateKey(keyBase64);
                cipher.init(Cipher.DECRYPT_MODE, privatekey);
            }
            byte[] decrypted = doCipherBlocks(cipherText, cipher);
            // trim() strips any surrounding whitespace.
            return new String(decrypted).trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt(String plainText, String keyBase64, boolean isPublicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (isPublicKey) {
                PublicKey publicKey = parsePublicKey(keyBase64);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            } else {
                PrivateKey privatekey = parsePrivateKey(keyBase64);
                cipher.init(Cipher.ENCRYPT_MODE, privatekey);
            }
            // The text is encoded as UTF-8 first; a null plainText throws inside the try and
            // yields null, the same as a bad key.
            return doCipherBlocks(plainText.getBytes("UTF-8"), cipher);
        } catch (Exception e) {
            return null;
        }
    }
}
