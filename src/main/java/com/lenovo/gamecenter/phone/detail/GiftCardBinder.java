/*
 * Binds one gift card row and tracks whether its description is collapsed. bind fills the views
 * from an AppGifInfo and wires one ExpandClickListener to the name, date, description and expand
 * button. A gift with a non-empty code shows that code and may auto-expand. A gift without a code
 * shows the remainder and a claim button, and gets a collapse posted to run after layout.
 * collapseText cuts the text to three lines ending in an ellipsis, and expandText restores the
 * text from the owning adapter's label.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.widgets.ExpandableTextView;

public class GiftCardBinder {

	public boolean collapsed;
	private int collapsedLines;
	/**
	 * This is set by ExpandClickListener; once it is true, bind no longer posts a collapse for
	 * gifts without a code.
	 */
	boolean userToggled;
	public boolean autoExpand;

	final GiftAdapter owner;

	TextView nameView, dateView;
	ExpandableTextView descriptionView;
	TextView hiddenView, codeView;
	Button actionButton, detailButton;
	Button expandButton;

	String remainderFormat, deadlineFormat;

	View.OnClickListener toggleListener;

	public GiftCardBinder(GiftAdapter owner) {
		super();
		this.owner = owner;
		this.collapsed = true;
		this.collapsedLines = 3;
		this.userToggled = false;
		this.autoExpand = true;
		this.toggleListener = new ExpandClickListener(this);
	}

	private void bindListeners() {
		descriptionView.setOnClickListener(toggleListener);
		expandButton.setOnClickListener(toggleListener);
		dateView.setOnClickListener(toggleListener);
		nameView.setOnClickListener(toggleListener);
	}

	public void bind(Context context, AppGifInfo gift, int position, View.OnClickListener getListener) {
		// expandText restores text from owner.label, which holds whichever description was bound
		// last.
		owner.label = gift.description;

		nameView.setText(gift.name);
		descriptionView.setText(gift.description);
		// ExpandClickListener reads this tag to report the row to the owner's listener.
		descriptionView.setTag(position);
		actionButton.setTag(position);
		detailButton.setTag(position);
		
		bindListeners();
		dateView.setVisibility(View.VISIBLE);
		
		if (gift.code != null && !gift.code.equals("")) {
			if (gift.tend_date == 0) {
				dateView.setVisibility(View.GONE);
			} else {
				SpannableStringBuilder sb = GiftAdapter.formatDateHighlight(
						deadlineFormat, gift.tend_date);
				dateView.setText(sb);
			}
			hiddenView.setVisibility(View.GONE);
			actionButton.setEnabled(false);
			actionButton.setText(R.string.gw_gift_get_obtained);
			actionButton.setTextColor(context.getResources().getColor(
							R.color.god_PngkD_color));
			actionButton.setBackgroundResource(R.drawable.btn_grey);
			
			expandButton.setVisibility(View.VISIBLE);
			codeView.setVisibility(View.VISIBLE);
			codeView.setText(String.format(
							context.getResources().getString(R.string.gw_gift_get_code),
							gift.code));
			
			detailButton.setVisibility(View.VISIBLE);
			detailButton.setOnClickListener(getListener);
			// Auto-expansion runs on every bind until the user toggles, and after a toggle it runs
			// only while the card is collapsed.
			if (!userToggled || collapsed) {
				if (autoExpand) {
					expandText(descriptionView);
				}
			}
			
		} else {

			if (!userToggled) {
				// Posting defers the collapse until after layout, since collapseText needs
				// getLayout() to find line ends.
				descriptionView.post(new CollapseRunnable(this));
			}

			SpannableStringBuilder sb = GiftAdapter.formatPlusHighlight(
					remainderFormat, gift.remainder);
			dateView.setText(sb);

			// Only button_status 0 enables the button and attaches the claim listener.
			if (gift.button_status != 0) {
				actionButton.setEnabled(false);
				actionButton.setText(gift.button_text);
				actionButton.setTextColor(context.getResources().getColor(
								R.color.god_PngkD_color));
				actionButton.setBackgroundResource(R.drawable.btn_grey);
			} else {
				actionButton.setEnabled(true);
				actionButton.setText(gift.button_text);
				actionButton.setTextColor(context.getResources().getColor(
								R.color.god_ice_color));
				actionButton.setBackgroundResource(R.drawable.btn_orange);
				actionButton.setTag(position);
				actionButton.setOnClickListener(getListener);
			}

			codeView.setVisibility(View.GONE);
			detailButton.setVisibility(View.GONE);
			hiddenView.setVisibility(View.GONE);

		}
		
		// This check runs last, so a claim in progress overrides whichever button state the
		// branches above set.
		if (gift.isReceiving) {
            actionButton.setEnabled(false);
            actionButton.setText(R.string.gw_gift_get_receiving);
        }
	}

	public void collapseText(ExpandableTextView textView) {
		try {
			int index = textView.getLayout().getLineEnd(collapsedLines - 1);

			CharSequence seq = textView.getText().subSequence(0, index - 3);
			seq = seq + "...";

			textView.setLines(collapsedLines);
			textView.setText(seq);
			expandButton.setBackgroundResource(R.drawable.pull_bg_bottom);
			collapsed = true;
		} catch (Exception e) {
			Log.d("00", "collapseTextView =e=" + e);
		}
	}
	
	public void expandText(ExpandableTextView textView) {
		// An expanded description shows at most 20 lines.
		textView.setMaxLines(20);
		textView.setText(owner.label);
		expandButton.setBackgroundResource(R.drawable.pull_bg_top);
		collapsed = false;
	}

}
