/*
 * Main-thread handler through which the search result fragment receives download and install
 * events. SearchResultFragment creates it in onCreate, wraps it in a Messenger, and its
 * onMessageReceive re-posts each incoming type and bundle here. handleMessage reaches the fragment
 * only through the weak reference and drops messages once that reference is empty. It routes by
 * message code: most codes refresh one game row by the package name in the bundle, 154 updates a
 * progress bar, 128 starts the installed-state refresh task, 301 ends a pull-to-refresh, 302 is
 * forwarded to SearchActivity's handler, and other codes go to Handler's default handling.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

final class MessageHandler extends Handler {
    final SearchResultFragment fragment;
    /**
     * Holds the second constructor argument weakly; handleMessage reads only this reference, not
     * the strong field above.
     */
    final WeakReference<SearchResultFragment> fragmentRef;

    public MessageHandler(SearchResultFragment fragment, SearchResultFragment activityRef) {
        this.fragment = fragment;
        this.fragmentRef = new WeakReference<SearchResultFragment>(activityRef);
    }

    @Override
    public void handleMessage(final Message message) {
        // Null once the fragment is collected or onDestroy has cleared the reference, and then the
        // message is ignored.
        final SearchResultFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            switch (message.what) {
                case 125:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 128:
                    fragment.startRefreshTask();
                    break;
                case 129:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 154:
                	Log.i("mohl","===search result fragment MessageHandler: msg MSG_DOWNLOAD_ADD");
                    fragment.updateProgressBar(message.getData().getString("key_package_name"));
                    break;
                case 156:
                    Log.i("mohl","===search result fragment MessageHandler: msg MSG_DOWNLOAD_GOING");
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 157:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 158:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 159:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 160:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 161:
                    fragment.refreshGameItem(message.getData().getString("key_package_name"));
                    break;
                case 301:
                    // The list comes in message.obj rather than in the bundle; a message without
                    // one does nothing.
                    PullToRefreshListView refreshList = (PullToRefreshListView) message.obj;
                    if (refreshList != null) {
                        refreshList.onRefreshComplete();
                    }
                    break;
                case 302:
                    // Passes the same code on unchanged to the activity's static handler.
                    SearchActivity.getHandler().sendEmptyMessage(302);
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    }
}
