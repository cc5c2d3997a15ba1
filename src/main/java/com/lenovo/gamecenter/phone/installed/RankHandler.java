/*
 * Runs fragment work on this handler's thread for messages posted by the rank callback, by
 * SubRankFragment itself, and by its onMessageReceive. It holds the fragment twice: a strong
 * reference used only for the end-of-list case, and a weak one used for every other case.
 * Package-state codes read the package name from the message bundle and refresh only that row. The
 * other codes refresh all rows, start the installed-state task, or finish a failed or successful
 * load.
 */
package com.lenovo.gamecenter.phone.installed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class RankHandler extends Handler {

    final WeakReference<SubRankFragment> fragmentRef;
    final SubRankFragment fragment;

    /**
     * At the one call shown, both arguments are the same fragment; only the second goes into the
     * weak reference.
     */
    public RankHandler(SubRankFragment fragment, SubRankFragment mFragment) {
        super();
        this.fragment = fragment;
        this.fragmentRef = new WeakReference<SubRankFragment>(mFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once onDestroy clears the weak reference, every message is ignored. This includes the
        // end-of-list one, even though that case uses the strong field.
        SubRankFragment frag = fragmentRef.get();
        if (frag != null) {
            switch (msg.what) {
                // All package-state codes do the same work, except that 152 also logs. A package
                // that is not in the current list is skipped inside updateGameState.
                case 125:
                    Bundle dataUpdate = msg.getData();
                    String pkgNameUpdate = dataUpdate.getString("key_package_name");
                    frag.updateGameState(pkgNameUpdate);
                    break;

                case 129:
                    Bundle data = msg.getData();

                    {
                        String successfulPackageName = data.getString("key_package_name");

                        frag.updateGameState(successfulPackageName);
                    }

                    break;

                case 152: {
                    Bundle data2 = msg.getData();
                    String successfulPackgeName = data2.getString("key_package_name");
                    frag.updateGameState(successfulPackgeName);
                    Log.i("SubRankFragment", "MSG_NO_DOWNLOAD_ADDRESS: " + successfulPackgeName);
                    break;
                }

                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 164: {
                    Bundle data3 = msg.getData();
                    String pkgName = data3.getString("key_package_name");

                    frag.updateGameState(pkgName);
                    break;
                }

                // Posted by postRefreshAll each time the fragment resumes.
                case 2147483646:
                    frag.refreshAllItems();
                    break;

                // Replaces the installed-state task, cancelling one that is still running.
                case 128:
                    frag.startLoadTask();
                    break;

                // Sent by loadData2 when the end is already reached or there is no network.
                case 2147483637:
                    // Only closes the pull indicator; the list data is left untouched.
                    fragment.refreshListView.onRefreshComplete();
                    break;

                // Posted by RankApiCallback.onFailure.
                case 105:
                    frag.onLoadFailed();
                    break;

                // Posted by both loaders after they merge a response into the game list.
                case 2147483638:
                    frag.onDataLoaded();
                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }
        }

    }
}
