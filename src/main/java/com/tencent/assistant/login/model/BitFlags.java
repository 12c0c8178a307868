/*
 * Reports whether every bit of mask is set in flags; a zero mask always passes.
 */
package com.tencent.assistant.login.model;

public final class BitFlags {
    public static final boolean isFlagSet(int flags, int mask) {
        return mask == (flags & mask);
    }
}
