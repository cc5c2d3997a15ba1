package com.lenovo.gamecenter.phone.album.ui;

import android.os.AsyncTask;

/**
 * A load of album pages off the main thread. AlbumDetailActivity loads through IApiService and
 * only holds a task of this kind to cancel it in onDestroy, so none is started.
 */
abstract class AlbumLoadTask extends AsyncTask<Void, Void, Void> {
}
