/*
 * Converts 16- and 32-bit values between big-endian and little-endian by reversing their bytes;
 * applying a swap twice gives back the original value.
 */
package com.tencent.assistant.utils.archive;

/** Converts between big-endian and little-endian values. */
public class ByteSwapper {
    /**
     * Exchanges the two bytes, so 0x1234 becomes 0x3412. The cast keeps the low 16 bits, so 0x00FF
     * becomes 0xFF00, which is a negative short.
     */
    public static short swapShort(short value) {
        return (short)((value & 255) << 8 | (value >> 8 & 255) << 0);
    }

    /**
     * Reverses all four bytes, so 0x12345678 becomes 0x78563412. The & 255 masks stop sign
     * extension from the right shifts from leaking into the higher bytes.
     */
    public static int swapInt(int value) {
        return (value >> 0 & 255) << 24 | (value >> 8 & 255) << 16 | (value >> 16 & 255) << 8 | (value >> 24 & 255) << 0;
    }
}
