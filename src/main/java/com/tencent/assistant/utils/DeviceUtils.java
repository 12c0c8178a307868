package com.tencent.assistant.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.qq.AppService.AstApp;

import java.io.File;

/**
 * Device facts: screen, memory and storage sizes, ids and this app's own version. Sizes are in
 * bytes; ids that can't be read come back as "".
 */
public class DeviceUtils {
    public static int currentDeviceWidth = 0;
    public static int currentDeviceHeight = 0;
    public static float currentDensity = 1.0f;

    /**
     * File on the SD card that keeps the phone's android id, so it survives a reinstall.
     */
    public static final String ANDROID_ID_FILE = ".androidid";

    /**
     * Reads the screen size and density; Global calls it once at start.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        currentDeviceWidth = metrics.widthPixels;
        currentDeviceHeight = metrics.heightPixels;
        currentDensity = metrics.density;
    }

    private static PackageInfo getSelfPackageInfo() {
        Context context = AstApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getSelfVersionCode() {
        PackageInfo info = getSelfPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getSelfVersionName() {
        PackageInfo info = getSelfPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static long[] getStorageSize(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            return new long[] { stat.getBlockCountLong() * blockSize, stat.getAvailableBlocksLong() * blockSize };
        } catch (Exception e) {
            return new long[] { 0, 0 };
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableInternalMemorySize() {
        return getStorageSize(Environment.getDataDirectory())[1];
    }

    public static long getTotalInternalMemorySize() {
        return getStorageSize(Environment.getDataDirectory())[0];
    }

    /**
     * 0 when no external storage is mounted.
     */
    public static long getAvailableExternalMemorySize() {
        return isExternalMounted() ? getStorageSize(Environment.getExternalStorageDirectory())[1] : 0;
    }

    /**
     * 0 when no external storage is mounted.
     */
    public static long getTotalExternalMemorySize() {
        return isExternalMounted() ? getStorageSize(Environment.getExternalStorageDirectory())[0] : 0;
    }

    /**
     * Total and available bytes of the external storage, in that order; both 0 when none is
     * mounted.
     */
    public static long[] getSDCardMemory() {
        return new long[] { getTotalExternalMemorySize(), getAvailableExternalMemorySize() };
    }

    /**
     * True when the external storage is carved out of the internal one.
     */
    public static boolean isSdCardEmulated() {
        return Environment.isExternalStorageEmulated();
    }

    /**
     * Total RAM in bytes.
     */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AstApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Scale for the image caches: the app's heap limit over 32 MB, never below 1. A 64 MB heap
     * gives 2.
     */
    public static float getHeapModulus() {
        ActivityManager am = (ActivityManager) AstApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        float modulus = am.getMemoryClass() / 32.0f;
        return modulus < 1.0f ? 1.0f : modulus;
    }

    /**
     * Worker threads per CPU core for image loading: 3 on a heap of 64 MB or more, else 2.
     */
    public static int getProcessExcutorSizeByDevice() {
        ActivityManager am = (ActivityManager) AstApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        return am.getMemoryClass() >= 64 ? 3 : 2;
    }

    /**
     * CPU family from the primary ABI: 1 arm, 2 x86, 3 mips, 0 unknown.
     */
    public static int getSupportArchitecture() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm")) {
            return 1;
        }
        if (abi.startsWith("x86")) {
            return 2;
        }
        if (abi.startsWith("mips")) {
            return 3;
        }
        return 0;
    }

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AstApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) AstApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) AstApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidIdInPhone() {
        String id = Settings.Secure.getString(AstApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The id kept in ANDROID_ID_FILE under FileUtil.getCommonRootDir(), or "" when there is none.
     */
    public static String getAndroidIdInSdCard() {
        if (!FileUtil.isSDCardExistAndCanWrite()) {
            return "";
        }
        String id = FileUtil.read(FileUtil.getCommonRootDir() + File.separator + ANDROID_ID_FILE);
        return id == null ? "" : id.trim();
    }
}
