/*
 * Holds the views of one download row and redraws them from a MagicDownloadInfo. updateButton asks
 * the adapter for the item's operation code, picks one of four visibility layouts (info, progress,
 * status, speed) for the progress bar, speed, status and info views, then sets the action button's
 * enabled state, text, background and text colour. updateSizeText and updateSpeedText fill the two
 * text fields on their own. All view fields are assigned from outside before these methods run;
 * the visibility helpers skip unset views, while the two text setters expect sizeText and
 * speedText to be present.
 */
package com.lenovo.gamecenter.phone.download;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.phone.custom.DownloadButtton;
import com.lenovo.gamecenter.platform.download.MagicDownloadInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;

final class DownloadItemViewHolder {
	/**
	 * Supplies the operation code for an item, the listener told when an item reaches code 4, and
	 * the context used to load resources.
	 */
	final DownloadListAdapter adapter;

	// ui views
	ImageView iconView;
	TextView titleView;
	TextView sizeText;
	TextView speedText;
	DownloadButtton actionButton;

	LinearLayout infoLayout;
	TextView nameText;

	ProgressBar progressBar;
	TextView statusText;

	DownloadItemViewHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Only operation codes 2 and 21 change anything here. For code 2, each of the six listed
	 * reason codes puts its message in statusText and switches to the status layout; any other
	 * reason falls back to the speed layout, as code 21 always does. Example: reason 1006 shows
	 * download_space_insufficient.
	 */
	private void updateStatusText(int operation, int reason) {
		if (operation == 2) {
			switch (reason) {
			case 1:
				statusText.setText(R.string.download_task_fail);
				showStatusState();
				break;
			case 2:
				statusText.setText(R.string.download_task_network_error);
				showStatusState();
				break;
			case 3:
				statusText.setText(R.string.download_task_sdcard_not_found);
				showStatusState();
				break;
			case 1000:
				statusText.setText(R.string.download_task_fail);
				showStatusState();
				break;
			case 1006:
				statusText.setText(R.string.download_space_insufficient);
				showStatusState();
				break;
			case 1007:
				statusText.setText(R.string.download_power_inadequate);
				showStatusState();
				break;
			default:
				showSpeedState();
				break;
			}
		} else if (operation == 21) {
			showSpeedState();
		}
	}

	/**
	 * True only for an info of type 10 whose unzip offset has not yet reached the unzip size.
	 * updateButton passes its operation code as state and calls this only under code 4. Example:
	 * offset 30 of size 100 gives true, 100 of 100 gives false.
	 */
	private boolean isUnzipping(int state, MagicDownloadInfo magicInfo) {
		return (magicInfo != null && state == 4
				&& magicInfo.mType == 10 && magicInfo.mUnzipOffset < magicInfo.mUnzipSize);
	}

	/**
	 * Shows the info block and hides progress, speed and status. Like every helper here, it calls
	 * setVisibility only when the state differs and skips views that are unset.
	 */
	private void showInfoState() {
		if (progressBar != null && progressBar.getVisibility() != View.GONE) {
			progressBar.setVisibility(View.GONE);
		}

		if (speedText != null && speedText.getVisibility() != View.GONE) {
			speedText.setVisibility(View.GONE);
		}

		if (statusText != null && statusText.getVisibility() != View.GONE) {
			statusText.setVisibility(View.GONE);
		}

		if (infoLayout != null && infoLayout.getVisibility() != View.VISIBLE) {
			infoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reached from updateStatusText for failure messages: status and speed become visible over a
	 * hidden progress bar, and infoLayout is left as it was.
	 */
	private void showStatusState() {
		if (progressBar != null && progressBar.getVisibility() != View.GONE) {
			progressBar.setVisibility(View.GONE);
		}

		if (statusText != null && statusText.getVisibility() != View.VISIBLE) {
			statusText.setVisibility(View.VISIBLE);
		}

		if (speedText != null && speedText.getVisibility() != View.VISIBLE) {
			speedText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Bar and speed visible, info and status hidden; a following updateStatusText call may replace
	 * this with the status or speed layout.
	 */
	private void showProgressState() {
		if (infoLayout != null && infoLayout.getVisibility() != View.GONE) {
			infoLayout.setVisibility(View.GONE);
		}

		if (statusText != null && statusText.getVisibility() != View.GONE) {
			statusText.setVisibility(View.GONE);
		}

		if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}

		if (speedText != null && speedText.getVisibility() != View.VISIBLE) {
			speedText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as the progress layout, except that infoLayout is left untouched.
	 */
	private void showSpeedState() {
		if (statusText != null && statusText.getVisibility() != View.GONE) {
			statusText.setVisibility(View.GONE);
		}

		if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}

		if (speedText != null && speedText.getVisibility() != View.VISIBLE) {
			speedText.setVisibility(View.VISIBLE);
		}
	}

	public void updateButton(int position, MagicDownloadInfo magicInfo) {
		if (magicInfo == null) {
			return;
		}

		// -1 marks a value not chosen. An unknown code falls to default and leaves text and
		// background unchanged, but the button is still re-enabled below.
		int buttonText = -1;
		int buttonDrawable = -1;
		int buttonTextColor = R.color.download_button_text_color_selector;
		int operation = adapter.getItemState(magicInfo);
		int reason = magicInfo.mReason;

		boolean button_enable = true;

		switch (operation) {
		case 0:
			showInfoState();
			buttonText = R.string.download_wait;
			buttonDrawable = R.drawable.download_button_gray_background;
			break;
		case 1:
			showProgressState();
			buttonText = R.string.download_pause;
			buttonDrawable = R.drawable.download_button_gray_background;
			break;
		case 2:
			// The progress layout is set first so that updateStatusText can replace it with the
			// status layout when the reason is one of its known codes.
			showProgressState();
			// set failed reason
			updateStatusText(operation, reason);
			buttonText = R.string.paused;
			buttonDrawable = R.drawable.download_button_gray_background;
			break;
		case 3:
			showInfoState();
			buttonText = R.string.download_resume;
			buttonDrawable = R.drawable.download_button_blue_background;
			buttonTextColor = R.color.download_button_white_text_color_selector;
			break;
		case 4:
			// Code 4 disables the button and calls the adapter listener's onItemChanged with isApk
			// false on every redraw.
			boolean unzipping = isUnzipping(operation, magicInfo);
			// unzip view shows progress
			if (unzipping) {
				showProgressState();
			} else {
				showInfoState();
			}
			button_enable = false;
			if (adapter.listener != null) {
				adapter.listener.onItemChanged(position, false);
			}
			buttonText = R.string.open;
			buttonDrawable = R.drawable.download_button_blue_background;
			buttonTextColor = R.color.download_button_white_text_color_selector;
			break;
		case 5:
			showInfoState();
			buttonTextColor = R.color.download_button_white_text_color_selector;
			buttonText = R.string.install;
			buttonDrawable = R.drawable.download_button_blue_background;
			break;
		case 6:
			showInfoState();
			buttonDrawable = R.drawable.download_button_gray_background;
			buttonText = R.string.install;
			break;
		case 7:
			showInfoState();
			buttonDrawable = R.drawable.download_button_gray_background;
			buttonText = R.string.install;
			break;
		case 21:
			showProgressState();
			updateStatusText(operation, reason);
			buttonText = R.string.paused;
			buttonDrawable = R.drawable.download_button_gray_background;
			break;
		default:
			break;
		}

		if (actionButton != null) {
			// Runs for every code, so a reused row that was disabled under code 4 becomes
			// clickable again.
			actionButton.setEnabled(button_enable);
		}

		if (actionButton != null && buttonText != -1) {
			actionButton.setText(buttonText);
		}

		// The text colour is applied only together with a background. buttonTextColor always has a
		// value, but buttonDrawable may still be -1.
		if (actionButton != null && buttonDrawable != -1) {
			actionButton.setBackgroundResource(buttonDrawable);
			ColorStateList cls = adapter.context.getResources().getColorStateList(buttonTextColor);
			actionButton.setTextColor(cls);
		}

	}

	/**
	 * Shows the total alone unless 0 < offset < total, in which case it shows the formatted offset
	 * and total joined by a slash. A not-started or finished item therefore shows only the total.
	 * Example: offset 3 MB of 10 MB gives both formatted sizes with a slash between them.
	 */
	public void updateSizeText(MagicDownloadInfo downloadInfo) {
		if (downloadInfo == null) {
			return;
		}

		long offset = downloadInfo.mOffset;
		long total = downloadInfo.mFileSize;

		// magic download in this state shows the unzip progress instead
		if (downloadInfo.mType == 10
				&& downloadInfo.mStatus == 4) {
			offset = downloadInfo.mUnzipOffset;
			total = downloadInfo.mUnzipSize;
		}

		String txt = AppUtil.formatSize(total);

		if (offset > 0 && offset < total) {
			String first = AppUtil.formatSize(offset);
			String second = AppUtil.formatSize(total);
			txt = first + "/" + second;
		}

		sizeText.setText(txt);
	}

	/**
	 * Starts empty. In the type 10, status 4 case it shows open at 100 percent or more, else the
	 * unzipping text. Any positive speed then overrides this with the formatted speed plus "/s",
	 * so zero speed outside that case clears the field.
	 */
	public void updateSpeedText(MagicDownloadInfo downloadInfo) {

		if (downloadInfo == null) {
			return;
		}

		String txt = "";

		// magic download in this state shows the unzip state
		if (downloadInfo.mType == 10
				&& downloadInfo.mStatus == 4) {
			if (downloadInfo.mPercentage >= 100) {
				txt = adapter.context.getResources().getString(R.string.open);
			} else {
				txt = adapter.context.getResources().getString(R.string.downloadmagic_unzipping);
			}
		}

		if (downloadInfo.mSpeed > 0) {
			txt = AppUtil.formatSize(downloadInfo.mSpeed) + "/s";
		}

		speedText.setText(txt);
	}
}
