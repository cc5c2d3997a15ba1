/*
 * Starts the screenshot viewer activity by class name, passing every screenshot address and the
 * tapped one's index, so the viewer can open at that image.
 */
package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Opens the full-screen screenshot viewer at the tapped screenshot. */
public class PreviewClickListener implements View.OnClickListener {

	private final Context context;
	private final String[] images;
	private final int index;

	public PreviewClickListener(Context context, String[] images, int index) {
		this.context = context;
		this.images = images;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The viewer is named as a string, so renaming that activity is not caught at compile
		// time.
		intent.setClassName(context, "com.lenovo.gamecenter.phone.detail.ui.PreviewActivity");
		intent.putExtra("key_preview_images", images);
		intent.putExtra("key_index", index);
		context.startActivity(intent);
	}
}
