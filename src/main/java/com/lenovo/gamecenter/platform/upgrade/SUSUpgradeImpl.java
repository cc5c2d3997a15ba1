/*
 * Wraps the upgrade SDK's static calls for one context. startUpgrade, queryNewVersion,
 * donwloadNewVersion and finishUpgrade send requests. The answers arrive asynchronously at the
 * listener fields through the SUSEventListener registered in the constructor. initUInfo builds the
 * query from the installed package, and resolveNewVersion turns the JSON of a found version into a
 * NewInfo.
 */
package com.lenovo.gamecenter.platform.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface.NewInfo;
import com.lenovo.gamecenter.platform.upgrade.UpgradeInterface.UInfo;
import com.lenovo.lps.sus.SUS;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The app's side of the self-upgrade SDK: it starts an update (server test), queries the newest
 * version, reads the answer and downloads it. The SDK's answers come back through
 * SUSEventListener to the four listeners set here.
 */
class SUSUpgradeImpl {

    final String TAG = "upgrade_sus";

    private final Context mContext;

    /**
     * Package-private so the SUSEventListener given this instance can reach them; any of them may
     * be null until its setter is called.
     */
    DownloadFinishListener mDownloadFinishListener;
    FindNewVersionListener mFindNewVersionListener;
    TestServerSuccessListener mTestServerSuccessListener;
    UpgradeFailedListener mUpgradeFailedListener;

    interface DownloadFinishListener {
        void onDownloadFinishListener(String path);
    }

    interface FindNewVersionListener {
        void onFindNewVersionListener(String json);
    }

    interface TestServerSuccessListener {
        void onSuccessListener(String result);
    }

    interface UpgradeFailedListener {
        void onUpgradeFailedListener(String reason);
    }

    SUSUpgradeImpl(Context context) {
        mContext = context;
        // The SDK listener is bound to this instance, so answers to requests sent through it reach
        // these fields.
        SUS.setSUSListener(new SUSEventListener(this, context));
    }

    void setDownloadFinishListener(DownloadFinishListener l) {
        mDownloadFinishListener = l;
    }

    void setFindNewVersionListener(FindNewVersionListener l) {
        mFindNewVersionListener = l;
    }

    void setTestServerSuccessListener(TestServerSuccessListener l) {
        mTestServerSuccessListener = l;
    }

    void setUpgradeFailedListener(UpgradeFailedListener l) {
        mUpgradeFailedListener = l;
    }

    void startUpgrade() {
        SUS.testSUSServer(mContext);
    }

    void finishUpgrade() {
        SUS.finishVersionUpdate();
    }

    UInfo initUInfo() {
        UInfo info = new UInfo();
        info.packageName = mContext.getPackageName();
        try {
            // Flag 0 asks for the plain package info; only the version code is read from it.
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(info.packageName, 0);
            info.versionCode = pi.versionCode;
        } catch (Exception e) {
            Log.w(TAG, "initUInfo: " + e);
        }
        return info;
    }

    void queryNewVersion(UInfo info) {
        // The channel is sent as the UInfo holds it; initUInfo does not set it.
        SUS.queryVersion(mContext, info.packageName, info.versionCode, info.channel);
    }

    /** The new version the SDK's JSON answer describes, or null when it holds none. */
    NewInfo resolveNewVersion(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            NewInfo info = new NewInfo();
            // versionCode is required: a missing or non-numeric value throws and the method
            // returns null, while each other field is null when absent.
            info.versionCode = o.getInt("versionCode");
            info.versionName = o.optString("versionName", null);
            info.upgradeDes = o.optString("upgradeDes", null);
            info.fileSize = o.optString("fileSize", null);
            info.fileName = o.optString("fileName", null);
            info.force = o.optString("force", null);
            info.url = o.optString("url", null);
            return info;
        } catch (JSONException e) {
            Log.w(TAG, "resolveNewVersion: " + e);
            return null;
        }
    }

    /** Downloads into info.file, the download folder the upgrade model chose. */
    void donwloadNewVersion(NewInfo info) {
        // The target file is fileName inside the folder info.file; both must be set before this
        // call.
        SUS.downloadApp(mContext, info.url, new File(info.file, info.fileName));
    }
}
