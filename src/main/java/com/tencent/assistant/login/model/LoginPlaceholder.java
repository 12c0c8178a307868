/*
 * Holds no fields or methods; it is an empty class.
 */
package com.tencent.assistant.login.model;

public class LoginPlaceholder {
}
