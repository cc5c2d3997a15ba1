package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.imageloader.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import galdevio.app.GaldevioContext;

/**
 * App-wide helpers: preferences, manifest values, the app's folders, device figures. The helpers
 * without a Context read GameWorld.mContext, so they need GameWorld.onCreate to have run.
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A meta-data value of the application in the manifest, as text; null when absent. */
    public static String getMetaDataValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getCurrentMills() {
        return System.currentTimeMillis();
    }

    /** Makes the folder and its parents when missing. */
    public static void ensurePath(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + path);
        }
    }

    /** The app's data folder (Constants.Path.GAME_WORLD) on external storage, else in the cache. */
    public static String getGameWorldPath(Context context) {
        return StorageUtils.getOwnCacheDirectory(context, Constants.Path.GAME_WORLD).getAbsolutePath();
    }

    /** Where crash traces go: "trace" in the data folder. */
    public static String getTraceFilePath(Context context) {
        return getGameWorldPath(context) + File.separator + "trace";
    }

    /**
     * True once the user has allowed the app to use the network (the intro screen sets
     * "key_service_allowed").
     */
    public static boolean checkAccessNetworkAllowed() {
        return getDefaultSharedPreferences(GameWorld.mContext).getBoolean("key_service_allowed", false);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName(), 0);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName(), 0);
        return info == null ? 0 : info.versionCode;
    }

    /** The hash code of the package's first signing certificate; 0 when it has none. */
    public static int getAppSignature(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = info == null ? null : info.signatures;
        return signatures == null || signatures.length == 0 ? 0 : signatures[0].hashCode();
    }

    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The language and country of the current configuration, such as "zh-CN". */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The density bucket of the screen: "l", "m", "h", "xh" or "xxh". */
    public static String getDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "l";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "m";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "h";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xh";
        }
        return "xxh";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isIntel() {
        return getCpuAbi().startsWith("x86");
    }

    /**
     * True when the app may install without asking: it holds INSTALL_PACKAGES (a system app), or
     * it has root.
     */
    public static boolean getSilentInstallPermission(Context context) {
        if (context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Context app = context.getApplicationContext();
        return app instanceof GaldevioContext && ((GaldevioContext) app).hasRootPermission();
    }

    /** Total memory in kB, from /proc/meminfo; 0 when it cannot be read. */
    public static int getTotalMemory() {
        String line = readFirstLine("/proc/meminfo");
        if (line == null) {
            return 0;
        }
        // "MemTotal:        3801228 kB"
        String digits = line.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The highest frequency of the first CPU in kHz; 0 when the system does not tell it. */
    public static int getMaxCpuFreq() {
        String line = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /** The device id the server knows this client by: the cached MAC-based id of GameWorld. */
    public static String getDeviceId() {
        return GameWorld.getApplication().getDeviceMacAddress();
    }

    /** The id to use when the phone has no IMEI: the Android id. */
    public static String getNormalDeviceId() {
        return Settings.Secure.getString(GameWorld.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
