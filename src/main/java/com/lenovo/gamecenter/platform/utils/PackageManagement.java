/*
 * Installs, moves and uninstalls apps, and reports on them. Each call picks a rooted Galdevio
 * package manager below API 21 and the system PackageManager otherwise. An install builds a JSON
 * string of package name, version, source, position and type, sends two tracking events, then
 * hands the apk and that string to an observer. On the system route the apk goes through a
 * PackageInstaller session, and the session's result broadcast is turned back into the legacy
 * observer call. Outcomes leave as completed or failed broadcasts limited to this app, and a
 * failed install can be rolled back by uninstalling and deleting leftover files through a root
 * shell. The track methods parse the same JSON string back into analytics events, and send a
 * second copy when type is 10.
 */
package com.lenovo.gamecenter.platform.utils;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import galdevio.app.GaldevioContext;
import galdevio.app.GaldevioPackageManager;
import galdevio.root.ICommandTransport;
import galdevio.root.RootPermissionException;
import galdevio.root.ShellCommand;
import galdevio.root.ShellTerminalController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that pick the Galdevio root path or the system PackageManager path, send tracking
 * events, and broadcast install results to this app only.
 */
public final class PackageManagement {
    /**
     * Same values as the platform's legacy INSTALL_FAILED_* codes, so a code handed back through
     * installPackage compares equal to them; -2 is also what a root denial in installByGaldevio is
     * broadcast as.
     */
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int INSTALL_FAILED_INSUFFICIENT_STORAGE = -4;
    public static final int INSTALL_FAILED_DEXOPT = -11;

    /**
     * Keys shared by the JSON built in buildAppData and read back by the install-to-internal and
     * tracking methods; PACKAGE_NAME also names the package extra of both result broadcasts.
     */
    public static final String PACKAGE_NAME = "packageName";
    public static final String PACKAGE_VERSION = "versionCode";
    public static final String PACKAGE_SOURCE = "source";
    public static final String PACKAGE_POSITION = "position";
    public static final String PACKAGE_TYPE = "type";
    /**
     * Actions of the result broadcasts; sendInstall*Intent sets this app's package on them, so
     * only receivers inside this app get them.
     */
    public static final String ACTION_PACKAGE_INSTALL_COMPLETED = "com.lenovo.magicdownload.intent.action.PACKAGE_INSTALL_COMPLETED";
    public static final String ACTION_PACKAGE_INSTALL_FAILED = "com.lenovo.magicdownload.intent.action.PACKAGE_INSTALL_FAILED";
    /**
     * Slot indices of the five fields in every analytics ParamMap built below.
     */
    private static final int TRACKER_PARAM_1 = 1;
    private static final int TRACKER_PARAM_2 = 2;
    private static final int TRACKER_PARAM_3 = 3;
    private static final int TRACKER_PARAM_4 = 4;
    private static final int TRACKER_PARAM_5 = 5;
    /**
     * Extra that carries the int reason in the failed broadcast.
     */
    public static final String PACKAGE_ERROR_CODE = "errorCode";
    private static final String TAG = "PackageManagement";

    /**
     * Only static members, so no instance is needed.
     */
    private PackageManagement() {
    }

    /**
     * Serialises the install parameters into the string that travels with the observer and later
     * comes back as the data argument of the track and installToInternal methods. Android's
     * JSONObject.put drops a key whose value is null, so a null source or position is absent and
     * reads back as null through getStringFromJSONObject; type is always written.
     */
    private static String buildAppData(String packageName, String version, String source, String position, int type) {
        JSONObject data = new JSONObject();
        try {
            data.put(PACKAGE_NAME, packageName);
            data.put(PACKAGE_VERSION, version);
            data.put(PACKAGE_SOURCE, source);
            data.put(PACKAGE_POSITION, position);
            data.put(PACKAGE_TYPE, type);
        } catch (JSONException e) {
            // If a put fails, the object built so far is still serialised, so callers never get
            // null.
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Returns 0 when json or key is null, the key is absent, or the value can't be read as an int,
     * so a stored 0 looks the same as a missing key. org.json coerces numeric strings:
     * {"type":"10"} gives 10, while {"type":"x"} logs and gives 0.
     */
    public static int getIntFromJSONObject(JSONObject json, String key) {
        int value = 0;
        if (json != null && key != null && json.has(key)) {
            try {
                value = json.getInt(key);
            } catch (JSONException e) {
                Log.e(TAG, "getStringFromJSONObject failed", e);
            }
        }
        return value;
    }

    /**
     * Returns null for null input or for text that isn't a JSON object. The get*FromJSONObject
     * helpers accept that null, so a bad data string ends as null strings and type 0.
     */
    public static JSONObject getJSONObjectFromString(String content) {
        JSONObject data = null;
        if (content != null) {
            try {
                data = new JSONObject(content);
            } catch (JSONException e) {
                Log.e(TAG, "getJSONObjectFromString failed", e);
            }
        }
        return data;
    }

    /**
     * Returns null when json or key is null or the key is absent. getString converts non-string
     * values, so a stored number 12 comes back as "12".
     */
    public static String getStringFromJSONObject(JSONObject json, String key) {
        String value = null;
        if (json != null && key != null && json.has(key)) {
            try {
                value = json.getString(key);
            } catch (JSONException e) {
                Log.e(TAG, "getStringFromJSONObject failed", e);
            }
        }
        return value;
    }

    /**
     * Package-private. With isNeedDiscard it uninstalls the package and then clears its leftover
     * files through the root shell, which reports through its own callback; otherwise it only
     * broadcasts the failure. A null context or package name does nothing at all.
     */
    static void handleInstallFailed(Context context, String packageName, String data, boolean isNeedDiscard, int reason) {
        Log.i(TAG, "sendInstallErrorIntent packageName=" + packageName + "   isNeedDiscard=" + isNeedDiscard + "   reason=" + reason);
        if (context != null && packageName != null) {
            if (isNeedDiscard) {
                uninstall(context, packageName);
                handleRemoveInstallFailedPackage(context, packageName, reason);
            } else {
                sendInstallFailedIntent(context, packageName, reason);
            }
        }
    }

    /**
     * Deletes the package's data, apk and dalvik-cache files in one root shell exec; the response
     * callback is given the package, the context and the reason. Here the failure broadcast is
     * sent only when the transport is missing or not root, the name fails the check, or exec
     * throws. When the shell controller is null, nothing is sent.
     */
    private static void handleRemoveInstallFailedPackage(final Context context, final String packageName, final int reason) {
        Log.i(TAG, "handleRemoveInstallFailedPackage packageName=" + packageName);
        if (context != null) {
            GaldevioContext galdevioContext = (GaldevioContext) context.getApplicationContext();
            ShellTerminalController controller = galdevioContext.getShellTerminalController();
            if (controller != null) {
                ICommandTransport transport = controller.getRootTransport();
                if (transport != null && transport.isRootTransport()) {
                    // Only plain package names may reach the root shell.
                    if (packageName == null || !packageName.matches("[A-Za-z0-9_.]+")) {
                        sendInstallFailedIntent(context, packageName, reason);
                        return;
                    }
                    // Example: com.example.game passes the check above, while a name containing a
                    // space, '/', '*' or ';' is reported as an install failure instead of being
                    // put into rm -r.
                    ShellCommand shell = new ShellCommand(transport);
                    shell.setResponseCallBack(new RootRemoveResponseCallback(packageName, context, reason));
                    String cmd1 = "rm -r /data/data/" + packageName;
                    // Under /data/app and /data/dalvik-cache the package name sits inside a longer
                    // file name, so it is matched up to its '-' suffix with '*' around the rest.
                    // All three commands run in listed order in one exec.
                    String cmd2 = "rm -r /data/app/" + packageName + "-*";
                    String cmd3 = "rm -r /data/dalvik-cache/*@" + packageName + "-*";
                    Log.i(TAG, "handleRemoveInstallFailedPackage cmd1=" + cmd1);
                    Log.i(TAG, "handleRemoveInstallFailedPackage cmd2=" + cmd2);
                    Log.i(TAG, "handleRemoveInstallFailedPackage cmd3=" + cmd3);
                    shell.addCommand(cmd1);
                    shell.addCommand(cmd2);
                    shell.addCommand(cmd3);
                    try {
                        // Only an IOException becomes a failure broadcast here; whatever the
                        // commands answer goes to RootRemoveResponseCallback.
                        shell.exec().waitResponse();
                    } catch (IOException e) {
                        Log.e(TAG, "shellCommand failed remove:" + packageName, e);
                        sendInstallFailedIntent(context, packageName, reason);
                    }
                } else {
                    sendInstallFailedIntent(context, packageName, reason);
                }
            }
        }
    }

    /**
     * API levels below 21 go through the Galdevio root package manager, later ones through the
     * system PackageManager. Plain installs pass installToInternal=false; only the
     * installToInternal* entry points pass true.
     */
    public static void install(Context context, File packageFile, String packageName, String versionCode, String source, String position, int type) {
        if (AppUtil.isVersionSmallerThan21()) {
            installByGaldevio(context, packageFile, packageName, versionCode, source, position, type, false);
        } else {
            installBySystem(context, packageFile, packageName, versionCode, source, position, type, false);
        }
    }

    /**
     * Galdevio route: counts the task, works out the flags, builds the data string and starts the
     * root install. The result arrives later in GaldevioInstallObserver, which is given the file,
     * name, data, update flag and internal flag. A RootPermissionException is broadcast as
     * INSTALL_FAILED_INVALID_APK.
     */
    private static void installByGaldevio(Context context, File packageFile, String packageName, String versionCode, String source, String position, int type, boolean installToInternal) {
        Log.i(TAG, "installByGaldevio packageName=" + packageName + "   installToInternal=" + installToInternal);
        // Sent first, so a task is counted even if the root install is refused below.
        trackTotalSlientInstallTaskNum(packageName, versionCode, source, position, type);
        Uri packageUri = Uri.fromFile(packageFile);
        GaldevioContext galdevioContext = (GaldevioContext) context.getApplicationContext();
        GaldevioPackageManager galdevioPackageManager = galdevioContext.getGaldevioPackageManager();
        boolean isUpdate = false;
        int flags = 0;
        // Example: installToInternal true for an installed package ends with INSTALL_INTERNAL |
        // INSTALL_REPLACE_EXISTING; a new package with false ends with 0.
        if (installToInternal) {
            flags |= PackageManager.INSTALL_INTERNAL;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means it exists. GET_UNINSTALLED_PACKAGES also finds a package whose data
            // was kept after uninstall, which is then treated as an update.
            if (galdevioPackageManager.getAndroidPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                flags |= PackageManager.INSTALL_REPLACE_EXISTING;
                isUpdate = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Absent package: plain install, and isUpdate stays false.
            ;
        }
        Log.i(TAG, "installByGaldevio installFlags=" + flags);
        try {
            String appData = buildAppData(packageName, versionCode, source, position, type);
            // Counted just before the hand-off, once the data string exists.
            trackTotalSlientInstallNum(packageName, versionCode, source, position, type);
            GaldevioInstallObserver cb = new GaldevioInstallObserver();
            cb.setInstallParams(context, packageFile, packageName, appData, isUpdate, installToInternal);
            galdevioPackageManager.installPackage(packageUri, cb, flags, packageName);
        } catch (RootPermissionException e) {
            e.printStackTrace();
            sendInstallFailedIntent(context, packageName, INSTALL_FAILED_INVALID_APK);
        }
    }

    /**
     * System route, in the same order of steps as installByGaldevio. Its observer always gets
     * isUpdate false, and a SecurityException or IOException thrown from installPackage is
     * broadcast with reason 0.
     */
    private static final void installBySystem(Context context, File packageFile, String packageName, String versionCode, String source, String position, int type, boolean installToInternal) {
        Log.i(TAG, "installBySystem packageName=" + packageName + "   installToInternal=" + installToInternal);
        trackTotalSlientInstallTaskNum(packageName, versionCode, source, position, type);
        Uri packageUri = Uri.fromFile(packageFile);
        PackageManager pm = context.getPackageManager();
        int flags = 0;
        if (installToInternal) {
            flags |= PackageManager.INSTALL_INTERNAL;
        }
        try {
            // Same existence check as the Galdevio route; a thrown NameNotFoundException leaves
            // the flags without INSTALL_REPLACE_EXISTING.
            if (pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                flags |= PackageManager.INSTALL_REPLACE_EXISTING;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ;
        }
        Log.i(TAG, "installByGaldevio installFlags=" + flags);
        String appData = buildAppData(packageName, versionCode, source, position, type);
        // Both counters go out before installPackage, so an install that throws is still counted
        // in TotalSilentInstallNum.
        trackTotalSlientInstallNum(packageName, versionCode, source, position, type);
        SystemInstallObserver cb = new SystemInstallObserver();
        cb.setInstallParams(context, packageFile, packageName, appData, false, installToInternal);
        try {
            installPackage(context, pm, packageFile, cb, flags, packageName);
        } catch (SecurityException | IOException e) {
            Log.i(TAG, "installBySystem SecurityException=" + e);
            // A SecurityException (or an unreadable apk) from installPackage is broadcast with
            // reason 0, not one of the negative codes above.
            sendInstallFailedIntent(context, packageName, 0);
        }
    }

    /**
     * SDK 35 form of the old hidden PackageManager.installPackage(Uri, IPackageInstallObserver,
     * int, String): the apk goes into a PackageInstaller session with the same install flags, and
     * the session's result comes back to the observer as the old return code (1 on success,
     * otherwise the platform's legacy INSTALL_FAILED_* code).
     */
    public static void installPackage(Context context, PackageManager pm, File packageFile, final IPackageInstallObserver cb, int flags, final String packageName) throws IOException {
        PackageInstaller installer = pm.getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // OR-ed into the session's own installFlags rather than replacing them, so bits already
        // set by the SessionParams constructor stay on.
        params.installFlags |= flags;
        params.setAppPackageName(packageName);
        // If createSession throws an IOException, no session exists yet, so the exception goes
        // straight to the caller without an abandon.
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = null;
        // Copies the apk in 64 KiB chunks into a split named after the package; fsync flushes the
        // written bytes before commit, and try-with-resources closes both streams.
        try (InputStream in = new FileInputStream(packageFile)) {
            session = installer.openSession(sessionId);
            try (OutputStream out = session.openWrite(packageName, 0, packageFile.length())) {
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                session.fsync(out);
            }
        } catch (IOException e) {
            // On a copy failure the session is closed and abandoned, so no half-written session is
            // left open, and the exception goes back to installBySystem.
            if (session != null) {
                session.close();
            }
            installer.abandonSession(sessionId);
            throw e;
        }
        // One action per session, e.g. <this package>.INSTALL_SESSION_7, so concurrent installs
        // each receive only their own result.
        String action = context.getPackageName() + ".INSTALL_SESSION_" + sessionId;
        final Context app = context.getApplicationContext();
        // Registered before commit, so the result can't arrive with nobody listening.
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to it, and it unregisters itself on
        // its first delivery.
        app.registerReceiver(new BroadcastReceiver() {
            private boolean received;

            @Override
            public void onReceive(Context c, Intent intent) {
                // The session's result is handed on once, however often it is delivered.
                if (received) {
                    return;
                }
                received = true;
                app.unregisterReceiver(this);
                // A result sent without a status is the sender's plain success.
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
                try {
                    // Worked values: STATUS_SUCCESS gives 1. STATUS_FAILURE with legacy status -4
                    // gives -4, equal to INSTALL_FAILED_INSUFFICIENT_STORAGE. A failure without a
                    // legacy status gives INSTALL_FAILED_INTERNAL_ERROR.
                    cb.packageInstalled(packageName, status == PackageInstaller.STATUS_SUCCESS ? 1
                            : intent.getIntExtra(PackageInstaller.EXTRA_LEGACY_STATUS, PackageManager.INSTALL_FAILED_INTERNAL_ERROR));
                } catch (RemoteException e) {
                    Log.i(TAG, "install result not delivered: " + e);
                }
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        // The explicit package, the per-session action and request code sessionId give each
        // install its own PendingIntent. FLAG_MUTABLE lets the installer add EXTRA_STATUS and the
        // legacy status to it.
        Intent result = new Intent(action).setPackage(context.getPackageName());
        session.commit(PendingIntent.getBroadcast(context, sessionId, result, PendingIntent.FLAG_MUTABLE).getIntentSender());
        // Closing after commit only releases this handle; the result still comes through the
        // receiver.
        session.close();
    }

    static void installToInternalByGaldevio(Context context, File packageFile, String packageName, String data) {
        Log.i(TAG, "installToInternalByGaldevio packageName=" + packageName + "  apk=" + packageFile);
        // Defaults apply only when data is null. See installToInternalByGaldevio for parsed data
        // with missing keys.
        String versionCode = "0";
        int type = 0;

        String source = null;
        String position = null;
        if (data != null) {
            JSONObject jsonData = getJSONObjectFromString(data);
            versionCode = getStringFromJSONObject(jsonData, PackageManagement.PACKAGE_VERSION);
            source = getStringFromJSONObject(jsonData, PackageManagement.PACKAGE_SOURCE);
            position = getStringFromJSONObject(jsonData, PackageManagement.PACKAGE_POSITION);
            type = getIntFromJSONObject(jsonData, PackageManagement.PACKAGE_TYPE);
        }
        // Always takes the Galdevio route with INSTALL_INTERNAL, whatever the API level.
        installByGaldevio(context, packageFile, packageName, versionCode, source, position, type, true);
    }

    /**
     * System twin of installToInternalByGaldevio with the same parsing. A data string that parses
     * but lacks versionCode yields a null versionCode rather than "0", and a missing type yields
     * 0.
     */
    static void installToInternalBySystem(Context context, File packageFile, String packageName, String data) {
        Log.i(TAG, "installToInternalBySystem packageName=" + packageName + "  apk=" + packageFile);
        String versionCode = "0";
        int type = 0;

        String source = null;
        String position = null;
        if (data != null) {
            JSONObject jsonData = getJSONObjectFromString(data);
            versionCode = getStringFromJSONObject(jsonData, PackageManagement.PACKAGE_VERSION);
            source = getStringFromJSONObject(jsonData, PackageManagement.PACKAGE_SOURCE);
            position = getStringFromJSONObject(jsonData, PackageManagement.PACKAGE_POSITION);
            type = getIntFromJSONObject(jsonData, PackageManagement.PACKAGE_TYPE);
        }
        // Always takes the system route with INSTALL_INTERNAL, whatever the API level.
        installBySystem(context, packageFile, packageName, versionCode, source, position, type, true);
    }

    /**
     * Same API 21 split as install. If the package is missing or already external, no move starts
     * and the Handler hears nothing.
     */
    public static final void moveToExternal(Context context, Handler callback, String packageName) {
        if (AppUtil.isVersionSmallerThan21()) {
            moveToExternalByGaldevio(context, callback, packageName);
        } else {
            moveToExternalBySystem(context, callback, packageName);
        }
    }

    /**
     * Public, so it can be called directly at any API level. It moves only when
     * FLAG_EXTERNAL_STORAGE is clear; a root denial is printed and dropped.
     */
    public static void moveToExternalByGaldevio(Context context, Handler callback, String packageName) {
        GaldevioContext galdevioContext = (GaldevioContext) context.getApplicationContext();
        GaldevioPackageManager galdevioPackageManager = galdevioContext.getGaldevioPackageManager();
        try {
            PackageManager pm = galdevioPackageManager.getAndroidPackageManager();
            PackageInfo p = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (p != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0) {
                GaldevioMoveToExternalObserver cb = new GaldevioMoveToExternalObserver();
                cb.registerHandler(p.applicationInfo.packageName, callback);
                // 2: move to external media
                galdevioPackageManager.movePackage(p.applicationInfo.packageName, cb, 2);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ;
        } catch (RootPermissionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Candidates are tried in the order returned. The first whose id differs from
     * ID_PRIVATE_INTERNAL gets the move, and the loop stops. With no such volume, nothing is
     * registered or moved.
     */
    public static final void moveToExternalBySystem(Context context, Handler callback, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo p = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (p != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0) {
                SystemMoveToExternalObserver cb = new SystemMoveToExternalObserver(callback);
                // 2: move to external media; SDK 35 moves to a volume, here the first one offered
                // that is not internal storage, and reports to the callback registered before.
                for (VolumeInfo v : pm.getPackageCandidateVolumes(p.applicationInfo)) {
                    if (!VolumeInfo.ID_PRIVATE_INTERNAL.equals(v.getId())) {
                        // Registration happens only once a target volume is found, just before
                        // movePackage. A RemoteException from it skips the move and is swallowed
                        // below.
                        ActivityThread.getPackageManager().registerMoveCallback(cb);
                        pm.movePackage(p.applicationInfo.packageName, v);
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | RemoteException e) {
            ;
        }
    }

    /**
     * Mirror of moveToExternal for packages that are currently on external storage.
     */
    public static final void moveToInternal(Context context, Handler callback, String packageName) {
        if (AppUtil.isVersionSmallerThan21()) {
            moveToInternalByGaldevio(context, callback, packageName);
        } else {
            moveToInternalBySystem(context, callback, packageName);
        }
    }

    public static void moveToInternalByGaldevio(Context context, Handler callback, String packageName) {
        GaldevioContext galdevioContext = (GaldevioContext) context.getApplicationContext();
        GaldevioPackageManager galdevioPackageManager = galdevioContext.getGaldevioPackageManager();
        try {
            PackageManager pm = galdevioPackageManager.getAndroidPackageManager();
            PackageInfo p = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            // Opposite test to the external move: it acts only when FLAG_EXTERNAL_STORAGE is set.
            if (p != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                GaldevioMoveToInternalObserver cb = new GaldevioMoveToInternalObserver();
                cb.registerHandler(packageName, callback);
                // 1: move to internal storage
                galdevioPackageManager.movePackage(p.applicationInfo.packageName, cb, 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ;
        } catch (RootPermissionException e) {
            e.printStackTrace();
        }
    }

    public static final void moveToInternalBySystem(Context context, Handler callback, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo p = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (p != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                SystemMoveToInternalObserver cb = new SystemMoveToInternalObserver(callback);
                // 1: move to internal storage (SDK 35: the internal volume; see moveToExternalBySystem)
                ActivityThread.getPackageManager().registerMoveCallback(cb);
                // The target is the internal volume that StorageManager finds by
                // ID_PRIVATE_INTERNAL; no candidate list is consulted.
                pm.movePackage(p.applicationInfo.packageName, context.getSystemService(StorageManager.class).findVolumeById(VolumeInfo.ID_PRIVATE_INTERNAL));
            }
        } catch (PackageManager.NameNotFoundException | RemoteException e) {
            ;
        }
    }

    /**
     * Package-private; a null context or package name sends nothing. setPackage limits delivery to
     * receivers in this app.
     */
    static void sendInstallCompletedIntent(Context context, String packageName) {
        Log.i(TAG, "sendInstallCompletedIntent packageName=" + packageName);
        if (context != null && packageName != null) {
            Intent intent = new Intent(ACTION_PACKAGE_INSTALL_COMPLETED);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PACKAGE_NAME, packageName);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Same delivery rule as the completed broadcast, plus the int reason under PACKAGE_ERROR_CODE.
     * The reason is a negative install code, or 0 when installBySystem caught an exception.
     */
    static void sendInstallFailedIntent(Context context, String packageName, int reason) {
        Log.i(TAG, "sendInstallFailedIntent packageName=" + packageName + "   reason=" + reason);
        if (context != null && packageName != null) {
            Intent intent = new Intent(ACTION_PACKAGE_INSTALL_FAILED);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PACKAGE_NAME, packageName);
            intent.putExtra(PACKAGE_ERROR_CODE, reason);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Parses the buildAppData string; the defaults "0", null, null and 0 apply only when data is
     * null. It sends TotalSilentInstallFailNum with the error code both as the event label and as
     * field 3.
     */
    static void trackSlientInstallFailed(String mPackageName, String data, int errorCode) {
        Log.i(TAG, "trackSlientInstallFailed packageName=" + mPackageName + "  data=" + data + "   errorCode=" + errorCode);
        String versionCode = "0";
        int type = 0;

        String source = null;
        String position = null;
        if (data != null) {
            JSONObject jsonData = getJSONObjectFromString(data);
            versionCode = getStringFromJSONObject(jsonData, PACKAGE_VERSION);
            source = getStringFromJSONObject(jsonData, PACKAGE_SOURCE);
            position = getStringFromJSONObject(jsonData, PACKAGE_POSITION);
            type = getIntFromJSONObject(jsonData, PACKAGE_TYPE);
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        com.lenovo.lps.reaper.sdk.params.ParamMap fields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
        fields.put(TRACKER_PARAM_1, "packagename", mPackageName);
        fields.put(TRACKER_PARAM_2, "versioncode", versionCode);
        fields.put(TRACKER_PARAM_3, "errorCode", String.valueOf(errorCode));
        fields.put(TRACKER_PARAM_4, "position", position);
        fields.put(TRACKER_PARAM_5, "source", source);
        tracker.trackEvent("DownMngr", "TotalSilentInstallFailNum", String.valueOf(errorCode), (int) (AppUtil.getCurrentMills()), fields);

        // Only type 10 also sends the same event under BigGameDownMngr; other types send one
        // event.
        if (type == 10) {
            AnalyticsTracker bigGameTracker = AnalyticsTracker.getInstance();
            com.lenovo.lps.reaper.sdk.params.ParamMap bigFields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
            bigFields.put(TRACKER_PARAM_1, "packagename", mPackageName);
            bigFields.put(TRACKER_PARAM_2, "versioncode", versionCode);
            bigFields.put(TRACKER_PARAM_3, "errorCode", String.valueOf(errorCode));
            bigFields.put(TRACKER_PARAM_4, "position", position);
            bigFields.put(TRACKER_PARAM_5, "source", source);
            bigGameTracker.trackEvent("BigGameDownMngr", "TotalSilentInstallFailNum", String.valueOf(errorCode), (int) (AppUtil.getCurrentMills()), bigFields);
        }
    }

    /**
     * Same parsing and type 10 copy as trackSlientInstallFailed, but with no label and the app
     * channel in field 3 in place of the error code.
     */
    static void trackSlientInstallOK(String mPackageName, String data) {
        Log.i(TAG, "trackSlientInstallOK mPackageName=" + mPackageName + "  data=" + data);
        String versionCode = "0";
        int type = 0;

        String source = null;
        String position = null;
        if (data != null) {
            JSONObject jsonData = getJSONObjectFromString(data);
            versionCode = getStringFromJSONObject(jsonData, PACKAGE_VERSION);
            source = getStringFromJSONObject(jsonData, PACKAGE_SOURCE);
            position = getStringFromJSONObject(jsonData, PACKAGE_POSITION);
            type = getIntFromJSONObject(jsonData, PACKAGE_TYPE);
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        com.lenovo.lps.reaper.sdk.params.ParamMap fields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
        fields.put(TRACKER_PARAM_1, "packagename", mPackageName);
        fields.put(TRACKER_PARAM_2, "versioncode", versionCode);
        fields.put(TRACKER_PARAM_3, "channel", GameWorld.getApplication().getChannel());
        fields.put(TRACKER_PARAM_4, "position", position);
        fields.put(TRACKER_PARAM_5, "source", source);
        tracker.trackEvent("DownMngr", "TotalSilentInstallOkNum", null, (int) (AppUtil.getCurrentMills()), fields);

        if (type == 10) {
            AnalyticsTracker bigGameTracker = AnalyticsTracker.getInstance();
            com.lenovo.lps.reaper.sdk.params.ParamMap bigFields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
            bigFields.put(TRACKER_PARAM_1, "packagename", mPackageName);
            bigFields.put(TRACKER_PARAM_2, "versioncode", versionCode);
            bigFields.put(TRACKER_PARAM_3, "channel", GameWorld.getApplication().getChannel());
            bigFields.put(TRACKER_PARAM_4, "position", position);
            bigFields.put(TRACKER_PARAM_5, "source", source);
            bigGameTracker.trackEvent("BigGameDownMngr", "TotalSilentInstallOkNum", null, (int) (AppUtil.getCurrentMills()), bigFields);
        }
    }

    /**
     * Counts an install handed to an installer. Both install routes call it right after building
     * the data string.
     */
    private static void trackTotalSlientInstallNum(String mPackageName, String versionCode, String source, String position, int type) {
        Log.i(TAG, "trackTotalSlientInstallNum mPackageName=" + mPackageName + "  versionCode=" + versionCode);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        com.lenovo.lps.reaper.sdk.params.ParamMap fields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
        fields.put(TRACKER_PARAM_1, "packagename", mPackageName);
        fields.put(TRACKER_PARAM_2, "versioncode", versionCode);
        fields.put(TRACKER_PARAM_3, "channel", GameWorld.getApplication().getChannel());
        fields.put(TRACKER_PARAM_4, "position", position);
        fields.put(TRACKER_PARAM_5, "source", source);
        tracker.trackEvent("DownMngr", "TotalSilentInstallNum", null, (int) (AppUtil.getCurrentMills()), fields);

        if (type == 10) {
            AnalyticsTracker bigGameTracker = AnalyticsTracker.getInstance();
            com.lenovo.lps.reaper.sdk.params.ParamMap bigFields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
            bigFields.put(TRACKER_PARAM_1, "packagename", mPackageName);
            bigFields.put(TRACKER_PARAM_2, "versioncode", versionCode);
            bigFields.put(TRACKER_PARAM_3, "channel", GameWorld.getApplication().getChannel());
            bigFields.put(TRACKER_PARAM_4, "position", position);
            bigFields.put(TRACKER_PARAM_5, "source", source);
            bigGameTracker.trackEvent("BigGameDownMngr", "TotalSilentInstallNum", null, (int) (AppUtil.getCurrentMills()), bigFields);
        }
    }

    /**
     * Counts a task as soon as an install route is entered, before the flags are worked out.
     */
    private static void trackTotalSlientInstallTaskNum(String mPackageName, String versionCode, String source, String position, int type) {
        Log.i(TAG, "trackTotalSlientInstallTaskNum mPackageName=" + mPackageName + "  versionCode=" + versionCode);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        com.lenovo.lps.reaper.sdk.params.ParamMap fields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
        fields.put(TRACKER_PARAM_1, "packagename", mPackageName);
        fields.put(TRACKER_PARAM_2, "versioncode", versionCode);
        fields.put(TRACKER_PARAM_3, "channel", GameWorld.getApplication().getChannel());
        fields.put(TRACKER_PARAM_4, "position", position);
        fields.put(TRACKER_PARAM_5, "source", source);
        tracker.trackEvent("DownMngr", "TotalSilentInstallTaskNum", null, (int) (AppUtil.getCurrentMills()), fields);

        if (type == 10) {
            AnalyticsTracker bigGameTracker = AnalyticsTracker.getInstance();
            com.lenovo.lps.reaper.sdk.params.ParamMap bigFields = new com.lenovo.lps.reaper.sdk.params.ParamMap();
            bigFields.put(TRACKER_PARAM_1, "packagename", mPackageName);
            bigFields.put(TRACKER_PARAM_2, "versioncode", versionCode);
            bigFields.put(TRACKER_PARAM_3, "channel", GameWorld.getApplication().getChannel());
            bigFields.put(TRACKER_PARAM_4, "position", position);
            bigFields.put(TRACKER_PARAM_5, "source", source);
            bigGameTracker.trackEvent("BigGameDownMngr", "TotalSilentInstallTaskNum", null, (int) (AppUtil.getCurrentMills()), bigFields);
        }
    }

    /**
     * Uses the same API 21 split as install. A root denial on the Galdevio path is only printed;
     * nothing is broadcast.
     */
    public static void uninstall(Context context, String packageName) {
        if (AppUtil.isVersionSmallerThan21()) {
            uninstallByGaldevio(context, packageName);
        } else {
            uninstallBySystem(context, packageName);
        }
    }

    /**
     * Flags 0 passes no delete options. The outcome goes to GaldevioUninstallObserver, and a root
     * denial is only printed.
     */
    private static void uninstallByGaldevio(Context context, String packageName) {
        GaldevioContext galdevioContext = (GaldevioContext) context.getApplicationContext();
        try {
            GaldevioUninstallObserver observer = new GaldevioUninstallObserver();
            GaldevioPackageManager galdevioPackageManager = galdevioContext.getGaldevioPackageManager();
            galdevioPackageManager.deletePackage(packageName, observer, 0);
        } catch (RootPermissionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hidden deletePackage with flags 0, reporting to SystemUninstallObserver. Nothing is caught
     * here, so anything it throws reaches the caller, including handleInstallFailed.
     */
    private static final void uninstallBySystem(Context context, String packageName) {
        SystemUninstallObserver observer = new SystemUninstallObserver();
        PackageManager pm = context.getPackageManager();
        pm.deletePackage(packageName, observer, 0);
    }
}
