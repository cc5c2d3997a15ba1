/*
 * Caches the widgets of one top-level game row. The home download click listener and the rank and
 * short-description runnables read these views.
 */
package com.lenovo.gamecenter.phone.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

final class GameListHolder {
    View container;
    ImageView iconView;
    TextView nameView;
    TextView shortDescView;
    RatingBar ratingBar;
    TextView categoryView;
    Button downloadButton;
    TextView sizeView;
    TextView priceView;
    ProgressBar progressBar;
    TextView rankView;
    TextView rankDescView;
    TextView extraView;

    GameListHolder() {
    }
}
