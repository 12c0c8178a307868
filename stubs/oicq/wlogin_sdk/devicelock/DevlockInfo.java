/*
 * Stand-in for the QQ sign-in SDK's device-lock info that TestIt fills and prints.
 */
package oicq.wlogin_sdk.devicelock;

public class DevlockInfo {
	public String CountryCode;
}
