/*
 * Stand-in for the JCE runtime (com.qq.taf.jce): thrown when bytes can't be decoded into a struct,
 * for example when a required tag is absent.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

	public JceDecodeException(String message) {
		super(message);
	}
}
