/*
 * Loads the game detail while a full-screen loading dialog is shown. The constructor writes the
 * package name to the activity, and onPreExecute builds and shows the dialog. The background step
 * stamps lastTime and calls callAfterReady(32, ...), passing this task as well, and returns 101
 * offline-free or 113 offline. onPostExecute posts the code with obj 5 to the activity's handler.
 * Cancelling dismisses and clears the dialog.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

class DetailFetchTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private boolean cancelled = false;

    public DetailFetchTask(OldGameDetailActivity activity2, Context context, String packageName) {
        activity = activity2;
        this.context = context;
        // This is set at construction, before execute, so the background request and the handler's
        // package filter both see the new name.
        activity2.packageName = packageName;
    }

    protected Integer fetchDetail(Void... arg0) {
        // The time is stamped before the network check, so offline attempts also update lastTime.
        activity.lastTime = AppUtil.getCurrentMills();
        if (NetworkUtil.checkNetwork(context)) {
            activity.callAfterReady(32, activity.packageName, activity.versionCode == -1 ? ""
                    : String.valueOf(activity.versionCode), activity.uid, this);
            return 101;
        }

        return 113;
    }

    protected void sendResult(Integer msg2) {
        int msg = msg2;
        Message message = activity.handler.obtainMessage();
        message.what = msg;
        message.obj = Integer.valueOf(5);
        activity.handler.sendMessage(message);
    }

    final OldGameDetailActivity activity;

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchDetail(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            // The field is cleared so later isShowing checks do not act on a dialog that has
            // already been dismissed.
            activity.dialog = null;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        sendResult(code);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        View loadingView = LayoutInflater.from(context)
                .inflate(R.layout.detail_loading_dialog, null);
        activity.dialog = new Dialog(context, R.style.detail_loading_dialog);
        activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.dialog.setContentView(loadingView);
        Window window = activity.dialog.getWindow();
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the window and is
        // anchored to the bottom.
        window.setLayout(-1, -1);
        window.setGravity(Gravity.BOTTOM);
        activity.dialog.show();
    }
}
