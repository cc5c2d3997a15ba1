/*
 * Holds the views of one game row so that a recycled row need not look them up again, and sets
 * their look from a status code. GameListAdapter calls applyDownloadState and then applyStatus on
 * each redraw. The first picks which size and speed lines show. The second sets the action
 * button's text, colors and enabled state, and swaps the progress bar with the rating bar.
 */
package com.lenovo.gamecenter.phone.mygame.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

final class GameViewHolder {
    ImageView icon;

    TextView name;

    RatingBar rating;

    Button actionButton;

    TextView shortDesc;

    ProgressBar progress;

    TextView categoryAndSize;

    TextView tagOne;

    TextView tagTwo;

    TextView tagThree;

    TextView sizeProgress;

    TextView speedText;

    public GameViewHolder(String labelThree) {
        label = labelThree;
    }

    /**
     * Maps a status code to the action button. Statuses 0, 1, 2, 21, 6 and 7 get the green style,
     * and 3, 4 and 5 get the orange one. Only status 4 disables the button, and only 1, 2 and 21
     * show the progress bar with percent in place of the rating. An unknown status leaves the text
     * and colors from the last bind, but still enables the button and hides the progress bar.
     */
    public final void applyStatus(Context context, int status, int percent) {
        boolean enable = true;
        boolean showProgress = false;
        switch (status) {
            case 0:
                actionButton.setText(R.string.operation_download);
                actionButton.setBackgroundResource(R.drawable.btn_green_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_green_text_color));
                break;
            case 1:
                actionButton.setText(R.string.operation_pause);

                showProgress = true;
                if (null != progress) progress.setProgress(percent);

                actionButton.setBackgroundResource(R.drawable.btn_green_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_green_text_color));
                break;
            case 2:
            case 21:
                actionButton.setText(R.string.operation_resume);
                showProgress = true;
                if (null != progress) progress.setProgress(percent);
                actionButton.setBackgroundResource(R.drawable.btn_green_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_green_text_color));
                break;
            case 3:
                actionButton.setText(R.string.operation_install);
                actionButton.setBackgroundResource(R.drawable.btn_orange_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_orange_text_color));
                break;
            case 5:
                actionButton.setText(R.string.operation_launch);
                actionButton.setBackgroundResource(R.drawable.btn_orange_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_orange_text_color));
                break;
            case 6:
                actionButton.setText(R.string.operation_upgrade);
                actionButton.setBackgroundResource(R.drawable.btn_green_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_green_text_color));
                break;
            case 7:
                actionButton.setText(R.string.smart_update);
                actionButton.setBackgroundResource(R.drawable.btn_green_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_green_text_color));
                break;
            case 4:
                actionButton.setText(R.string.operation_launching);
                actionButton.setBackgroundResource(R.drawable.btn_orange_background);
                actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_orange_text_color));
                enable = false;
                break;
            default:
                break;
        }
        actionButton.setEnabled(enable);

        // findViewById gives null when the layout lacks a view. Visibility is swapped only when
        // both views were found; if either is missing, neither is touched.
        if (null != progress && null != rating) {
            progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            rating.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * While a game is downloading or paused, the finished/total size line replaces the category
     * line. The speed line shows only for status 1, so a paused row has no speed. Otherwise both
     * download lines hide and the category line returns.
     */
    public final void applyDownloadState(boolean isDownloadingOrPaused,int status) {
        if (isDownloadingOrPaused) {
            sizeProgress.setVisibility(View.VISIBLE);
            if (status == 1) {
                speedText.setVisibility(View.VISIBLE);
            } else {
                speedText.setVisibility(View.GONE);
            }
            categoryAndSize.setVisibility(View.GONE);
        } else {
            sizeProgress.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
            categoryAndSize.setVisibility(View.VISIBLE);
        }
    }

    private final String label;
}
