/*
 * Installs an APK through a shell command and maps the outcome to an integer status. Subclasses
 * supply execCommand, and executeCommand only forwards to it. quietInstallPackage reads the
 * archive's package name and version code, then runs pm install -r on the quoted path. It confirms
 * success by checking the installed version, and otherwise classifies the error text by known pm
 * failure keywords.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lenovo.gamecenter.platform.utils.RootUtils.ConsoleOutput;

abstract class SilentInstaller {

    protected abstract ConsoleOutput execCommand(String command);
    
    public ConsoleOutput executeCommand(String command) {
        return execCommand(command);
    }

    /**
     * With replace set, -r is added so an existing package is updated. Example: /sdcard/a b.apk
     * gives pm install -r '/sdcard/a b.apk'.
     */
    protected static String getInstallCmd(String apkPath, boolean replace) {
        String quotedPath = shellQuote(apkPath);
        String cmd = "pm install "+quotedPath;
        if(replace)
            cmd = "pm install -r "+quotedPath;
        return cmd;
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so the shell sees one word. For example, it's becomes 'it'\''s', and a null
     * value becomes the text null.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Case-insensitive prefix test: true only when target begins with starts. A null input or a
     * starts longer than target gives false; Success matches "success: 1".
     */
    protected static boolean isSimilar(String starts, String target) {
        if(starts==null || target==null) {
            return false;
        }
        if(starts.length()>target.length()) {
            return false;
        }
        if(starts.equalsIgnoreCase(target.substring(0, starts.length()))) {
            return true;
        }
        return false;
    }

    /**
     * Empty error text counts as success; otherwise the first stdout line must start with Success,
     * ignoring case.
     */
    protected static boolean isSuccess(ConsoleOutput output) {
        if(output.error.equals("")) {
            return true;
        }else if(output.contents.size()>0 && isSimilar("Success",  output.contents.get(0))) {
            return true;
        }
        return false;
    }

    public int quietInstallPackage(Context ctx, String apkPath) {
        Log.d("RootUtils", "quietInstallPackage2 apkPath="+apkPath);
        PackageManager pm = ctx.getPackageManager();
        // An archive that cannot be parsed yields null and status 4 before any command runs.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(info==null) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_PACKAGE_INVALID");
            return 4;
        }
        String packageName = info.packageName;
        int versionCode = info.versionCode;
        ConsoleOutput result = executeCommand(getInstallCmd(apkPath, true));
        Log.d("RootUtils", "quietInstallPackage2 result="+result);
        try {
            // A reported success counts only if the installed package now has the archive's
            // version code; a mismatch returns 3. If getPackageInfo throws for an absent package,
            // control falls through to the error-text checks below.
            if(result.isSuccess) {
                PackageInfo newInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if(newInfo!=null && newInfo.versionCode==versionCode) {
                    Log.d("RootUtils", "quietInstallPackage2 INSTALL_SUCCESS");
                    return 0;
                }else {
                    Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_PACKAGE_UPDATE_ERROR");
                    return 3;
                }
            }
        }catch(Exception e) {}
        // The first matching group decides: certificate 6, content 5, missing library 7, invalid
        // archive 4, update conflict 3, container 2, storage 8, permission -1, anything else 1.
        // Only the error text is searched.
        if(result.error.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING") 
            || result.error.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES")
            || result.error.contains("INSTALL_PARSE_FAILED_NO_CERTIFICA")
            || result.error.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_PACKAGE_CERTIFICATE_ERROR");
            return 6;
        }else if(result.error.contains("INSTALL_FAILED_CONFLICTING_PROVIDER") 
            || result.error.contains("INSTALL_FAILED_DEXOPT")
            || result.error.contains("INSTALL_FAILED_OLDER_SDK")
            || result.error.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE")
            || result.error.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST")
            || result.error.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME")
            || result.error.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY")
            || result.error.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_PACKAGE_CONTENT_ERROR");
            return 5;
        }else if(result.error.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_MISSING_SHARED_LIBRARY");
            return 7;
        }else if(result.error.contains("INSTALL_FAILED_INVALID_URI") 
            || result.error.contains("INSTALL_FAILED_INVALID_APK")
            || result.error.contains("INSTALL_PARSE_FAILED_NOT_APK")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_PACKAGE_INVALID");
            return 4;
        }else if(result.error.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE") 
            || result.error.contains("INSTALL_FAILED_DUPLICATE_PACKAGE")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_PACKAGE_UPDATE_ERROR");
            return 3;
        }else if(result.error.contains("INSTALL_FAILED_CONTAINER_ERROR")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_CONTAINER_ERROR");
            return 2;
        }else if(result.error.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_INSUFFICIENT_STORAGE");
            return 8;
        }else if(result.error.toLowerCase().contains("operation not permitted") || result.error.toLowerCase().contains("permission denied")) {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_PERMISSION_INVALID");
            return -1;
        }else {
            Log.d("RootUtils", "quietInstallPackage2 INSTALL_FAILED_UNEXPECTED_EXCEPTION");
            return 1;
        }
    }
}
