/*
 * Stand-in for the QQ connect SDK's QQToken: the login token that JumpController holds; the code
 * calls none of its members.
 */
package com.tencent.tauth;

public class QQToken {
}
