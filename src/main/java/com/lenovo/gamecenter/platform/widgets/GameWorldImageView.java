package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The app's an image view, as declared in its layouts. */
public class GameWorldImageView extends ImageView {

	public GameWorldImageView(Context context) {
		super(context);
	}

	public GameWorldImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
