/*
 * Empty final class with no members.
 */
package com.tencent.android.styleable;

public final class ColorAttrs {
}
