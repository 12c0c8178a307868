package com.tencent.android.styleable;

/**
 * Holds no members; being final, it cannot be subclassed.
 */
public final class DimenAttrs {
}
