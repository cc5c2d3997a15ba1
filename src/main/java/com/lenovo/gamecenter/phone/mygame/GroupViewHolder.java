package com.lenovo.gamecenter.phone.mygame;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of one game header row (layout 2130903080), looked up once and kept in the row's tag.
 */
class GroupViewHolder {
	ImageView iconView;
	TextView nameText;
	Button actionButton;
	ProgressBar progressBar;
	TextView sizeText;
	TextView hintText;
	TextView tagText;
	TextView infoText;
	TextView statusText;
	TextView subtitleText;
	View divider;
	RatingBar ratingBar;
}
