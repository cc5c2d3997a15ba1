package com.lenovo.gamecenter.platform.utils;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lenovo.gamecenter.platform.Constants;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.imageloader.utils.StorageUtils;
import com.lenovo.lsf.account.PsAuthenServiceL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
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

    public static String getOwnPkgname(Context context) {
        return context.getPackageName();
    }

    /** The app's name as the launcher shows it. */
    public static String getownAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isVersionSmallerThan21() {
        return Build.VERSION.SDK_INT < 21;
    }

    /** A time in ms as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** A time in ms as "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /** A time in ms as "MM-dd". */
    public static String formatNoYearDate(long time) {
        return new SimpleDateFormat("MM-dd", Locale.US).format(new Date(time));
    }

    /** True when text is a JSON object or array. */
    public static boolean ensureJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /** GET with the client id header; {HTTP status, body}, or {"-1", null} when it fails. */
    public static String[] getData(String url, String clientId, int timeout) {
        return request(url, clientId, null, timeout);
    }

    public static String[] getData(String url, String clientId) {
        return request(url, clientId, null, 20000);
    }

    public static String[] getJson(String url) {
        return request(url, null, null, 20000);
    }

    /** POST of a form body ("a=1&b=2"); {HTTP status, body}. */
    public static String[] getPostJson(String url, String body) {
        return request(url, null, body, 20000);
    }

    /**
     * Registers this client with the server (Settings.GW_SERVER + "/client!register.action"); a
     * 200 answer carries {"clientid", "pa"}.
     */
    public static String[] register(Context context, int timeout) {
        try {
            String body = "pn=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                    + "&vc=" + getVersionCode(context)
                    + "&os=" + Device.getAndroidVersionCode()
                    + "&dm=" + URLEncoder.encode(Device.getDeviceName(), "UTF-8")
                    + "&uid=" + URLEncoder.encode(String.valueOf(getDeviceId()), "UTF-8");
            return request(com.lenovo.gamecenter.platform.Settings.GW_SERVER + "/client!register.action", null, body, timeout);
        } catch (IOException e) {
            return new String[]{"-1", null};
        }
    }

    private static String[] request(String url, String clientId, String postBody, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (clientId != null) {
                conn.setRequestProperty("clientid", clientId);
            }
            if (postBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(postBody.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            return new String[]{String.valueOf(status), bytes.toString("UTF-8")};
        } catch (IOException e) {
            Log.w(TAG, "request " + url + " failed: " + e);
            return new String[]{"-1", null};
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Memory in use, in bytes: total minus available. */
    public static long getMemoryUsed(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem - info.availMem;
    }

    /** The package of the task in front; null when it cannot be told. */
    public static String getCurTopPackageName(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null
                ? null : tasks.get(0).topActivity.getPackageName();
    }

    /**
     * Ends the background processes of other apps, sparing keepPackage and this app, and returns
     * the memory that became free, in MB.
     */
    public static long releaseMemory(Context context, String keepPackage) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(keepPackage) && !pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        return Math.max(0, after.availMem - before.availMem) / 1048576L;
    }

    private static long[] totalAndAvailable(File dir) {
        if (dir == null || !dir.exists()) {
            return new long[]{0, 0};
        }
        StatFs stat = new StatFs(dir.getPath());
        return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
    }

    private static File getExternalDir() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : null;
    }

    /** The second storage (a removable card); null when there is none. */
    private static File getExtraDir(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        return dirs != null && dirs.length > 1 ? dirs[1] : null;
    }

    /** Free bytes of the internal data storage (the partition of the app's own files). */
    public static long getAvailableInternalMemorySize() {
        return totalAndAvailable(GameWorld.mContext.getFilesDir())[1];
    }

    public static long getTotalInternalMemorySize() {
        return totalAndAvailable(GameWorld.mContext.getFilesDir())[0];
    }

    public static long getUsedInternalMemorySize() {
        long[] sizes = totalAndAvailable(GameWorld.mContext.getFilesDir());
        return sizes[0] - sizes[1];
    }

    /** Free bytes of the external storage; 0 when it is not mounted. */
    public static long getAvailableExternalMemorySize() {
        return totalAndAvailable(getExternalDir())[1];
    }

    /** Size in bytes of the external storage; -1 when it is not mounted, as its callers test. */
    public static long getTotalExternalMemorySize() {
        return getExternalDir() == null ? -1 : totalAndAvailable(getExternalDir())[0];
    }

    public static long getUsedExternalMemorySize() {
        long[] sizes = totalAndAvailable(getExternalDir());
        return sizes[0] - sizes[1];
    }

    /** Size in bytes of the removable card; 0 when there is none. */
    public static long getTotalExtraMemorySize(Context context) {
        return totalAndAvailable(getExtraDir(context))[0];
    }

    public static long getAvailableExtraMemorySize(Context context) {
        return totalAndAvailable(getExtraDir(context))[1];
    }

    public static long getUsedExtraMemorySize(Context context) {
        long[] sizes = totalAndAvailable(getExtraDir(context));
        return sizes[0] - sizes[1];
    }

    /** Hands a package file to the system installer; false when no installer answers. */
    public static boolean installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the storage chosen for downloads (key_download_location: 0 the phone, 1 the SD
     * card, 2 the removable card) has more than size bytes free; otherwise the storage prompt opens.
     */
    public static boolean isCanDownload(Context context, long size) {
        int location = getDefaultSharedPreferences(context).getInt("key_download_location", 0);
        long free = location == 1 ? getAvailableExternalMemorySize()
                : location == 2 ? totalAndAvailable(getExtraDir(context))[1] : getAvailableInternalMemorySize();
        if (free > size) {
            return true;
        }
        Intent intent = new Intent("com.lenovo.gamecenter.phone.action.DIALOGSTORAGEACTIVITY");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /** The download folder on the phone. */
    public static File getPoneDownloadPath(Context context) {
        return new File(context.getFilesDir(), "download");
    }

    /** The download folder in the data folder on the SD card; null when the card is not mounted. */
    public static File getSdcardDownloadPath(Context context) {
        File card = getExternalDir();
        return card == null ? null : new File(card, Constants.Path.GAME_WORLD + "/download");
    }

    /** The root of the removable card; null when there is none. */
    public static File getExtraSdcardFile(Context context) {
        File dir = getExtraDir(context);
        int app = dir == null ? -1 : dir.getPath().indexOf("/Android/data/");
        return app < 0 ? dir : new File(dir.getPath().substring(0, app));
    }

    /** The data folder at the root of the removable card; null when there is none. */
    public static String getExtraSdcardPath(Context context) {
        File card = getExtraSdcardFile(context);
        return card == null ? null : new File(card, Constants.Path.GAME_WORLD).getPath();
    }

    /**
     * True when the Wi-Fi in use is a phone's hotspot (a metered link): the device's address, or
     * the address or gateway DHCP gave it, is in a hotspot subnet.
     */
    public static boolean isWifiHotspot(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || !manager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = manager.getConnectionInfo();
        DhcpInfo dhcp = manager.getDhcpInfo();
        return info != null && isHotspotAddress(info.getIpAddress())
                || dhcp != null && (isHotspotAddress(dhcp.ipAddress) || isHotspotAddress(dhcp.gateway));
    }

    private static boolean isHotspotAddress(int ip) {
        String address = Formatter.formatIpAddress(ip);
        return address.startsWith("192.168.43.") || address.startsWith("172.20.10.");
    }

    public static boolean IsEmulateExternal(Context context) {
        return Environment.isExternalStorageEmulated();
    }

    public static boolean IsRemoveExternal(Context context) {
        return Environment.isExternalStorageRemovable();
    }

    public static boolean IsEmulateExtraSdcard(Context context) {
        File dir = getExtraDir(context);
        return dir != null && Environment.isExternalStorageEmulated(dir);
    }

    public static boolean IsRemoveExtraSdcard(Context context) {
        File dir = getExtraDir(context);
        return dir != null && Environment.isExternalStorageRemovable(dir);
    }

    /** True when the app may write on the removable card (in its own folder there). */
    public static boolean IsWriteExtraSdcard(Context context) {
        File dir = getExtraDir(context);
        return dir != null && dir.canWrite();
    }

    public static boolean isExtaSdcardExist(Context context) {
        File dir = getExtraDir(context);
        return dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir));
    }

    /** A size in bytes as the system writes it, such as "12.34 MB". */
    public static String formatSize(long size) {
        return Formatter.formatFileSize(GameWorld.mContext, size);
    }

    /** Adds the paths of the files in dir whose name ends with "." + extension; returns list. */
    public static List<String> listFile(List<String> list, File dir, String extension) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith("." + extension)) {
                    list.add(file.getPath());
                }
            }
        }
        return list;
    }

    public static boolean isPackageInstall(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /** Starts the game's launcher activity, when it has one. */
    public static void playGame(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the system's network settings. */
    public static void setNetwork(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the toast in the middle of the window's visible part: bottomGap is the screen height
     * below the visible frame (a keyboard), statusBarHeight the part above it.
     */
    public static void toastShow(Context context, String text, int duration, int bottomGap, int statusBarHeight) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, (statusBarHeight - bottomGap) / 2);
        toast.show();
    }

    /** Offers the game's name and store link to the apps that send text. */
    public static void shareGame(Activity activity, String packageName, String gameName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, gameName);
        intent.putExtra(Intent.EXTRA_TEXT, gameName + " market://details?id=" + packageName);
        activity.startActivity(Intent.createChooser(intent, gameName));
    }

    /**
     * Asks the system to add an account of the sign-in SDK's type (its screens come from the
     * SDK's authenticator); once one is added, the app counts as signed in and next (if any) is
     * started.
     */
    public static void addAccount(final Activity activity, String authTokenType, final Intent next) {
        AccountManager.get(activity).addAccount("com.lenovo.lsf", authTokenType, null, null, activity,
                new android.accounts.AccountManagerCallback<android.os.Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<android.os.Bundle> future) {
                        try {
                            future.getResult();
                            GameWorld.getApplication().setLogined(PsAuthenServiceL.getStatus(activity) == 2);
                            if (next != null) {
                                activity.startActivity(next);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "addAccount: " + e);
                        }
                    }
                }, null);
    }

    /** The device parameters sent with page requests: android version, device name, density. */
    public static String getDevParam(Context context) {
        return "&os=" + Device.getAndroidVersionCode() + "&dm=" + convertURL(Device.getDeviceName())
                + "&dpi=" + getDensity(context);
    }

    /** The text encoded for a URL query (UTF-8). */
    public static String convertURL(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    /** The height of the status bar: the top of the window's visible frame; 0 before layout. */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0);
    }

    /** The file of a download (its row's dl_apk_file_name, a full path). */
    public static File getDownloadFile(Context context, String fileName) {
        return new File(fileName);
    }

    /** The signed-in user's name; null when nobody is signed in. */
    public static String getAccountUserName(Context context) {
        return PsAuthenServiceL.getUserName(context);
    }
}
