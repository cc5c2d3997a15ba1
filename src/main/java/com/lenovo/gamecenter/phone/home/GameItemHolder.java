/*
 * Caches the widgets of one child row in the expandable game list. The child download click
 * listener and the child rank and visibility runnables read these views.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.custom.DownloadButtton;

final class GameItemHolder {
    ImageView iconView;
    TextView nameView;
    TextView categoryView;
    TextView descView;
    View detailContainer;
    View infoContainer;
    View extraView;
    RatingBar ratingBar;
    DownloadButtton downloadButton;
    TextView sizeView;
    TextView priceView;
    ProgressBar progressBar;
    TextView rankView;

    GameItemHolder() {
    }
}
