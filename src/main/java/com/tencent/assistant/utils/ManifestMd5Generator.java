package com.tencent.assistant.utils;

import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * MD5 of the binary AndroidManifest.xml inside an APK, which tells apart builds that share a
 * version. The manifest is copied to a temporary file per package first; clearTmpFiles removes
 * them after a scan.
 */
public class ManifestMd5Generator {
    private static final String MANIFEST = "AndroidManifest.xml";
    private static final String TMP_DIR = "manifest_tmp";

    private static File getTmpDir() {
        return new File(AstApp.getInstance().getCacheDir(), TMP_DIR);
    }

    /**
     * The manifest's MD5 as 32 hex characters, or "" when the APK can't be read.
     */
    public static String genManifestMd5(String apkPath, String packageName) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return "";
        }
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            zip = new ZipFile(apkPath);
            ZipEntry entry = zip.getEntry(MANIFEST);
            if (entry == null) {
                return "";
            }
            File dir = getTmpDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File tmp = new File(dir, (TextUtils.isEmpty(packageName) ? "unknown" : packageName) + ".xml");
            in = zip.getInputStream(entry);
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            out = null;
            String md5 = MD5.getFileMD5(tmp);
            return md5 == null ? "" : md5;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Deletes the temporary manifest copies.
     */
    public static void clearTmpFiles() {
        File[] files = getTmpDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
