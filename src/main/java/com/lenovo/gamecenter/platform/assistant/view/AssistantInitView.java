/*
 * Runs the collapsed floating icon of the game assistant as an overlay window and decides, on each
 * touch, whether to expand it, dock it to a screen edge, or hide it. The constructor inflates the
 * layout, looks up the child views and sets the window to a non-focusable overlay at (0, 60). The
 * base class reports touch events through onViewMoving, onViewMovedIgnored and onViewMovedUp. A
 * tap expands the assistant through the window manager. A drag is resolved by the left or right
 * hide/show method or by resetView, which snaps the icon to an edge and may play the
 * memory-release animation. The handler holds two delayed messages (0 after 7 s, 1 after 3 s).
 * Analytics events carry the current game's package name and version code.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.assistant.view.AssistantWindowManager.AssistantStatus;
import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.utils.SystemMemory;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.res.AnimRes;
import com.lenovo.res.DrawableRes;
import com.lenovo.res.IdRes;
import com.lenovo.res.LayoutRes;

public class AssistantInitView extends MovableLinearLayout {
	/**
	 * When true, a release that is not a drag is ignored in onViewMovedUp; resetState clears it.
	 */
	boolean animIsRunning = false;
	/**
	 * Set just before a tap expands the assistant; resetView and resetState clear it.
	 */
	boolean expendViewOnShow = false;

	/**
	 * What value startTimer posts to the handler 7000 ms later, and what stopTimer removes.
	 */
	private final int HIDE_VIEW = 0;

	/**
	 * Equals the literal 1 that startMemoryViewRefresh posts and stopMemoryViewRefresh removes.
	 */
	private final int REFRESH_MEMORYVIEW = 1;

	protected static final int START_X = 0;

	protected static final int START_Y = 60;

	View mRightHideBtn;

	View ll_releaseanim;

	private View ll_anim_parent;

	private View init_btn;

	protected int screenWidth;

	/**
	 * Receives both delayed messages; it is given this view when created.
	 */
	private Handler handler = new InitViewHandler(this);

	final Runnable mHidePercentViewRunnable = new InitViewShowRunnable(this);

	View mLeftHideBtn;

	View mInitialViewLayout;

	TextView mPercentTv;

	MemoryUsedInfoView mSystemMemoryView;

	private View mUpdatedMark;

	/**
	 * When true, the next show-from-hidden in either hide/show method sends one ClosedStart event
	 * and then clears the flag.
	 */
	boolean mViewPackUp = false; // 只在折叠悬浮窗的时候统计一次名单

	/**
	 * The inflate must come before the findViewById calls, and initParams must come last because
	 * it copies the size of mInitialViewLayout.
	 */
	public AssistantInitView(GCService mainService) {
		super(mainService);
		final LayoutInflater inflater = LayoutInflater.from(mainService);
		inflater.inflate(LayoutRes.layoutInitView, this);

		mLeftHideBtn = findViewById(IdRes.leftHideBtn);
		mInitialViewLayout = findViewById(IdRes.initialViewLayout);
		mSystemMemoryView = (MemoryUsedInfoView) findViewById(IdRes.systemMemoryView);
		mUpdatedMark = findViewById(IdRes.updatedMark);
		mPercentTv = (TextView) findViewById(IdRes.percentTv);
		mRightHideBtn = findViewById(IdRes.rightHideBtn);
		ll_releaseanim = findViewById(IdRes.releaseAnim);
		ll_anim_parent = findViewById(IdRes.animParent);
		init_btn = findViewById(IdRes.initBtn);
		// Matches START_X = 0, so the icon starts docked at the left edge.
		super.isAtLeft = true;
		initParams();
	}

	/**
	 * Sets the EXPAND status, then removes this window and opens the expanded one on the same side
	 * the icon is docked.
	 */
	private void expandAssistantWindow() {
		mAssistantWindowManager.setStatus(AssistantStatus.EXPAND);
		mAssistantWindowManager.removeInitWindow();
		mAssistantWindowManager.createExpandWindow(isAtLeft);
	}

	/**
	 * Handles an icon docked on the right. With moveRight while shown, it plays the hide
	 * animation, parks x at the screen width and returns true. With moveLeft while hidden, it
	 * plays the show animation, restarts the 7 s timer and returns true. Otherwise it only
	 * refreshes the update mark and returns false, which onViewMovedUp takes as the cue to call
	 * resetView.
	 */
	final boolean hideOrVisiableInitView_R() {
		boolean hasSetStatus = false;
		if (moveRight && isInitView) {

			mLeftHideBtn.setVisibility(View.GONE);
			Animation rightHide = AnimationUtils.loadAnimation(mContext,
					AnimRes.rightHideAnim);
			rightHide.setAnimationListener(new InitRightHideAnimationListener(
					this));
			// Example: on a 1080 px wide screen x becomes 1080, the right edge of the screen.
			mParams.x = START_X + getScreenWidth();
			mInitialViewLayout.startAnimation(rightHide);
			isInitView = false;
			hasSetStatus = true;
			refreshUpdatedInfo();
		} else if (moveLeft && !isInitView) {// 露半个图
			// 向左移动显示,从无到有

			Animation rightShow = AnimationUtils.loadAnimation(mContext,
					AnimRes.rightShowAnim);

			this.setAnimationListener(rightShow);

			mLeftHideBtn.setVisibility(View.GONE);
			mInitialViewLayout.setVisibility(View.VISIBLE);
			mInitialViewLayout.startAnimation(rightShow);
			mRightHideBtn.setVisibility(View.GONE);
			this.startTimer();
			GameInfo mCurrentGameInfo = getCurrentGameInfo();
			if (mViewPackUp && mCurrentGameInfo != null) {
				AnalyticsTracker mAnalyticsTracker = AnalyticsTracker
						.getInstance();
				mAnalyticsTracker.setParameter(1, "packagename",
						mCurrentGameInfo.getPackageName());
				mAnalyticsTracker.setParameter(2, "versioncode",
						String.valueOf(mCurrentGameInfo.getVersionCode()));
				mAnalyticsTracker.trackEvent("GameAssist", "ClosedStart", null,
						(int) AppUtil.getCurrentMills());
				mViewPackUp = false;
			}
			isInitView = true;
			hasSetStatus = true;
			refreshUpdatedInfo();
		} else {
			refreshUpdatedInfo();
		}

		return hasSetStatus;
	}

	/**
	 * Mirror of the right-side method for an icon docked on the left; hiding parks x at START_X
	 * instead.
	 */
	final boolean hideOrVisibleInitView_L() {
		boolean hasSetStatus = false; // 进行逻辑展示操作，并且设置animlistener

		if (moveLeft && isInitView) { // 右侧隐藏按钮显示的情况下，进行按钮隐藏

			Animation leftHide = AnimationUtils.loadAnimation(mContext,
					AnimRes.leftHideAnim);
			leftHide.setAnimationListener(new InitLeftHideAnimationListener(
					this));
			mInitialViewLayout.startAnimation(leftHide);
			mRightHideBtn.setVisibility(View.GONE);
			mParams.x = START_X;
			isInitView = false;
			hasSetStatus = true;
			refreshUpdatedInfo();
		} else if (moveRight && !isInitView) {// 露半个图
			// 向右移动显示

			Animation leftShow = AnimationUtils.loadAnimation(mContext,
					AnimRes.leftShowAnim);

			this.setAnimationListener(leftShow);

			mLeftHideBtn.setVisibility(View.GONE);
			mInitialViewLayout.setVisibility(View.VISIBLE);
			mInitialViewLayout.startAnimation(leftShow);
			mRightHideBtn.setVisibility(View.GONE);
			this.startTimer();
			GameInfo mCurrentGameInfo = getCurrentGameInfo();
			if (mViewPackUp && mCurrentGameInfo != null) {
				AnalyticsTracker mAnalyticsTracker = AnalyticsTracker
						.getInstance();
				mAnalyticsTracker.setParameter(1, "packagename",
						mCurrentGameInfo.getPackageName());
				mAnalyticsTracker.setParameter(2, "versioncode",
						String.valueOf(mCurrentGameInfo.getVersionCode()));
				mAnalyticsTracker.trackEvent("GameAssist", "ClosedStart", null,
						(int) AppUtil.getCurrentMills());
				mViewPackUp = false;
			}
			isInitView = true;
			hasSetStatus = true;
			refreshUpdatedInfo();
		} else {
			refreshUpdatedInfo();
		}
		return hasSetStatus;

	}

	/**
	 * TYPE_PHONE draws the window over other apps. FLAG_NOT_FOCUSABLE leaves key input to the app
	 * underneath. With LEFT|TOP gravity, x and y are offsets from the top-left corner.
	 */
	private void initParams() {
		mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mParams.format = PixelFormat.TRANSPARENT;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		mParams.width = mInitialViewLayout.getLayoutParams().width;
		mParams.height = mInitialViewLayout.getLayoutParams().height;
		mParams.x = START_X;// FIXME 修改为ghost view的宽度
		mParams.y = START_Y;
	}

	/**
	 * UNSPECIFIED specs let the view report its natural size. The result is half that width, e.g.
	 * 120 px wide gives 60.
	 */
	private int measurePadding(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth() / 2;
	}

	/**
	 * Used for both the left and right show animations, despite the parameter name.
	 */
	final void setAnimationListener(Animation leftShow) {
		leftShow.setAnimationListener(new InitMoveEnableAnimationListener(this));
	}

	/**
	 * Removes any pending message 1 before posting a new one, so repeated calls leave only one
	 * pending.
	 */
	final void startMemoryViewRefresh() {
		this.stopMemoryViewRefresh();
		this.handler.sendEmptyMessageDelayed(1, 3000);
	}

	private void stopMemoryViewRefresh() {
		if (this.handler != null) {
			this.handler.removeMessages(1);
		}
	}

	/**
	 * The Start event is sent only when the view is not yet added and game info exists. mPara3
	 * joins the available features with underscores: gift and forum give "Gift_Forum", and no
	 * features give null. The memory refresh is restarted on every call.
	 */
	@Override
	public void addToWindow() {
		this.startMemoryViewRefresh();
		GameInfo mCurrentGameInfo = getCurrentGameInfo();
		if (!isAddedToWindow() && mCurrentGameInfo != null) {// 防止重复创建浮窗时调用
			AnalyticsTracker mAnalyticsTracker = AnalyticsTracker.getInstance();
			mAnalyticsTracker.setParameter(1, "packagename",
					mCurrentGameInfo.getPackageName());
			mAnalyticsTracker.setParameter(2, "versioncode",
					String.valueOf(mCurrentGameInfo.getVersionCode()));
			String mPara3 = null;
			if (mCurrentGameInfo.hasGift()) {
				mPara3 = "Gift";
			}
			if (mCurrentGameInfo.hasStrategy()) {
				if (mPara3 == null) {
					mPara3 = "Strategy";
				} else {
					mPara3 += "_Strategy";
				}
			}
			if (mCurrentGameInfo.hasForum()) {
				if (mPara3 == null) {
					mPara3 = "Forum";
				} else {
					mPara3 += "_Forum";
				}
			}
			mAnalyticsTracker.trackEvent("GameAssist", "Start", mPara3,
					(int) AppUtil.getCurrentMills());
		}
		super.addToWindow();
	}

	/**
	 * Also stops the memory view's animation thread and any pending percent-hide runnable.
	 */
	@Override
	protected void cancelMoveAnim() {
		super.cancelMoveAnim();
		this.mSystemMemoryView.cancleAnimThread();
		this.mPercentTv.removeCallbacks(mHidePercentViewRunnable);
	}

	/**
	 * Stops the auto-hide message so it cannot fire while the user is touching the icon.
	 */
	@Override
	protected void onHaveAction() {
		this.stopTimer();
	}

	@Override
	protected void onViewMovedIgnored(MovableLinearLayout moveableView) {
		this.mSystemMemoryView.setPressed(true);
	}

	/**
	 * randMove selects the drag path. Otherwise the release is treated as a tap, but only when no
	 * animation is running.
	 */
	@Override
	protected void onViewMovedUp(MovableLinearLayout moveableView,
			boolean randMove) {
		this.mSystemMemoryView.setPressed(false);
		AnalyticsTracker mAnalyticsTracker = AnalyticsTracker.getInstance();
		GameInfo mCurrentGameInfo = this.getCurrentGameInfo();
		if (mCurrentGameInfo != null) {
			mAnalyticsTracker.setParameter(1, "packagename",
					mCurrentGameInfo.getPackageName());
			mAnalyticsTracker.setParameter(2, "versioncode",
					String.valueOf(mCurrentGameInfo.getVersionCode()));
		}

		if (randMove) {
			if (canMove) {

				// The side changes only at the extremes, x <= 0 or x >= width - 2*padding.
				// Example: width 1080 and padding 60 switch to right at x >= 960; x in between
				// keeps the previous side.
				if (mParams.x <= 0) {
					isAtLeft = true;
				}
				if (mParams.x >= getScreenWidth() - (paddingValue * 2)) {
					isAtLeft = false;
				}

				mAssistantWindowManager.setStatus(AssistantStatus.FLOAT);

				// Clearing both flags for positions between the edges makes the hide/show call
				// below return false, so resetView snaps the icon.
				if (mParams.x <= getScreenWidth() / 2 && mParams.x > START_X) {
					moveLeft = false;
					moveRight = false;
				} else if (mParams.x > getScreenWidth() / 2
						&& mParams.x < getScreenWidth() - (paddingValue * 2)
								+ START_X) {
					moveLeft = false;
					moveRight = false;
				}
				if (isAtLeft) {
					// 加入判断是否被设为隐藏，并放入resetview
					if (!hideOrVisibleInitView_L()) {
						this.resetView();
						this.trackViewMovedEvent(mAnalyticsTracker);
					}
				} else {
					if (!hideOrVisiableInitView_R()) {
						this.resetView();
						this.trackViewMovedEvent(mAnalyticsTracker);
					}
				}

			}
		} else if (!animIsRunning) {

			// On a tap, pending release and percent-hide work is dropped before acting.
			this.mSystemMemoryView.setListener(null);
			this.ll_releaseanim.clearAnimation();
			this.mPercentTv.removeCallbacks(mHidePercentViewRunnable);

			// A tap on a visible, clickable icon expands the assistant. Any other tap re-shows the
			// icon toward its docked side.
			if (isInitView && canClick) { // 点击图标出现悬浮窗

				this.stopTimer();
				expendViewOnShow = true;
				this.mPercentTv.removeCallbacks(mHidePercentViewRunnable);
				expandAssistantWindow();
			} else {
				// A left-docked icon gets moveRight and a right-docked one gets moveLeft, which
				// are the flags the matching method needs to show a hidden icon.
				moveRight = isAtLeft;
				moveLeft = isAtLeft ? false : true;
				mAssistantWindowManager.setStatus(AssistantStatus.FLOAT);
				this.resetView();
				this.trackViewMovedEvent(mAnalyticsTracker);
			}
			// OpenMenu is tracked for every tap that gets this far, including one that only
			// re-showed the icon.
			mAnalyticsTracker.trackEvent("GameAssist", "OpenMenu", null,
					(int) AppUtil.getCurrentMills());
		}

	}

	@Override
	protected void onViewMoving(MovableLinearLayout moveableView, int xChanged,
			int yChanged) {
		this.mSystemMemoryView.setPressed(false);
		// While a hide button shows, a drag to any x strictly inside the screen swaps back to the
		// full icon.
		if ((this.mLeftHideBtn.getVisibility() == View.VISIBLE || this.mRightHideBtn
				.getVisibility() == View.VISIBLE)) {
			if (xChanged > 0 && xChanged < getScreenWidth()) {
				mLeftHideBtn.setVisibility(View.GONE);
				mRightHideBtn.setVisibility(View.GONE);
				mInitialViewLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the mark when the current game has an updated gift or strategy, and hides it when
	 * there is no game info.
	 */
	public void refreshUpdatedInfo() {
		GameInfo mCurrentGameInfo = getCurrentGameInfo();
		if (mCurrentGameInfo != null
				&& (mCurrentGameInfo.isGiftUpdated() || mCurrentGameInfo
						.isStrategyUpdated())) {
			mUpdatedMark.setVisibility(View.VISIBLE);
		} else {
			mUpdatedMark.setVisibility(View.GONE);
		}
	}

	@Override
	public void removeFromWindow() {
		// Both pending messages are cancelled before the window is removed, so neither fires
		// afterward.
		this.stopTimer();
		this.stopMemoryViewRefresh();
		super.removeFromWindow();
	}

	/**
	 * Returns every flag to the shown, idle state; canMove stays false until resetView.
	 */
	protected void resetState() {
		isInitView = true;
		canMove = false;
		canClick = true;
		animIsRunning = false;
		expendViewOnShow = false;
		moveRight = false;
		moveLeft = false;
	}

	/**
	 * Recomputes the padding as half the memory view's width, then snaps the icon to the nearer
	 * edge. Example: width 1080 and padding 60; x = 300 animates to 0, x = 700 animates to 960 (0
	 * + 1080 - 120), and x <= 0 or x >= 960 stays in place.
	 */
	public void resetView() {

		// 此处处理后台释放动画期间 设置归位
		canMove = true;
		canClick = true;
		expendViewOnShow = false;
		if (mSystemMemoryView != null) {
			paddingValue = measurePadding(mSystemMemoryView);
			this.ll_anim_parent.setPadding(paddingValue, 0, 0, 0);
		}

		screenWidth = getScreenWidth();

		if (mParams.x <= screenWidth / 2 && mParams.x > START_X) {
			moveLeft = false;
			moveRight = false;
			isAtLeft = true;
			requestUpdatePositionWithAnim(mParams.x, START_X);
		} else if (mParams.x > screenWidth / 2
				&& mParams.x < screenWidth - (paddingValue * 2) + START_X) {
			moveLeft = false;
			moveRight = false;
			isAtLeft = false;
			requestUpdatePositionWithAnim(mParams.x, START_X
					+ (screenWidth - (paddingValue * 2)));
		}
		// Restarts the 7 s timer after each reset.
		this.startTimer();

		if (isAtLeft) {
			this.hideOrVisibleInitView_L();
		} else {
			this.hideOrVisiableInitView_R();
		}

		// When the manager reports started, dragging is locked and the memory-release animation
		// plays from the icon.
		if (this.mAssistantWindowManager.isStarted()) {
			canMove = false;
			mLeftHideBtn.setVisibility(View.GONE);
			mRightHideBtn.setVisibility(View.GONE);
			ll_releaseanim.setVisibility(View.GONE);
			mInitialViewLayout.setVisibility(View.VISIBLE);
			isInitView = true;
			this.mPercentTv.removeCallbacks(mHidePercentViewRunnable);
			final SystemMemory mSystemMemory = new SystemMemory();
			// Converts the used percentage to degrees: 45% gives 45 * 360 / 100 = 162.
			int startAngle = (int) (mSystemMemory.getUsedPercentage() * 360.0F / 100.0F);
			String usedPercentValue = this.mAssistantWindowManager
					.getUsedPercentValue();
			int endAngle = (int) (mSystemMemory.getUsedPercentage() * 360.0F / 100.0F);

			if (mSystemMemoryView != null) {
				mPercentTv.setText(usedPercentValue);
				Animation mAnimation = null;
				if (isAtLeft) {
					ll_releaseanim.setBackgroundResource(DrawableRes.leftBackground);// 使背景跟动画一起出现
					mPercentTv.setPadding(paddingValue, 0, 0, 0);
					mAnimation = AnimationUtils.loadAnimation(mContext,
							AnimRes.leftShowAnim);
					init_btn.setPadding(0, 0, 0, 0);
				} else {
					ll_releaseanim.setBackgroundResource(DrawableRes.rightBackground);
					// On the right side, the window is shifted so that half of ll_anim_parent's
					// width is left on screen.
					mParams.x = getScreenWidth() - measurePadding(ll_anim_parent);
					mPercentTv.setPadding(0, 0, paddingValue, 0);
					this.requestUpdatePosition();
					ll_releaseanim.setVisibility(View.INVISIBLE);
					init_btn.setPadding(measurePadding(ll_anim_parent) * 2 - paddingValue, 0, 0, 0);
					mAnimation = AnimationUtils.loadAnimation(mContext,
							AnimRes.rightShowAnim);
				}
				// The show animation is handed to ReleaseMemoryFinishListener rather than started
				// here.
				this.mSystemMemoryView.requesetUpdateMemoryInfoInANIM(
						startAngle, endAngle, new ReleaseMemoryFinishListener(
								this, mAnimation));
			}
		} else if (this.mAssistantWindowManager.isFloating()) {
			// When floating, the background and the release layer are removed and the button
			// padding is reset.
			mInitialViewLayout.setBackgroundDrawable(null);
			ll_releaseanim.setVisibility(View.GONE);
			init_btn.setPadding(0, 0, 0, 0);
		}
		this.refreshUpdatedInfo();
	}

	/**
	 * Starts the base move thread together with the memory view's animation thread.
	 */
	protected void startMoveAnim() {
		super.startMoveThread();
		this.mSystemMemoryView.startAnimThread();
	}

	/**
	 * Keeps a single pending message 0, due 7000 ms from the latest call.
	 */
	protected void startTimer() {
		this.stopTimer();
		this.handler.sendEmptyMessageDelayed(HIDE_VIEW, 7000);
	}

	protected void stopTimer() {
		if (this.handler != null) {
			this.handler.removeMessages(HIDE_VIEW);
		}
	}

	/**
	 * HideIcon is tracked when the window is within 5 px of either edge, and DragIcon is always
	 * tracked. Example: width 1080 and view width 120 log HideIcon when x >= 955.
	 */
	protected void trackViewMovedEvent(AnalyticsTracker mAnalyticsTracker) {
		if (mParams.x <= 5) {// 横坐标小于5表示移动到左侧部分，统计HideIcon
			mAnalyticsTracker.trackEvent("GameAssist", "HideIcon", null,
					(int) AppUtil.getCurrentMills());
		} else if (getParams().x + getWidth() >= getScreenWidth() - 5) {// 横坐标加宽度大于屏宽-5，也统计HideIcon
			mAnalyticsTracker.trackEvent("GameAssist", "HideIcon", null,
					(int) AppUtil.getCurrentMills());
		}
		mAnalyticsTracker.trackEvent("GameAssist", "DragIcon", null,
				(int) AppUtil.getCurrentMills());
	}
}
