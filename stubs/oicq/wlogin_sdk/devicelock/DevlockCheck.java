/*
 * Stand-in for the QQ sign-in SDK's device-lock check: TestIt parses its answer (common answer,
 * setup info, guide, mobile, query signature) with DevlockBase.parse_rsp.
 */
package oicq.wlogin_sdk.devicelock;

public class DevlockCheck extends DevlockBase {
}
