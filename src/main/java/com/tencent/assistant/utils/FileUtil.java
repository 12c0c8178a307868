package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's directories and plain file reads and writes. With a writable SD card the files live
 * under APP_SDCARD_AMOUNT_ROOT_PATH on the card, otherwise under APP_SDCARD_UNAMOUNT_ROOT_PATH in
 * the app's files directory. Directories are created when asked for.
 */
public class FileUtil {
    /**
     * Root of the app's files on the SD card, relative to the card.
     */
    public static final String APP_SDCARD_AMOUNT_ROOT_PATH = "/tencent/assistant";
    /**
     * Root of the app's files without an SD card, relative to the app's files directory.
     */
    public static final String APP_SDCARD_UNAMOUNT_ROOT_PATH = "/assistant";

    private static final String COMMON_ROOT_PATH = "/tencent";
    private static final String INI_FILE = "assistant.ini";
    private static final String[] IMAGE_EXTENSIONS = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };

    public static boolean isSDCardExistAndCanWrite() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * Returns the path; with create set, the directory is made first if missing.
     */
    public static String getPath(String path, boolean create) {
        if (create) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return path;
    }

    public static String getRootDir() {
        if (isSDCardExistAndCanWrite()) {
            return getPath(Environment.getExternalStorageDirectory().getPath() + APP_SDCARD_AMOUNT_ROOT_PATH, true);
        }
        return getPath(AstApp.getInstance().getFilesDir().getAbsolutePath() + APP_SDCARD_UNAMOUNT_ROOT_PATH, true);
    }

    /**
     * Folder on the SD card shared with the maker's other apps; the app's own root without a card.
     */
    public static String getCommonRootDir() {
        if (isSDCardExistAndCanWrite()) {
            return getPath(Environment.getExternalStorageDirectory().getPath() + COMMON_ROOT_PATH, true);
        }
        return getRootDir();
    }

    /**
     * The app's internal cache directory, ending with a separator.
     */
    public static String getInternalCachePath() {
        return AstApp.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getAPKDir() {
        return getPath(getRootDir() + "/apk", true);
    }

    public static String getDynamicAPKDir() {
        return getPath(getRootDir() + "/dynamic", true);
    }

    public static String getCacheDir() {
        return getPath(getRootDir() + "/cache", true);
    }

    public static String getPicDir() {
        return getPath(getRootDir() + "/pic", true);
    }

    public static String getLogDir() {
        return getPath(getRootDir() + "/log", true);
    }

    /**
     * Where received files are saved, except pictures.
     */
    public static String getWifiRootDir() {
        return getPath(getRootDir() + "/wifitransfer", true);
    }

    /**
     * Where received pictures are saved, so the gallery lists them.
     */
    public static String getWifiImageDir() {
        if (isSDCardExistAndCanWrite()) {
            return getPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/wifitransfer", true);
        }
        return getPath(getWifiRootDir() + "/image", true);
    }

    /**
     * The picture folder for picture extensions, any case; the transfer root for the rest.
     */
    public static String getWifiDir(String extension) {
        if (extension != null) {
            for (String ext : IMAGE_EXTENSIONS) {
                if (ext.equalsIgnoreCase(extension)) {
                    return getWifiImageDir();
                }
            }
        }
        return getWifiRootDir();
    }

    /**
     * Local path of an already received copy of a sent file: same name in the folder for its
     * extension and same size. Null when there is none.
     */
    public static String remoteFileIsExit(String filePath, String extension, long fileSize) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        File local = new File(getWifiDir(extension), fileName);
        if (local.exists() && local.length() == fileSize) {
            return local.getAbsolutePath();
        }
        return null;
    }

    /**
     * The path itself when no file has it, else the first free "name(n).ext", e.g. "a.jpg" then
     * "a(1).jpg".
     */
    public static String getUnusedFilePath(String path) {
        if (!new File(path).exists()) {
            return path;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String base = dot > slash ? path.substring(0, dot) : path;
        String ext = dot > slash ? path.substring(dot) : "";
        int n = 1;
        String candidate;
        do {
            candidate = base + "(" + n + ")" + ext;
            n++;
        } while (new File(candidate).exists());
        return candidate;
    }

    /**
     * Free space on the SD card in MB; 0 without a card.
     */
    public static long freeSpaceOnSd() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Every file under dir, at any depth, whose extension is in the list (case as given), as
     * absolute paths. Never null.
     */
    public static List scanFile(String dir, List extensions) {
        ArrayList result = new ArrayList();
        if (!TextUtils.isEmpty(dir)) {
            scanDir(new File(dir), extensions, result);
        }
        return result;
    }

    private static void scanDir(File dir, List extensions, List result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(file, extensions, result);
            } else {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && extensions.contains(name.substring(dot + 1))) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
    }

    private static boolean writeBytes(byte[] data, String path) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Replaces the file with the data, making its folder if needed. False on null data or an
     * I/O error.
     */
    public static boolean write2File(byte[] data, String path) {
        if (data == null || TextUtils.isEmpty(path)) {
            return false;
        }
        return writeBytes(data, path);
    }

    public static boolean write2File(ByteArrayOutputStream data, String path) {
        if (data == null) {
            return false;
        }
        return write2File(data.toByteArray(), path);
    }

    /**
     * Appends the whole file to out. False when the file is missing or unreadable.
     */
    public static boolean readFile(String path, ByteArrayOutputStream out) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file with the text as UTF-8. A null text writes an empty file.
     */
    public static boolean write(String path, String content) {
        try {
            return writeBytes((content == null ? "" : content).getBytes("UTF-8"), path);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text as UTF-8, or null when it can't be read.
     */
    public static String read(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!readFile(path, out)) {
            return null;
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True when the file is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * 0 when the file does not exist.
     */
    public static long getFileLastModified(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return new File(path).lastModified();
    }

    /**
     * 0 when the file does not exist.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return new File(path).length();
    }

    /**
     * Creates the file with its full length reserved up front. False when it can't be made.
     */
    public static boolean createFileWithSpecialSize(String path, long size) {
        RandomAccessFile file = null;
        try {
            File f = new File(path);
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file = new RandomAccessFile(f, "rw");
            if (size > 0) {
                file.setLength(size);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(file);
        }
    }

    /**
     * Developer overrides from INI_FILE in the root folder. "[QUA]" followed by "Version=x" gives
     * the entry "QUA_Version" = "x". Empty when the file is missing.
     */
    public static Map readIni() {
        HashMap result = new HashMap();
        File file = new File(getRootDir(), INI_FILE);
        if (!file.isFile()) {
            return result;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String section = "";
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq > 0) {
                    result.put(section + "_" + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(reader);
        }
        return result;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
