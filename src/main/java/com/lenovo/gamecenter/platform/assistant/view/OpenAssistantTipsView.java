/*
 * Shows a small tips bubble as its own overlay window. After inflation it finds its text view and
 * measures itself with no constraints. initParams then sizes the window from that measurement and
 * places it before addView, and mAttached keeps add and remove paired.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.res.IdRes;

import java.util.concurrent.atomic.AtomicBoolean;

public class OpenAssistantTipsView extends FrameLayout {
	
	private TextView mTipsView;
	private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
	private AtomicBoolean mAttached = new AtomicBoolean(false);
	
	private WindowManager mWindowManager;

	public OpenAssistantTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * Requires a background drawable. Width and height take the larger of its minimum size and the
	 * measured size, so the bubble is never smaller than its background.
	 */
	private void initParams() {
		mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mParams.format = PixelFormat.TRANSPARENT;
		// FLAG_NOT_FOCUSABLE keeps key focus with the app behind.
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		Drawable bg = getBackground();
		mParams.width = Math.max(bg.getMinimumWidth(), getMeasuredWidth());
		mParams.height = Math.max(bg.getMinimumHeight(), getMeasuredHeight());
		mParams.x = 0;
		// Placed at the left edge, one bubble-height down from the top.
		mParams.y = mParams.height;
	}
	
	public void addToWindow() {
		if(!isAddedToWindow()) {
			initParams();
			mWindowManager.addView(this, mParams);
			mAttached.set(true);
		}
	}
	
	public boolean isAddedToWindow() {
		return mAttached.get();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTipsView = (TextView)findViewById(IdRes.tips_text);
		// Measuring here gives initParams a non-zero measured size even though the view has not
		// been laid out in a window yet.
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}
	
	public void removeFromWindow() {
		if(mAttached.get()) {
			mWindowManager.removeView(OpenAssistantTipsView.this);
			mAttached.set(false);
		}
	}

	public void setTipsText(String tips) {
		mTipsView.setText(tips);
	}
}
