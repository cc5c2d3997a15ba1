/*
 * Click handler for the download button on a child row of the expandable game list. With a context
 * and a network connection, it may first play the fly-from-icon animation. It then packages the
 * row's views, and the adapter's source, page and category names, into a view state and a stat
 * record for the adapter's download helper. Otherwise it shows a network error toast.
 */
package com.lenovo.gamecenter.phone.home;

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

class ChildDownloadClickListener implements View.OnClickListener {

    final GameExpandableAdapter adapter;
    final Game game;
    final GameItemHolder holder;
    final int position;

    ChildDownloadClickListener(GameExpandableAdapter gameAdapter, Game game1, GameItemHolder gameitemholder, int i) {
        adapter = gameAdapter;
        game = game1;
        holder = gameitemholder;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The context is cast to HomeActivity below, so it must be one.
        if ((adapter.context != null)
                && (NetworkUtil.checkNetwork(adapter.context))) {
            // Only statuses 0, 6 and 7 play the fly animation, with no end callback; other
            // statuses start the download without it.
            if (game.getStatus() == 0
                    || game.getStatus() == 7
                    || game.getStatus() == 6) {
                ((HomeActivity) adapter.context).startFlyingFromImage(
                        holder.iconView, (FlyEndCallback) null);
            }

            // The progress bar and description go to the helper as views to move, and the rating
            // bar as a view to fade.
            ArrayList<View> moveViews = new ArrayList<View>();
            moveViews.add(holder.progressBar);
            moveViews.add(holder.descView);
            ArrayList<View> fadeViews = new ArrayList<View>();
            fadeViews.add(holder.ratingBar);
            DownloadViewState viewState = new DownloadViewState();
            // The position is one-based here, so row 0 is sent as 1.
            viewState.position = position + 1;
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
