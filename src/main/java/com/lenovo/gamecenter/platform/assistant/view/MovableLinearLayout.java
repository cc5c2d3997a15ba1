/*
 * Base for a floating overlay view that the user drags around the screen. Touch moves write the
 * new coordinates into mParams, and mViewgUpdater (LayoutUpdateHandler) is asked to apply them.
 * Animated moves go through a MovableAnimHandler on a background HandlerThread. Subclasses react
 * through the empty onHaveAction, onViewMoving and onViewMovedUp hooks, and add and remove calls
 * stay paired through mAttached.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lenovo.gamecenter.platform.service.GCService;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class MovableLinearLayout extends FrameLayout {

	/**
	 * Pixel threshold under which a move counts as jitter.
	 */
	private static final int ERROR_OFFSET = 5;
	private static final int STATUSBAR_H = retreiveStatusBarHeight();
	/**
	 * Reads the resource id of the status bar height, not a pixel size, and returns 0 if
	 * reflection fails.
	 */
	private static int retreiveStatusBarHeight() {
		
		int sbar = 0;
		try {
		    Class<?> c = Class.forName("com.android.internal.R$dimen");
		    Object obj = c.newInstance();
		    Field field = c.getField("status_bar_height");
		    int x = (Integer) field.get(obj);
		    sbar = x;
		} catch (Exception e) {
		  e.printStackTrace();
		}
		
		return sbar;
	}
	/**
	 * Static, so it is shared by every instance; it is the offset between the touch point and the
	 * window's top-left.
	 */
	protected static int paddingValue;
	Handler handler;
	
	private HandlerThread thread;
	protected boolean isAtLeft;
	protected boolean canMove = false;
	
	private int mStatusBarHeight;
	private int mXPreposition;
	private int mYPreposition;
	private int mInScreenX;
	private int mInScreenY;
	AtomicBoolean mAttached = new AtomicBoolean(false);
	private Handler mViewgUpdater = new LayoutUpdateHandler(this);
	protected boolean moveLeft = false;
	protected boolean moveRight = false;
	protected boolean isInitView = true;
	protected AssistantWindowManager mAssistantWindowManager;
	
	protected WindowManager mWindowManager;
	protected WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
	boolean mViewMoved = false;

	protected boolean canClick = true;
	
	/**
	 * When reflection gives no id, the id is looked up by name. With no id at all, the height is 0
	 * and touch y stays uncorrected.
	 */
	public MovableLinearLayout(GCService context) {
		super(context);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int sbarId = STATUSBAR_H != 0 ? STATUSBAR_H : getResources().getIdentifier("status_bar_height", "dimen", "android");
		mStatusBarHeight = sbarId != 0 ? getResources().getDimensionPixelSize(sbarId) : 0;
		mAssistantWindowManager = AssistantWindowManager.getInstance(context);
		startMoveThread();
	}
	
	/**
	 * An already attached view is only refreshed, so it is never added twice.
	 */
	public void addToWindow() {
		if(isAddedToWindow()) {
			refreshView();
		} else {
			mWindowManager.addView(this, getParams());
			mAttached.set(true);
		}
	}
	
	protected void cancelMoveAnim() {
		if(thread != null && thread.isAlive()) {
			thread.quit();
			thread = null;
		}
	}
	
	public GameInfo getCurrentGameInfo() {
		return mAssistantWindowManager.getCurrentGameInfo();
	}
	
	public WindowManager.LayoutParams getParams() {
		return mParams;
	}
	
	protected int getScreenHeight() {
		return mWindowManager.getDefaultDisplay().getHeight();
	}
	
	protected int getScreenWidth() {
		return mWindowManager.getDefaultDisplay().getWidth();
	}
	
	protected int getStatusBarHeight() {
		return mStatusBarHeight;
	}
	
	protected WindowManager getWindowManager() {
		return mWindowManager;
	}
	
	public boolean isAddedToWindow() {
		return mAttached.get();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取相对屏幕的坐标，即以屏幕左上角为原点
        mInScreenX = (int) event.getRawX();
        // Y is measured from the bottom of the status bar.
        mInScreenY = (int) ( event.getRawY()-  mStatusBarHeight);

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	exitAnim = true;
        	mXPreposition = (int) event.getRawX();
        	mYPreposition = (int) (event.getRawY() - mStatusBarHeight);
            onHaveAction();
            break;
        case MotionEvent.ACTION_MOVE:
        	int dx = mInScreenX - mXPreposition;
        	int dy = mInScreenY - mYPreposition;
        	// The previous point is not updated here, so small steps add up. Moves of 2 px each
        	// give deltas of 2, 4 and 6, and only the third is applied.
        	if(Math.abs(dx) < ERROR_OFFSET && Math.abs(dy) < ERROR_OFFSET) break;
        	if(isInitView && canMove) {
        		//根据X和Y的位移情况设置相邻左右活动的标志位，由于X的位移可能为负数，因此对等于0的情况进行了归一化，为0时，把移向右边的情况清除
            	if(Math.abs(dx) >= ERROR_OFFSET) {
            		moveRight = dx > 0;
            		moveLeft = dx <= 0;
            	}
            	// Offsetting by paddingValue keeps the finger paddingValue px inside the view's
            	// top-left corner.
            	mParams.x = mInScreenX - paddingValue;
                mParams.y = mInScreenY - paddingValue;
                onViewMoving(MovableLinearLayout.this, mParams.x, mParams.y);
                // 手动移动View，传统方式移动View
                mViewMoved = true;
                requestUpdatePosition();
        	}

            mXPreposition = mInScreenX;
            mYPreposition = mInScreenY;
            break;
        case MotionEvent.ACTION_UP:
        	exitAnim = false;
        	onViewMovedUp(MovableLinearLayout.this, mViewMoved);
        	if (mViewMoved) {
        		mViewMoved = false;
        	} 
            break;
        default:
            break;
        }

        // Every event is consumed, so no touch reaches the children.
        return true;
	}
	
	protected void onHaveAction() {
		
	}
	protected void onViewMoving(MovableLinearLayout view, int mX, int mY) {}
	
	protected void onViewMovedUp(MovableLinearLayout view, boolean moved) {}
	
	protected void onViewMovedIgnored(MovableLinearLayout view) {}
	

	public void refreshView() {
		invalidate();
		ViewParent parent = getParent();
		if(parent!= null) {
			parent.requestLayout();
		} else {
			requestLayout();
		}
	}
	
	public void removeFromWindow() {
		if(mAttached.get()) {
			mWindowManager.removeView(MovableLinearLayout.this);
			mAttached.set(false);
		}
	}

	protected void requestUpdatePosition() {
        mViewgUpdater.sendEmptyMessage(0);
    }
	
	/**
	 * Dragging and clicking stay disabled from here until something sets the flags back. The
	 * message goes to the background move thread, so startMoveThread must have run.
	 */
	protected void requestUpdatePositionWithAnim(int x, int y) {
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = x;
		msg.arg2 = y;
		canMove = false;
		canClick = false;
		handler.sendMessageDelayed(msg, 1);
	}

	/**
	 * Only stores coordinates in mParams; nothing here pushes them to the window manager.
	 */
	public void setWindowPosition(int x, int y) {
		mParams.x = x;
		mParams.y = y;
	}

	/**
	 * True from ACTION_DOWN until ACTION_UP.
	 */
	boolean exitAnim = false;
	/**
	 * Reuses a live thread. cancelMoveAnim leaves handler on the quit looper, so this must run
	 * again before animated moves.
	 */
	protected void startMoveThread() {
		if(thread == null) {
			thread = new HandlerThread("MoveAnim Thread");
			thread.start();
		}
		handler = new MovableAnimHandler(this, thread.getLooper());
	}
}
