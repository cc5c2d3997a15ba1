package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the row widgets for one game and maps a download status code onto the button text, enabled
 * state, style and whether the progress bar or the status text is shown.
 */
final class MyGameStatusView {
    ImageView iconView;
    TextView nameView;
    TextView statusView;
    Button actionButton;
    ProgressBar progressBar;

    public MyGameStatusView() {
    }

    public final void updateStatus(Context context, int status, int progress) {
        boolean showProgress = false;
        boolean enabled = true;
        // Only codes 1, 2 and 21 show the progress bar, and only code 1 sets its value. An
        // unlisted code keeps the previous button text, but the enabled state and style below are
        // still reset.
        switch (status) {
            case 0:
                actionButton.setText(2131296773);
                break;

            case 4:
                actionButton.setText(2131296343);
                enabled = false;
                break;

            case 3:
                actionButton.setText(2131296776);
                break;

            case 1:
                actionButton.setText(2131296339);
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                showProgress = true;
                break;

            case 5:
                actionButton.setText(2131296338);
                break;

            case 6:
            case 7:
                actionButton.setText(2131296779);
                break;

            case 2:
            case 21:
                actionButton.setText(2131296876);
                showProgress = true;
                break;

            default:
                break;
        }
        // Only status 4 disables the button. Every other code, including unknown ones, re-enables
        // it.
        actionButton.setEnabled(enabled);
        // Statuses 5, 3 and 4 share one background and text colour; every other code gets the
        // other pair.
        if (status == 5 || status == 3 || status == 4) {
            actionButton.setBackgroundResource(2130837683);
            actionButton.setTextColor(context.getResources().getColorStateList(2131165341));
        } else {
            actionButton.setBackgroundResource(2130837676);
            actionButton.setTextColor(context.getResources().getColorStateList(2131165340));
        }
        // The visibility toggle is skipped unless both views exist. The progress bar and the
        // status text are never visible together.
        if (progressBar != null && statusView != null) {
            progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            statusView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        }
    }
}
