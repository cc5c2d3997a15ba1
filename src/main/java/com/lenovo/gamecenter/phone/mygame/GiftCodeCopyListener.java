/*
 * Copies a gift's code to the clipboard when its copy button is tapped, confirms with a short
 * toast and records a GiftCopy analytics event. The event carries the gift's package name and the
 * static sourceTag, so it reports the tag set by the most recently constructed
 * MyGiftExpandableAdapter.
 */
package com.lenovo.gamecenter.phone.mygame;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

class GiftCodeCopyListener implements View.OnClickListener {
	final GiftCardHolder holder;
	final Context context;
	final AppGifInfo info;

	GiftCodeCopyListener(GiftCardHolder holder, Context context,
			AppGifInfo info) {
		this.holder = holder;
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		// Uses the text-only android.text.ClipboardManager, whose setText stores plain text.
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(info.code);
		Toast.makeText(context, R.string.gift_generated_code_copied, Toast.LENGTH_SHORT).show();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		tracker.setParameter(1, "packagename", info.packageName);
		tracker.setParameter(5, "source", MyGiftExpandableAdapter.sourceTag);
		tracker.trackEvent("Detail", "GiftCopy", null,
				(int) AppUtil.getCurrentMills());
	}
}
