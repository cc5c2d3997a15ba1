/*
 * Holds the views of one download row and maps download state onto them. bindDownloadState picks
 * the action button's label, background and text color from an integer status code. For codes 1, 2
 * and 21 it also refreshes the progress bar and, for upgrades, writes a "current/total" size into
 * speedText through formatProgressSize. updateActionVisibility and setStatusVisibility switch
 * between a compact my-game layout and a full layout with open, uninstall, cancel and update
 * buttons. The caller assigns every view field after construction, and those fields must be set
 * before any method runs.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.model.Installed;
import com.lenovo.gamecenter.platform.utils.AppUtil;

final class DownloadStatusView
{
    ImageView icon;

    TextView nameText;

    TextView statusText;

    TextView infoText;

    Button actionButton;

    ProgressBar progressBar;

    TextView speedText;

    TextView titleText;

    TextView subtitleText;

    Button cancelButton;

    Button openButton;

    Button updateButton;

    Button uninstallButton;

    Button retryButton;

    RelativeLayout headerLayout;

    RelativeLayout footerLayout;

    TextView hintText;

    LinearLayout buttonLayout;

    View divider;

    private final String appTag;

    public DownloadStatusView(final String appTag)
    {
        this.appTag = appTag;
    }

    /**
     * Returns null unless the install is an upgrade (mUpgradable == 1). The total is the patch
     * size when mIsSmart == 1, otherwise the full new APK size. The current amount is the total
     * scaled by percentage, multiplying before dividing so the fraction is kept. For example, a
     * 50,000,000-byte patch at 37 percent gives 18,500,000 bytes, which is formatted and joined to
     * the preformatted total as "current/total".
     */
    private final String formatProgressSize(final Installed install,
            final int percentage)
    {
        String sizeText = null;
        if (install.mUpgradable == 1)
        {
            long totalSize = 0l;
            String totalSizeText = null;
            if (install.mIsSmart == 1)
            {
                totalSize = install.mPatchSize;
                totalSizeText = install.mPatchSizeString;
            }
            else
            {
                totalSize = install.mNewAppSize;
                totalSizeText = install.mNewAppSizeString;
            }

            final long currentSize = totalSize * percentage / 100L;
            final String currentSizeText = AppUtil
                    .formatSize(currentSize);
            sizeText = currentSizeText + "/" + totalSizeText;
        }

        return sizeText;
    }

    /**
     * Sets the four action buttons from actionState. In my-game mode the button strip and divider
     * are hidden whenever any action exists. Otherwise the strip is shown and each button's
     * enabled flag mirrors its hasX() result. When no action exists the strip is hidden, and the
     * divider stays visible only outside my-game mode.
     */
    final void updateActionVisibility(final Context context,
            final GameActionState actionState, final boolean isMyGame)
    {
        final boolean hasOpen = actionState.hasOpen();
        final boolean hasUninstall = actionState.hasUninstall();
        final boolean hasCancel = actionState.hasCancel();
        final boolean hasUpdate = actionState.hasUpdate();

        if (hasOpen || hasUninstall || hasCancel || hasUpdate)
        {
            if (isMyGame)
            {
                buttonLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            else
            {
                buttonLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                if (hasOpen)
                {
                    openButton
                            .setEnabled(true);
                }
                else
                {
                    openButton
                            .setEnabled(false);
                }

                if (hasUninstall)
                {
                    uninstallButton
                            .setEnabled(true);
                }
                else
                {
                    uninstallButton
                            .setEnabled(false);
                }
                if (hasCancel)
                {
                    cancelButton
                            .setEnabled(true);
                }
                else
                {
                    cancelButton
                            .setEnabled(false);
                }
                if (hasUpdate)
                {
                    updateButton
                            .setEnabled(true);
                }
                else
                {
                    updateButton
                            .setEnabled(false);
                }
            }
        }
        else
        {
            if (!hasOpen && !hasUninstall && !hasCancel && !hasUpdate)
            {
                buttonLayout.setVisibility(View.GONE);
                if (isMyGame)
                {
                    divider.setVisibility(View.GONE);
                }
                else
                {
                    divider.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Styles actionButton for downloadStatus. Codes 0, 1, 2, 21, 6 and 7 use the green background
     * and text color, and codes 3, 4 and 5 use the alternate background with orange text. Unknown
     * codes leave the button untouched and only hide the progress bar. formatProgressSize treats
     * percentage as a value from 0 to 100.
     */
    public final void bindDownloadState(Context context,
            final Installed install, final int downloadStatus,
            final int percentage)
    {
        boolean showProgress = true;

        // the progress bar is only shown for the states 1, 2 and 21
        switch (downloadStatus)
        {
            case 0:
                actionButton.setText(R.string.operation_download);
                actionButton.setBackgroundResource(R.drawable.status_action_btn_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_green_text_color));
                showProgress = false;
                break;

            // Code 1 shows the pause label and refreshes the progress and, for upgrades, the
            // current/total size text.
            case 1:
                actionButton.setText(R.string.operation_pause);

                progressBar.setProgress(percentage);
                final String rpPercentageText1 = formatProgressSize(install,
                        percentage);
                // Null means the install is not an upgrade, and speedText then keeps whatever an
                // earlier bind wrote.
                if (rpPercentageText1 != null)
                {
                    speedText.setText(rpPercentageText1);
                }
                actionButton.setBackgroundResource(R.drawable.status_action_btn_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_green_text_color));
                break;

            // Codes 2 and 21 share one branch: the button is labelled with network settings and
            // the bar shows the given percentage.
            case 2:
            case 21:
                actionButton.setText(R.string.network_settings);

                progressBar.setProgress(percentage);
                final String rpPercentageText2 = formatProgressSize(install,
                        percentage);
                if (rpPercentageText2 != null)
                {
                    speedText.setText(rpPercentageText2);
                }
                actionButton.setBackgroundResource(R.drawable.status_action_btn_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_green_text_color));
                break;

            // Codes 3 to 5 (install, launching, launch) switch to the alternate background and
            // orange text and hide the bar.
            case 3:
                actionButton.setText(R.string.operation_install);
                actionButton.setBackgroundResource(R.drawable.status_action_btn_alt_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_orange_text_color));
                showProgress = false;
                break;

            case 4:
                actionButton.setText(R.string.operation_launching);

                actionButton
                        .setBackgroundResource(R.drawable.status_action_btn_alt_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_orange_text_color));
                showProgress = false;
                break;

            case 5:
                actionButton.setText(R.string.operation_launch);

                actionButton
                        .setBackgroundResource(R.drawable.status_action_btn_alt_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_orange_text_color));
                showProgress = false;
                break;

            // Codes 6 and 7 both show the upgrade label with identical styling.
            case 6:
                actionButton.setText(R.string.operation_upgrade);
                actionButton.setBackgroundResource(R.drawable.status_action_btn_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_green_text_color));
                showProgress = false;
                break;

            case 7:
                actionButton.setText(R.string.operation_upgrade);
                actionButton.setBackgroundResource(R.drawable.status_action_btn_bg);
                actionButton.setTextColor(context.getResources()
                        .getColorStateList(R.color.btn_green_text_color));
                showProgress = false;
                break;

            default:
                showProgress = false;
                break;
        }

        // Applied once after the switch, so every branch, including default, leaves the bar shown
        // or hidden to match showProgress.
        if (progressBar != null)
        {
            progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * isMyGame chooses between two sets of views. In my-game mode speedText is shown, plus
     * subtitleText for status 1 only. Otherwise statusText and infoText are shown. All four views
     * are set on each call, so a recycled row never keeps the other mode's visibility.
     */
    public final void setStatusVisibility(boolean isMyGame, int status)
    {
        if (isMyGame)
        {
            speedText.setVisibility(View.VISIBLE);
            if (status == 1)
            {
                subtitleText.setVisibility(View.VISIBLE);
            }
            else
            {
                subtitleText.setVisibility(View.GONE);
            }
            statusText.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
        }
        else
        {
            speedText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
        }
    }
}
