/*
 * Draws a ring bitmap clipped to a pie sector that shows memory use, with a short shrinking
 * overshoot each time it is drawn. Refresh requests go to MemoryRefreshHandler, and animated
 * updates with free and total memory go to MemoryAnimHandler on a background HandlerThread. Both
 * handlers get this view, and ReleaseMemoryListener is the callback they can notify on finish.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lenovo.gamecenter.platform.utils.SystemMemory;
import com.lenovo.res.DrawableRes;

public class MemoryUsedInfoView extends FrameLayout {
	
	private static final int MASSAGE_UPDATE = 5555;
	private static final int MASSAGE_UPDATE_ANIM = 5556;
	private static final int MASSAGE_FINISH_ANIM = 5557;
	private static final int MASSAGE_REFRESH_ANIM = 5558;
	
	private static final long UPDATE_INTERVAL = 30 * 1000;
	private HandlerThread mAnimThread;
	private Bitmap mBitmap;
	private Paint mPaint = new Paint();
	private Path mPath = new Path();
	private RectF mRectF = new RectF();
	
	SystemMemory mSystemMemory = new SystemMemory();
	float mMemoryUsedPercentage = 0;
	long mUpdateElapsedTime = 0;
	
	/**
	 * Extra sweep added on top of the real value; each onDraw removes mAnimStep (4), giving 12, 8,
	 * 4, then 0.
	 */
	float mAnimUsedPercentage = 12;
	float mAnimStep = mAnimUsedPercentage / 3f;
	
	boolean isAnimRuning = false;
	
	Handler mAnimHanlder;
	ReleaseMemoryListener mListener = null;
	
	/**
	 * The anim thread starts before the bitmap is decoded, and mRectF matches the bitmap's bounds
	 * so the sector covers the whole image.
	 */
	public MemoryUsedInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startAnimThread();
		mBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.memory_used_ring);
		mRectF.setEmpty();
		 mRectF.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		mPaint.setAntiAlias(true);
	}

	Handler mHandler  = new MemoryRefreshHandler(this);
	private void recycleBitmap() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
	
	/**
	 * Only mAnimThread is cleared; mAnimHanlder still points at the quit looper until
	 * startAnimThread runs again.
	 */
	protected void cancleAnimThread() {
		isAnimRuning = false;
		if(mAnimThread != null && mAnimThread.isAlive()) {
			mAnimThread.quit();
			mAnimThread = null;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		recycleBitmap();
		super.finalize();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		mPath.reset();
		mPath.moveTo(mRectF.centerX(), mRectF.centerY());
		// On Android's canvas, 270 degrees is twelve o'clock, and the sum is swept clockwise as
		// degrees.
		mPath.arcTo(mRectF, 270, mMemoryUsedPercentage + mAnimUsedPercentage);
		mPath.close();
		// REPLACE makes the sector the only drawable area, so the bitmap shows only inside it.
		canvas.clipPath(mPath, Region.Op.REPLACE);
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
		canvas.restore();
		
		super.onDraw(canvas);
		// When the step would take it below zero it is clamped to 0 on the next draw, so the
		// overshoot ends.
		if(mAnimUsedPercentage > 0) {
			mAnimUsedPercentage -= mAnimStep;
		} else {
			mAnimUsedPercentage = 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(mBitmap != null) {
			// Forces the view to exactly the bitmap size, whatever the parent offers.
			super.onMeasure(MeasureSpec.makeMeasureSpec(mBitmap.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mBitmap.getHeight(), MeasureSpec.EXACTLY));
		}
	}
	
	public void requesetUpdateMemoryInfo() {
		mHandler.sendEmptyMessage(MASSAGE_UPDATE);
	}
	
	/**
	 * Free and total memory travel in arg1 and arg2, with an "update" flag in the bundle.
	 * mAnimHanlder must exist, which startAnimThread guarantees.
	 */
	public void requesetUpdateMemoryInfoInANIM(int memFree, int memTotal, ReleaseMemoryListener listener) {
		mListener = listener;
		Message msg = mAnimHanlder.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putBoolean("update", true);
		msg.setData(bundle);
		msg.what = MASSAGE_UPDATE_ANIM;
		msg.arg1 = memFree;
		msg.arg2 = memTotal;
		mAnimHanlder.sendMessage(msg);
		isAnimRuning = true;
	}

	public void setListener(ReleaseMemoryListener listener) {
		mListener = listener;
	}
	
	/**
	 * Reuses a thread that is still present and always builds a fresh handler on its looper.
	 */
	protected void startAnimThread() {
		if(mAnimThread == null) {
			mAnimThread = new HandlerThread("Refresh Thread");
			mAnimThread.start();
		}
		mAnimHanlder = new MemoryAnimHandler(this, mAnimThread.getLooper());
	}
	
	public interface ReleaseMemoryListener {
		public void onFinish();
	}
	
}
