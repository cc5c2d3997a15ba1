/*
 * A plain LinearLayout subclass with only the two XML-inflation constructors, so it can be
 * declared in layouts.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BbsGameView extends LinearLayout {

	public BbsGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BbsGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
