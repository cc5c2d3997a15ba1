package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The download button of game list rows; the adapters set its text, state and enabled flag
 * through UiUtils.updateButtonByStatus.
 */
public class DownloadButtton extends Button {

	public DownloadButtton(Context context) {
		super(context);
	}

	public DownloadButtton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadButtton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
