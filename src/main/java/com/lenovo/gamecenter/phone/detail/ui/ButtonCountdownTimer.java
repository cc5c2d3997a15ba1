/*
 * Counts down on the download button of the detail activity. Each tick shows a prefix string
 * followed by the whole seconds left. When it finishes, the button is hidden, and both the button
 * and the progress bar can be clicked again.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.os.CountDownTimer;
import android.view.View;
import com.lenovo.gamecenter.phone.R;

class ButtonCountdownTimer extends CountDownTimer {

    public ButtonCountdownTimer(OldGameDetailActivity activity2, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activity2;
    }

    @Override
    public void onFinish() {
        activity.downloadButton.setVisibility(View.GONE);
        activity.downloadButton.setClickable(true);
        activity.progressBar.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 2999 ms left shows as 2 and the last tick can
        // show 0.
        activity.downloadButton.setText(activity.getResources().getString(R.string.countdown_prefix)
                + millisUntilFinished / 1000);
    }

    final OldGameDetailActivity activity;
}
