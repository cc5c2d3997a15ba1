/*
 * Binds one gift card row and tracks its description's expanded state across rebinds. bindGift
 * chooses between an obtained card, which shows the code, copy button and deadline, and an
 * unclaimed card, which shows the remaining count and a claim button styled by button_status. A
 * claim in progress overrides both. collapseDescription and expandDescription change the
 * description's line limit and the expander background together and keep collapsed in step.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.widgets.ExpandableTextView;

class GiftCardHolder {
	/**
	 * Mirrors the last collapse or expand call; bindGift reads it to decide whether to expand
	 * again.
	 */
	boolean collapsed = true;
	TextView titleText;
	ExpandableTextView descText;
	TextView remainderText;
	Button actionButton;
	Button copyButton;
	String remainderFormat;
	String endDateFormat;
	TextView codeText;
	Button expanderButton;
	ImageView expanderIcon;
	private int collapsedLines = 2;
	/**
	 * bindGift reads this together with collapsed but never assigns it.
	 */
	boolean descExpanded = false;

	private void bindListeners() {
		descText.setOnClickListener(new DescriptionClickListener(this));

		expanderButton.setOnClickListener(new ExpanderClickListener(this));
	}

	public void bindGift(final Context context, AppGifInfo info,
			final int position, View.OnClickListener listener) {
		expanderIcon.setVisibility(View.VISIBLE);
		titleText.setText(info.name);
		titleText.setVisibility(View.VISIBLE);
		if (info.name == null || TextUtils.isEmpty(info.name)) {

			titleText.setVisibility(View.GONE);
		}
		descText.setText(info.description);
		// Tags hold the child position within its group, so the same value repeats across groups.
		descText.setTag(position);

		actionButton.setTag(position);

		copyButton.setTag(position);
		copyButton.setOnClickListener(new GiftCodeCopyListener(this, context,
				info));
		Log.d("000", "updateAllViewStauts ==" + info.code + " ===positon=="
				+ position);
		// A fresh pair of listeners is attached on each bind.
		bindListeners();
		remainderText.setVisibility(View.VISIBLE);
		if (info.code != null && !info.code.equals("")) {
			// With tend_date 0 the deadline line is hidden instead of formatting a zero timestamp.
			if (info.tend_date == 0) {
				remainderText.setVisibility(View.GONE);
			} else {
				SpannableStringBuilder remainderSS = MyGiftExpandableAdapter
						.formatDateSpan(endDateFormat, info.tend_date);
				remainderText.setText(remainderSS);
			}
			actionButton.setEnabled(false);
			actionButton.setText(R.string.gw_gift_get_obtained);
			actionButton.setTextColor(context.getResources().getColor(
					R.color.god_PngkD_color));
			actionButton
					.setBackgroundResource(R.drawable.gift_btn_obtained_bg);
			codeText.setVisibility(View.VISIBLE);

			codeText.setText(String.format(
					context.getResources().getString(R.string.gw_gift_get_code),
					info.code));
			copyButton.setVisibility(View.VISIBLE);
			Log.d("000", "mDescExpanderClicked ==" + descExpanded);
			// Expands unless descExpanded is true and the description is already expanded
			// (collapsed false).
			if (!descExpanded || collapsed)// 点击折叠的 不处理
			{
				expandDescription(descText);
			}
		} else {
			Log.d("000", "button_status ==" + info.button_status);
			if (!descExpanded)// 点击折叠的 不处理
			{
				collapseDescription(descText);
			}

			// remainderFormat must contain the '+' marker that formatCountSpan colors from and
			// removes.
			SpannableStringBuilder remainderSS = MyGiftExpandableAdapter
					.formatCountSpan(remainderFormat, info.remainder);
			remainderText.setText(remainderSS);

			// Any nonzero button_status disables the button with the obtained styling, and zero
			// enables it with the alternate background. Both branches show info.button_text.
			if (info.button_status != 0) {
				actionButton.setEnabled(false);
				actionButton.setText(info.button_text);
				actionButton.setTextColor(context.getResources().getColor(
						R.color.god_PngkD_color));
				actionButton
						.setBackgroundResource(R.drawable.gift_btn_obtained_bg);
			} else {
				actionButton.setEnabled(true);
				actionButton.setText(info.button_text);
				actionButton.setTextColor(context.getResources().getColor(
						R.color.god_ice_color));
				actionButton
						.setBackgroundResource(R.drawable.status_action_btn_alt_bg);
				actionButton.setTag(position);
			}
			codeText.setVisibility(View.GONE);
			copyButton.setVisibility(View.GONE);
		}
		// Checked last so that a claim in progress overrides the label and enabled state set by
		// either branch. Colors and background keep the values set above.
		if (info.isReceiving) {
			actionButton.setEnabled(false);
			actionButton.setText(R.string.gw_gift_get_receiving);
		}

	}

	public void collapseDescription(ExpandableTextView desc) {
		// setLines fixes the height at exactly two lines, whereas expandDescription only caps it
		// at ten.
		desc.setLines(collapsedLines);
		expanderButton.setBackgroundResource(R.drawable.gift_desc_expand_bg);
		collapsed = true;
	}

	public void expandDescription(ExpandableTextView desc) {
		desc.setMaxLines(10);
		expanderButton.setBackgroundResource(R.drawable.gift_desc_collapse_bg);
		collapsed = false;
	}
}
