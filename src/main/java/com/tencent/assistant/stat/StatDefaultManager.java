/*
 * Adds nothing to CrashHandlerBase; all behavior is inherited from it.
 */
package com.tencent.assistant.stat;

public class StatDefaultManager extends CrashHandlerBase
{
}
