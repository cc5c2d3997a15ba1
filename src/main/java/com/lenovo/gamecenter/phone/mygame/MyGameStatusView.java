/*
 * Holds the views of one game row and restyles them from a numeric status. updateStatus picks the
 * action button's label, whether it is enabled, its color scheme, and whether the progress bar or
 * the status text is visible. The constructor sets nothing, so the view fields must be assigned
 * before updateStatus is called.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lenovo.gamecenter.phone.R;

final class MyGameStatusView {
    ImageView iconView;
    TextView nameView;
    TextView statusView;
    Button actionButton;
    ProgressBar progressBar;

    public MyGameStatusView() {
    }

    /**
     * A status outside the cases leaves the label as it was, but the button is still enabled and
     * given the green style. actionButton is used without a null check, so it must be set.
     * Example: status 1 with progress 40 gives the pause label and the bar at 40, with the bar
     * visible and the status text gone.
     */
    public final void updateStatus(Context context, int status, int progress) {
        boolean showProgress = false;
        boolean enabled = true;
        switch (status) {
            case 0:
                actionButton.setText(R.string.operation_download);
                break;

            case 4:
                actionButton.setText(R.string.operation_launching);
                enabled = false;
                break;

            case 3:
                actionButton.setText(R.string.operation_install);
                break;

            case 1:
                actionButton.setText(R.string.operation_pause);
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                showProgress = true;
                break;

            case 5:
                actionButton.setText(R.string.operation_launch);
                break;

            case 6:
            case 7:
                actionButton.setText(R.string.operation_upgrade);
                break;

            case 2:
            case 21:
                actionButton.setText(R.string.network_settings);
                showProgress = true;
                break;

            default:
                break;
        }
        actionButton.setEnabled(enabled);
        // Statuses 5, 3 and 4 take the alternate background with orange text; every other value,
        // unknown ones included, takes the default background with green text.
        if (status == 5 || status == 3 || status == 4) {
            actionButton.setBackgroundResource(R.drawable.status_action_btn_alt_bg);
            actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_orange_text_color));
        } else {
            actionButton.setBackgroundResource(R.drawable.status_action_btn_bg);
            actionButton.setTextColor(context.getResources().getColorStateList(R.color.btn_green_text_color));
        }
        if (progressBar != null && statusView != null) {
            progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            statusView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        }
    }
}
