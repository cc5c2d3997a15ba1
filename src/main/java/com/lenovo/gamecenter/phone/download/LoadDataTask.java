/*
 * Loads the download rows flagged dl_magic_download = 1, ordered by start time with the oldest
 * first, and passes the cursor to the owning fragment. The query runs in doInBackground and writes
 * the cursor straight into the fragment's cursor field. The returned Long is always null. On the
 * UI thread afterwards it hides the loading view, binds the cursor to the adapter and list, and
 * lets the fragment choose the visible view. Cancelling only hides the loading view.
 */
package com.lenovo.gamecenter.phone.download;

import android.content.ContentResolver;
import android.os.AsyncTask;
import android.view.View;

import com.lenovo.gamecenter.platform.database.Tables;

class LoadDataTask extends AsyncTask<String, Void, Long> {
    final MagicDownloadFragment owner;

    LoadDataTask(MagicDownloadFragment downloadmagicfragment) {
        owner = downloadmagicfragment;
    }

    protected Long queryDownloads(String... params) {
        owner.log.write("DownloadMagicFragment", "LoadDataTask doInBackground");

        ContentResolver content;
        String selection;
        String selectionArgs[];
        String sortOrder;

        content = owner.context.getContentResolver();
        selection = "dl_magic_download=?";
        selectionArgs = (new String[] { String
                .valueOf(1) });
        sortOrder = "dl_start_time ASC";
        // The cursor is stored on the shared fragment field here and read back in handleResult,
        // which relies on this having run first.
        owner.cursor =
                content.query(Tables.Download.CONTENT_URI,
                        Tables.Download.COLUMNS, selection, selectionArgs,
                        sortOrder);

        owner.log.write("DownloadMagicFragment", "LoadDataTask doInBackground end");
        return null;
    }

    protected void handleResult(Long result) {
        super.onPostExecute(result);

        owner.log.write("DownloadMagicFragment", "LoadDataTask onPostExecute");
        owner.hideLoadingView();

        // Without an adapter the cursor stays unbound, but the fragment still chooses its view
        // below.
        if (owner.adapter != null) {
            owner.adapter.setCursor(owner.cursor);
            if (owner.listView != null) {
                owner.listView.setAdapter(owner.adapter);
            }
        }

        owner.chooseViewToShow();
    }

    @Override
    protected Long doInBackground(String... params) {
        return queryDownloads(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (owner.loadingView != null
                && owner.loadingView.getVisibility() != View.GONE) {
            owner.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
