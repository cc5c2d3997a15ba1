/*
 * Click handler for the download button on a top-level row of the expandable game list. With a
 * context and a network connection, it may first play the fly-from-icon animation. It then builds
 * a view state listing the views to move and to fade, and a stat record from the adapter's names.
 * Both go to the adapter's download helper. Without a context or network it shows a network error
 * toast.
 */
package com.lenovo.gamecenter.phone.home;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.home.ui.FlyEndCallback;
import com.lenovo.gamecenter.phone.home.ui.HomeActivity;
import com.lenovo.gamecenter.phone.utils.DownloadStatInfo;
import com.lenovo.gamecenter.phone.utils.DownloadViewState;
import com.lenovo.gamecenter.platform.model.Game;
import com.lenovo.gamecenter.platform.utils.NetworkUtil;

import java.util.ArrayList;

class HomeDownloadClickListener implements View.OnClickListener {

    final GameExpandableAdapter adapter;
    final Game game;
    final int position;
    final GameListHolder holder;

    HomeDownloadClickListener(GameExpandableAdapter gameAdapter, Game game1,
            int i, GameListHolder gamelistholder) {
        adapter = gameAdapter;
        game = game1;
        position = i;
        holder = gamelistholder;
    }

    @Override
    public void onClick(View v) {
        Log.d(adapter.TAG, "start donwload....");
        if ((adapter.context != null)
                && (NetworkUtil.checkNetwork(adapter.context))) {
            // Status 0 passes a PositionCallback, so the adapter's item listener gets this row's
            // position when the animation ends. Statuses 6 and 7 play the animation with no
            // callback, and any other status skips it.
            if (game.getStatus() == 0) {
                PositionCallback callback;
                callback = new PositionCallback(adapter, position);
                ((HomeActivity) adapter.context).startFlyingFromImage(
                        holder.iconView, callback);
            } else if (game.getStatus() == 7
                    || game.getStatus() == 6) {
                ((HomeActivity) adapter.context).startFlyingFromImage(
                        holder.iconView, (FlyEndCallback) null);
            }

            // The progress bar and rank view are the views to move; size, price, rank description,
            // name and rating bar are the views to fade.
            ArrayList<View> moveViews = new ArrayList<View>();
            moveViews.add(holder.progressBar);
            moveViews.add(holder.rankView);
            ArrayList<View> fadeViews = new ArrayList<View>();
            fadeViews.add(holder.sizeView);
            fadeViews.add(holder.priceView);
            fadeViews.add(holder.rankDescView);
            fadeViews.add(holder.nameView);
            fadeViews.add(holder.ratingBar);
            DownloadViewState viewState = new DownloadViewState();
            // The position is one-based, so row 4 is sent as 5, while the callback above gets the
            // zero-based position.
            viewState.position = this.position + 1;
            viewState.game = game;
            viewState.clickView = holder.downloadButton;
            viewState.stateView = holder.downloadButton;
            viewState.moveViews = moveViews;
            viewState.fadeViews = fadeViews;

            DownloadStatInfo statInfo = new DownloadStatInfo();
            statInfo.sourceName = adapter.sourceName;
            statInfo.pageName = adapter.pageName;
            statInfo.categoryName = adapter.categoryName;
            statInfo.extra = "extra";
            adapter.downloadHelper.startDownload(adapter.context, viewState,
                    statInfo);
        } else {
            Toast.makeText(adapter.context, R.string.network_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
