/*
 * Installs and uninstalls packages in two ways: through the system's install and uninstall
 * screens, or silently by running pm through ShellUtils. The text pm prints is turned into the
 * numeric codes declared here. Before either install path, an APK under /data/data gets its mode
 * and its parent directories' modes relaxed so it is readable outside this app's user. At class
 * load, the codes are mapped back to their constant names by reflecting over this class's public
 * fields. Helper checks tell whether a package is a system app, which decides one flag passed to
 * the shell runner, and whether the app holds INSTALL_PACKAGES.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PackageUtils {
    
    /** 安装成功 **/
    public static final int INSTALL_SUCCEEDED = 1;
    /** 已经安装过 **/
    public static final int INSTALL_FAILED_ALREADY_EXISTS = -1;
    /** 安装无效 **/
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    /** 无效的URI **/
    public static final int INSTALL_FAILED_INVALID_URI = -3;
    /** 空间不足 **/
    public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;
    /** 重复安装 **/
    public static final int INSTALL_FAILED_DUPLICATE_PACKAGE = -5;
    /** NO:使用了sharedUserId，但是找不到该sharedUserid对应的uid **/
    public static final int INSTALL_FAILED_NO_SHARED_USER = -6;
    /** 升级不兼容 **/
    public static final int INSTALL_FAILED_UPDATE_INCOMPATIBLE = -7;
    /** 共享uid不兼容 **/
    public static final int INSTALL_FAILED_SHARED_USER_INCOMPATIBLE = -8;
    /** 缺少共享库 **/
    public static final int INSTALL_FAILED_MISSING_SHARED_LIBRARY = -9;
    /** 替换不能删除 **/
    public static final int INSTALL_FAILED_REPLACE_COULDNT_DELETE = -10;
    /** 优化失败 **/
    public static final int INSTALL_FAILED_DEXOPT = -11;
    /** 系统较老，不支持 **/
    public static final int INSTALL_FAILED_OLDER_SDK = -12;
    /** Provider冲突 **/
    public static final int INSTALL_FAILED_CONFLICTING_PROVIDER = -13;
    /** 系统较新，不支持 **/
    public static final int INSTALL_FAILED_NEWER_SDK = -14;
    /** 测试程序，不支持 **/
    public static final int INSTALL_FAILED_TEST_ONLY = -15;
    /** CPU类型不支持 **/
    public static final int INSTALL_FAILED_CPU_ABI_INCOMPATIBLE = -16;
    /** 缺少manifest所请求的特性 **/
    public static final int INSTALL_FAILED_MISSING_FEATURE = -17;
    /** apk文件所在容器失败 **/
    public static final int INSTALL_FAILED_CONTAINER_ERROR = -18;
    /** InstallLocation无效 **/
    public static final int INSTALL_FAILED_INVALID_INSTALL_LOCATION = -19;
    /** MediaUnavailable **/
    public static final int INSTALL_FAILED_MEDIA_UNAVAILABLE = -20;
    /** 校验超时 **/
    public static final int INSTALL_FAILED_VERIFICATION_TIMEOUT = -21;
    /** 校验失败 **/
    public static final int INSTALL_FAILED_VERIFICATION_FAILURE = -22;
    /** 改动包信息失败 **/
    public static final int INSTALL_FAILED_PACKAGE_CHANGED = -23;
    /** 1. 升级包与已安装的包的sharedUid是否一致
     2. 改变uid失败 **/
    public static final int INSTALL_FAILED_UID_CHANGED = -24;
    /** 非法APK **/
    public static final int INSTALL_PARSE_FAILED_NOT_APK = -100;
    /** Manifest无效 **/
    public static final int INSTALL_PARSE_FAILED_BAD_MANIFEST = -101;
    /** 意外异常 **/
    public static final int INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION = -102;
    /** 无证书 **/
    public static final int INSTALL_PARSE_FAILED_NO_CERTIFICATES = -103;
    /** 证书不一致 **/
    public static final int INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES = -104;
    /** 证书解码错误 **/
    public static final int INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING = -105;
    /** 包名错误 **/
    public static final int INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME = -106;
    /** 指定uid无效 **/
    public static final int INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID = -107;
    /** Manifest文件格式错误 **/
    public static final int INSTALL_PARSE_FAILED_MANIFEST_MALFORMED = -108;
    /** Manifest文件为空 **/
    public static final int INSTALL_PARSE_FAILED_MANIFEST_EMPTY = -109;
    /** 系统内部错误 **/
    public static final int INSTALL_FAILED_INTERNAL_ERROR = -110;
    /** 无权限 **/
    public static final int INSTALL_FAILED_NOT_PERMITTED = -111;
    /** 其他错误 **/
    public static final int INSTALL_FAILED_OTHER = -1000000;

    /** 卸载成功 **/
    public static final int DELETE_SUCCEEDED = 1;
    /** 系统出错 **/
    public static final int DELETE_FAILED_INTERNAL_ERROR = -1;
    /** 设备策略管理器错误 **/
    public static final int DELETE_FAILED_DEVICE_POLICY_MANAGER = -2;
    /** 无效的包 **/
    public static final int DELETE_FAILED_INVALID_PACKAGE = -3;
    /** 权限拒绝 **/
    public static final int DELETE_FAILED_PERMISSION_DENIED = -4;
    /** 不允许 **/
    public static final int DELETE_FAILED_NOT_PERMITTED = -5;
    
    
    /**
     * Maps an Integer code to its constant name. The install and delete maps are kept apart
     * because both sets reuse values, e.g. 1 is INSTALL_SUCCEEDED here and DELETE_SUCCEEDED in the
     * other map.
     */
    private static Map installErrorNames = new HashMap();
    private static Map deleteErrorNames = new HashMap();
    
    static {
        // The two maps are declared above this block, so they exist when it runs. If the block
        // came first, every put would fail on a null map and be caught, and the later field
        // initializers would then leave both maps empty.
        initErrorNames();
    }
    
    /**
     * getFields returns only public fields, which here are all static int constants, so
     * getInt(null) reads them without an instance. Names starting with INSTALL go to the install
     * map and names starting with DELETE to the delete map. Within each prefix every value is
     * distinct, so no name overwrites another, whatever order the fields come in.
     */
    private static void initErrorNames() {
        Field[] fields = PackageUtils.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int iValue = -1;
            try {
                // A field that cannot be read as an int is printed and skipped; the loop carries
                // on with the rest.
                iValue = field.getInt(null);
                if (fieldName.startsWith("INSTALL")) {
                    installErrorNames.put(iValue, fieldName);
                } else if (fieldName.startsWith("DELETE")) {
                    deleteErrorNames.put(iValue, fieldName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The int is boxed to Integer for the lookup, matching the boxed keys. A code not declared
     * here, e.g. 7, gives null.
     */
    public static String getInstallErrorName(int code) {
        return (String)installErrorNames.get(code);
    }

    /**
     * Same lookup over the DELETE codes; -2, for instance, gives
     * DELETE_FAILED_DEVICE_POLICY_MANAGER.
     */
    public static String getDeleteErrorName(int code) {
        return (String)deleteErrorNames.get(code);
    }

    /**
     * Hands the APK to the system installer screen instead of installing directly. Returns true
     * once the activity is started, and false when the path is not an existing, non-empty regular
     * file. The /data/data permission change runs before the file check, so it happens even when
     * false is returned.
     */
    public static boolean startInstallIntent(Context context, String fileAbsolutePath) {
        chmodParentDirs(fileAbsolutePath);
        File apkFile = new File(fileAbsolutePath);

        // A missing file reports length 0, so the length test already rejects it, and isFile rules
        // out directories.
        if (apkFile != null && apkFile.exists() && apkFile.isFile() && apkFile.length() > 0) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // A file URI with the package-archive MIME type lets the system route the view intent
            // to its package installer.
            installIntent.setDataAndType(Uri.parse("file://" + fileAbsolutePath),
                    "application/vnd.android.package-archive");
            // Starting an activity from a context that is not an activity requires this flag on
            // Android.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the intent, startActivity throws, and this method does not
            // catch it.
            context.startActivity(installIntent);
            return true;
        }
        return false;

    }
    
    
    /**
     * apk位于/data/data下时，修改该文件及其父目录(最多6层，直到本应用的数据目录)的权限
     */
    private static void chmodParentDirs(String fileAbsolutePath) {
        // Paths outside /data/data, such as external storage, are left unchanged.
        if (fileAbsolutePath != null && fileAbsolutePath.startsWith("/data/data")) {
            XLog.v("PackageUtils", "apk in data partition, need chmod, file:" + fileAbsolutePath);
            try {
                File file = new File(fileAbsolutePath);
                // Mode 644 lets every user read the file while only the owner may write it.
                ShellUtils.runCommand("chmod 644 " + quoteShellArg(file.getAbsolutePath()), false);
                int level = 0;
                
                // Climbs at most six levels, giving each parent mode 755 so others can traverse
                // it, and stops once the current entry's name equals this app's package name. For
                // /data/data/<pkg>/files/apk/a.apk it changes apk, files and <pkg>, then finds
                // <pkg> as the current name and breaks after three levels.
                while (level < 6) {
                    if (AstApp.getInstance().getPackageName().equals(file.getName())) {
                        break;
                    }
                    
                    ShellUtils.runCommand("chmod 755 " + quoteShellArg(file.getParent()), false);
                    // If the walk reaches the root before matching the package name, getParent
                    // returns null and the next step throws. The catch below logs that and ends
                    // the walk.
                    file = new File(file.getParent());
                    XLog.v("PackageUtils", "packageName:" + file.getName());
                    level ++;
                }
            } catch (Exception e) {
                // Failures are only logged; the caller goes on with whatever modes were already
                // set.
                XLog.e("PackageUtils", "", e);
            }
        }
    }

    /** 用单引号包裹参数，避免shell解释其中的特殊字符 **/
    private static String quoteShellArg(String arg) {
        // Each embedded single quote closes the quoting, adds an escaped quote and reopens it. So
        // a.apk becomes 'a.apk' and it's becomes 'it'\''s', both read back by the shell as the
        // original text. A null argument throws NullPointerException.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Passes -r, which tells pm install to replace an app that is already installed.
     */
    public static int installSilent(Context context, String fileAbsolutePath) {
        return installSilentWithArgs(context, fileAbsolutePath, "-r");
    }

    /**
     * Returns INSTALL_FAILED_INVALID_URI for a null or empty path, or for one that is not an
     * existing, non-empty file. Returns INSTALL_SUCCEEDED when pm's standard output reports
     * success, and otherwise a code chosen from pm's error output. A null args adds nothing but
     * the separating space before the quoted path.
     */
    public static int installSilentWithArgs(Context context, String fileAbsolutePath, String args) {
        if (fileAbsolutePath == null || fileAbsolutePath.length() == 0) {
            return INSTALL_FAILED_INVALID_URI;
        }

        chmodParentDirs(fileAbsolutePath);
        File file = new File(fileAbsolutePath);
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            int ret = INSTALL_FAILED_OTHER;
            // The LD_LIBRARY_PATH prefix sets the library search path for this pm process only.
            // The built command reads pm install <args> '<path>', and the second argument to
            // runCommand is true exactly when this app is not a system app.
            CommandResult rs = ShellUtils.runCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install "
                    + (args == null ? "" : args) + " " + quoteShellArg(fileAbsolutePath),
                    !isSystemApp(context), true);
            String output = rs.successMsg;
            // Success is judged only by standard output containing Success or success. A null
            // standard output counts as failure, and error output is consulted only in that case.
            if (output == null || !(output.contains("Success") || output.contains("success"))) {
                Log.e("PackageUtils", "installSilent successMsg:" + rs.successMsg + ", ErrorMsg:" + rs.errorMsg);
                // The first matching substring wins, checked in the order written. For example,
                // error text containing INSTALL_FAILED_OLDER_SDK yields -12, any text with not
                // permitted yields INSTALL_FAILED_NOT_PERMITTED, and null or unmatched text yields
                // INSTALL_FAILED_OTHER. No checked name is contained in another, so the order
                // changes no result now, but a new entry that is a substring of a longer one must
                // come after it.
                ret = rs.errorMsg == null ? INSTALL_FAILED_OTHER
                        : rs.errorMsg.contains("INSTALL_FAILED_ALREADY_EXISTS") ? INSTALL_FAILED_ALREADY_EXISTS
                                : rs.errorMsg.contains("INSTALL_FAILED_INVALID_APK") ? INSTALL_FAILED_INVALID_APK
                                        : rs.errorMsg.contains("INSTALL_FAILED_INVALID_URI") ? INSTALL_FAILED_INVALID_URI
                                                : rs.errorMsg.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE") ? INSTALL_FAILED_INSUFFICIENT_STORAGE
                                                        : rs.errorMsg.contains("INSTALL_FAILED_DUPLICATE_PACKAGE") ? INSTALL_FAILED_DUPLICATE_PACKAGE
                                                                : rs.errorMsg
                                                                        .contains("INSTALL_FAILED_NO_SHARED_USER") ? INSTALL_FAILED_NO_SHARED_USER
                                                                        : rs.errorMsg
                                                                                .contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE") ? INSTALL_FAILED_UPDATE_INCOMPATIBLE
                                                                                : rs.errorMsg
                                                                                        .contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE") ? INSTALL_FAILED_SHARED_USER_INCOMPATIBLE
                                                                                        : rs.errorMsg
                                                                                                .contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY") ? INSTALL_FAILED_MISSING_SHARED_LIBRARY
                                                                                                : rs.errorMsg.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE") ? INSTALL_FAILED_REPLACE_COULDNT_DELETE
                                                                                                        : rs.errorMsg.contains("INSTALL_FAILED_DEXOPT") ? INSTALL_FAILED_DEXOPT
                                                                                                                : rs.errorMsg
                                                                                                                        .contains("INSTALL_FAILED_OLDER_SDK") ? INSTALL_FAILED_OLDER_SDK
                                                                                                                        : rs.errorMsg
                                                                                                                                .contains("INSTALL_FAILED_CONFLICTING_PROVIDER") ? INSTALL_FAILED_CONFLICTING_PROVIDER
                                                                                                                                : rs.errorMsg
                                                                                                                                        .contains("INSTALL_FAILED_NEWER_SDK") ? INSTALL_FAILED_NEWER_SDK
                                                                                                                                        : rs.errorMsg
                                                                                                                                                .contains("INSTALL_FAILED_TEST_ONLY") ? INSTALL_FAILED_TEST_ONLY
                                                                                                                                                : rs.errorMsg
                                                                                                                                                        .contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE") ? INSTALL_FAILED_CPU_ABI_INCOMPATIBLE
                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                .contains("INSTALL_FAILED_MISSING_FEATURE") ? INSTALL_FAILED_MISSING_FEATURE
                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                        .contains("INSTALL_FAILED_CONTAINER_ERROR") ? INSTALL_FAILED_CONTAINER_ERROR
                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                .contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION") ? INSTALL_FAILED_INVALID_INSTALL_LOCATION
                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                        .contains("INSTALL_FAILED_MEDIA_UNAVAILABLE") ? INSTALL_FAILED_MEDIA_UNAVAILABLE
                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                .contains("INSTALL_FAILED_VERIFICATION_TIMEOUT") ? INSTALL_FAILED_VERIFICATION_TIMEOUT
                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                        .contains("INSTALL_FAILED_VERIFICATION_FAILURE") ? INSTALL_FAILED_VERIFICATION_FAILURE
                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                .contains("INSTALL_FAILED_PACKAGE_CHANGED") ? INSTALL_FAILED_PACKAGE_CHANGED
                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                        .contains("INSTALL_FAILED_UID_CHANGED") ? INSTALL_FAILED_UID_CHANGED
                                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                                .contains("INSTALL_PARSE_FAILED_NOT_APK") ? INSTALL_PARSE_FAILED_NOT_APK
                                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                                        .contains("INSTALL_PARSE_FAILED_BAD_MANIFEST") ? INSTALL_PARSE_FAILED_BAD_MANIFEST
                                                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                                                .contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION") ? INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION
                                                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                                                        .contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES") ? INSTALL_PARSE_FAILED_NO_CERTIFICATES
                                                                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                                                                .contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES") ? INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES
                                                                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                                                                        .contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING") ? INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING
                                                                                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                                                                                .contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME") ? INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME
                                                                                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                                                                                        .contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID") ? INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID
                                                                                                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                                                                                                .contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED") ? INSTALL_PARSE_FAILED_MANIFEST_MALFORMED
                                                                                                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                                                                                                        .contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY") ? INSTALL_PARSE_FAILED_MANIFEST_EMPTY
                                                                                                                                                                                                                                                                                                        : rs.errorMsg
                                                                                                                                                                                                                                                                                                                .contains("INSTALL_FAILED_INTERNAL_ERROR") ? INSTALL_FAILED_INTERNAL_ERROR
                                                                                                                                                                                                                                                                                                                : rs.errorMsg
                                                                                                                                                                                                                                                                                                                        .contains("not permitted") ? INSTALL_FAILED_NOT_PERMITTED
                                                                                                                                                                                                                                                                                                                        : INSTALL_FAILED_OTHER;
            } else {
                ret = INSTALL_SUCCEEDED;
            }
            return ret;
        }

        // Reached when the path is non-empty but names nothing usable, e.g. a deleted or
        // zero-length download.
        return INSTALL_FAILED_INVALID_URI;
    }

    /**
     * Opens the system uninstall confirmation for the package through a package URI. A null or
     * empty name returns false without starting anything, and the activity start is not guarded
     * against failure.
     */
    public static boolean startUninstallIntent(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        StringBuilder builder = new StringBuilder(32);
        builder.append("package:");
        builder.append(packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse(builder.toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Calls the keep variant with false, so pm removes the app's data along with it.
     */
    public static int uninstallSilent(Context context, String packageName) {
        return uninstallSilentWithKeep(context, packageName, false);
    }

    /**
     * Runs pm uninstall, adding -k when bKeep is true so pm keeps the data and cache directories.
     * Success follows the same standard-output check as installSilentWithArgs, and a null or empty
     * name returns DELETE_FAILED_INVALID_PACKAGE before any command runs.
     */
    public static int uninstallSilentWithKeep(Context context, String packageName, boolean bKeep) {
        if (packageName == null || packageName.length() == 0) {
            return DELETE_FAILED_INVALID_PACKAGE;
        }
        int ret = DELETE_FAILED_INTERNAL_ERROR;
        CommandResult rs = ShellUtils.runCommand(
                "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm uninstall" + (bKeep ? " -k " : " ")
                        + quoteShellArg(packageName), !isSystemApp(context), true);
        String output = rs.successMsg;
        if (output == null || !(output.contains("Success") || output.contains("success"))) {
            Log.e("PackageUtils", "uninstallSilent successMsg:" + rs.successMsg + ", ErrorMsg:" + rs.errorMsg);
            // Permission denied is tested before the broader permitted. So text with Permission
            // denied maps to -4, text such as not permitted maps to -5, and null or other text
            // stays DELETE_FAILED_INTERNAL_ERROR.
            ret = rs.errorMsg == null ? DELETE_FAILED_INTERNAL_ERROR
                    : rs.errorMsg.contains("Permission denied") ? DELETE_FAILED_PERMISSION_DENIED
                            : rs.errorMsg.contains("permitted") ? DELETE_FAILED_NOT_PERMITTED
                                    : DELETE_FAILED_INTERNAL_ERROR;
        } else {
            ret = DELETE_SUCCEEDED;
        }

        return ret;
    }

    /**
     * True when the app holds INSTALL_PACKAGES, so pm install runs without su.
     */
    public static boolean hasInstallPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.INSTALL_PACKAGES",
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * A null context counts as not a system app, which makes the shell runner's flag true in the
     * silent install and uninstall calls.
     */
    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        return isSystemPackage(context.getPackageManager(), context.getPackageName());
    }

    /**
     * True only when the package is found and its flags carry FLAG_SYSTEM. A null manager, a null
     * or empty name, or an unknown package gives false, the last after printing the lookup error.
     */
    public static boolean isSystemPackage(PackageManager pm, String pkgName) {
        boolean isSysApp = false;
        if (pm == null || pkgName == null || pkgName.length() == 0) {
            return false;
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            isSysApp = (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSysApp;
    }
}
