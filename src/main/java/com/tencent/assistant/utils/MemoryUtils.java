package com.tencent.assistant.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Size text for the UI and the free space on the SD card.
 */
public class MemoryUtils {
    private static final double MB = 1024.0 * 1024.0;

    /**
     * Bytes as megabytes with one decimal, e.g. 1572864 gives "1.5M".
     */
    public static String formatSizeM(long bytes) {
        return formatSizeM(bytes, "#0.0");
    }

    /**
     * Bytes as megabytes in the DecimalFormat pattern, followed by "M". 1572864 with "#0" gives
     * "2M". Negative sizes count as 0.
     */
    public static String formatSizeM(long bytes, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(Math.max(0, bytes) / MB) + "M";
    }

    /**
     * Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50MB".
     */
    public static String formatSizeMB(long bytes) {
        DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(Math.max(0, bytes) / MB) + "MB";
    }

    /**
     * Free bytes on the SD card; 0 without a card.
     */
    public static long getAvailableSDCardSize() {
        return DeviceUtils.getAvailableExternalMemorySize();
    }
}
