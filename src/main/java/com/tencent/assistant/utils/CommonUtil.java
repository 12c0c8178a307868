package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers shared across the app: byte packing, ids, screen size and app launch.
 */
public class CommonUtil {
    private static final AtomicInteger uniqueId = new AtomicInteger(0);

    /**
     * Big-endian four bytes, e.g. 258 gives 00 00 01 02. bytesToInt reads them back.
     */
    public static byte[] intToBytes(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    /**
     * Reads four big-endian bytes starting at offset, as intToBytes writes them.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8)
                | (bytes[offset + 3] & 0xFF);
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getScreenWidth() {
        return AstApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AstApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Ids for requests and socket messages: 1, 2, 3, ... for the life of the process.
     */
    public static int getUniqueId() {
        return uniqueId.incrementAndGet();
    }

    /**
     * A random id made on first use and kept in the settings, so it stays the same across runs.
     */
    public static synchronized String getUUID(Context context) {
        String uuid = AppConfig.getInstance().getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppConfig.getInstance().putValue("uuid", uuid);
        }
        return uuid;
    }

    /**
     * Key of one version of a package, e.g. "com.a" and 12 give "com.a_12".
     */
    public static String getKey(String packageName, int versionCode) {
        return packageName + "_" + versionCode;
    }

    /**
     * Text that is not a whole number gives 0.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "a.b.c.d" packed with a in the high byte, e.g. "1.2.3.4" gives 0x01020304. Anything else
     * gives 0.
     */
    public static int stringIpToInt(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int result = 0;
        try {
            for (int i = 0; i < 4; i++) {
                int part = Integer.parseInt(parts[i]);
                if (part < 0 || part > 255) {
                    return 0;
                }
                result = (result << 8) | part;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }

    /**
     * Starts the package's launcher activity in a new task, with the extras if given. Returns
     * false when the package has no launcher activity or the start fails.
     */
    public static boolean lanuchApp(String packageName, Bundle extras) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Context context = AstApp.getInstance();
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
