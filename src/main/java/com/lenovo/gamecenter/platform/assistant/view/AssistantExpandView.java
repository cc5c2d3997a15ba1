/*
 * Draws the expanded assistant menu beside the floating button, using a left or right layout
 * chosen at construction, with entries for gift, strategy, forum, accelerate and exit.
 * refreshViewByGameInfo sets which entries and update marks are visible from the current game
 * info. resetView restores texts, padding and the click flags. The in/out and home-button alpha
 * methods animate the menu and pass the end of each animation to the caller's listener. Inherited
 * touch callbacks treat a release without movement as a tap that collapses the menu back to the
 * floating state and logs an analytics event.
 */
package com.lenovo.gamecenter.platform.assistant.view;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.res.AnimRes;
import com.lenovo.res.IdRes;
import com.lenovo.res.LayoutRes;
import com.lenovo.res.StringRes;

public class AssistantExpandView extends MovableLinearLayout {
    private TextView gift_text;
    private TextView strategy_text;
    private TextView forum_text;
    private TextView accelerate_text;
    private TextView exit_text;
    private ImageView homeBtn;
    private LinearLayout ll_translate;
    private View ll_anim_parent;
    private ImageView homeUpdatedMark;
    private ImageView giftUpdatedMark;
    private ImageView strategyUpdatedMark;
    /**
     * Guards the one-time right-side home-button margin in resetView, so the measurement runs only
     * once per instance.
     */
    private boolean hasSetPadding = false;
    private View home_btn_parent;

    public AssistantExpandView(GCService context, boolean isAtLeft) {
        super(context);
        // isAtLeft must be set before inflating, because it picks both the layout here and the
        // animation resources later.
        cancelMoveAnim();
        this.isAtLeft = isAtLeft;
        LayoutInflater.from(context).inflate(isAtLeft ? LayoutRes.assistant_expand_left : LayoutRes.assistant_expand_right, this);

        LinearLayout ll_gift = (LinearLayout)findViewById(IdRes.ll_gift);
        LinearLayout ll_strategy = (LinearLayout)findViewById(IdRes.ll_strategy);
        LinearLayout ll_forum = (LinearLayout)findViewById(IdRes.ll_forum);
        LinearLayout ll_accelerate = (LinearLayout)findViewById(IdRes.ll_accelerate);
        LinearLayout ll_exit = (LinearLayout)findViewById(IdRes.ll_exit);

        gift_text = (TextView)findViewById(IdRes.gift_text);
        strategy_text = (TextView)findViewById(IdRes.strategy_text);
        forum_text = (TextView)findViewById(IdRes.forum_text);
        accelerate_text = (TextView)findViewById(IdRes.accelerate_text);
        exit_text = (TextView)findViewById(IdRes.exit_text);

        ll_translate = (LinearLayout)findViewById(IdRes.ll_translate);
        ll_anim_parent = findViewById(IdRes.ll_anim_parent);
        home_btn_parent = findViewById(IdRes.home_btn_parent);

        homeBtn = (ImageView)findViewById(IdRes.home_btn);
        homeUpdatedMark = (ImageView)findViewById(IdRes.home_updated_mark);
        giftUpdatedMark = (ImageView)findViewById(IdRes.gift_updated_mark);
        strategyUpdatedMark = (ImageView)findViewById(IdRes.strategy_updated_mark);

        // Runs before resetView, so the one-time measurement in resetView happens after entries
        // without content are set GONE.
        refreshViewByGameInfo();
        resetView();

        ll_gift.setOnClickListener(new ExpandGiftClickListener(this));
        ll_strategy.setOnClickListener(new ExpandStrategyClickListener(this));
        ll_forum.setOnClickListener(new ExpandForumClickListener(this));
        ll_accelerate.setOnClickListener(new ExpandAccelerateClickListener(this));
        ll_exit.setOnClickListener(new ExpandCloseClickListener(this));
        initParams();
    }

    private void initParams() {
        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.TRANSPARENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window size comes from the declared layout params of expand_root; the local name
        // iv_close is only a handle to that root.
        View iv_close = findViewById(IdRes.expand_root);

        mParams.width = iv_close.getLayoutParams().width;
        mParams.height = iv_close.getLayoutParams().height;
    }

    /**
     * Measures the view with unbounded specs in both directions and returns its natural width,
     * including its padding.
     */
    private int mesureViewWight(View iv_close) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        iv_close.measure(w, h);
        return iv_close.getMeasuredWidth();
    }

    /**
     * A null game info leaves all three marks as they were. The home mark shows when either gift
     * or strategy is updated; for example, gift true and strategy false gives a visible home mark.
     */
    private void refreshUpdateInfo(GameInfo currentGameInfo) {
        if (currentGameInfo != null) {
            setGiftUpdatedMark(currentGameInfo.isGiftUpdated());
            setStrategyUpdatedMark(currentGameInfo.isStrategyUpdated());
            setHomeUpdatedMark(currentGameInfo.isGiftUpdated() || currentGameInfo.isStrategyUpdated());
        }
    }

    private void setGiftUpdatedMark(boolean isUpdated) {
        if (isUpdated) {
            giftUpdatedMark.setVisibility(VISIBLE);
        } else {
            giftUpdatedMark.setVisibility(GONE);
        }
    }

    private void setHomeUpdatedMark(boolean isUpdated) {
        if (isUpdated) {
            homeUpdatedMark.setVisibility(VISIBLE);
        } else {
            homeUpdatedMark.setVisibility(GONE);
        }
    }

    private void setStrategyUpdatedMark(boolean isUpdated) {
        if (isUpdated) {
            strategyUpdatedMark.setVisibility(VISIBLE);
        } else {
            strategyUpdatedMark.setVisibility(GONE);
        }
    }

    /**
     * fillAfter keeps the menu at the animation's end state. If no animation was loaded, the
     * listener's end callback runs at once with a null animation, so callers still continue.
     */
    protected void exeInAnim(Animation.AnimationListener l) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), isAtLeft ? AnimRes.expand_in_left : AnimRes.expand_in_right);
        if (anim != null) {
            anim.setFillAfter(true);
            anim.setAnimationListener(l);
            ll_translate.startAnimation(anim);
        } else {
            if (l != null) {
                l.onAnimationEnd(null);
            }
        }
    }

    protected void exeOutAnim(Animation.AnimationListener listener) {
        // resetView leaves the container INVISIBLE, so it has to be shown before its child starts
        // animating.
        ll_anim_parent.setVisibility(VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), isAtLeft ? AnimRes.expand_out_left : AnimRes.expand_out_right);
        if (anim != null) {
            if(listener != null){
                anim.setAnimationListener(listener);
            }
            ll_translate.startAnimation(anim);
        } else {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }
    }

    /**
     * A 200 ms fade from opaque to transparent. There is no fillAfter, so the view returns to full
     * alpha afterwards, and hiding it is up to the listener.
     */
    protected void invisiableHomeBtnAnim(Animation.AnimationListener l) {
        AlphaAnimation aa = new AlphaAnimation(1.0F, 0.0F);
        aa.setDuration(200);
        aa.setAnimationListener(l);
        home_btn_parent.startAnimation(aa);
    }

    @Override
    protected void onViewMovedIgnored(MovableLinearLayout moveLayout) {
        // A touch that has not turned into a drag shows the home button as pressed.
        homeBtn.setPressed(true);
    }

    @Override
    protected void onViewMovedUp(MovableLinearLayout moveLayout, boolean isMoved) {
        homeBtn.setPressed(false);
        // A release with no movement while clicks are allowed counts as a tap on the home button.
        // The menu returns to the floating state and its window is removed, and a CloseMenu event
        // is logged when game info exists.
        if (!isMoved && canClick) {
            mAssistantWindowManager.setStatus(AssistantWindowManager.AssistantStatus.FLOAT);
            mAssistantWindowManager.removeExpandWindow(true, true);
            final GameInfo currentGameInfo = getCurrentGameInfo();
            if (currentGameInfo != null) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.setParameter(1, "packagename", currentGameInfo.getPackageName());
                tracker.setParameter(2, "versioncode", String.valueOf(currentGameInfo.getVersionCode()));
                // The package name and version code are sent as custom parameters in slots 1 and 2
                // before the event is tracked.
                tracker.trackEvent("GameAssist", "CloseMenu", null, (int) AppUtil.getCurrentMills());
            }
        }
    }

    @Override
    protected void onViewMoving(MovableLinearLayout moveLayout, int currentX, int currentY) {
        // Dragging clears the pressed look set by onViewMovedIgnored.
        homeBtn.setPressed(false);
    }

    /**
     * Gift, strategy and forum each show only when game info exists and reports that content; a
     * null game info hides all three.
     */
    protected void refreshViewByGameInfo() {
        LinearLayout ll_gift = (LinearLayout)findViewById(IdRes.ll_gift);
        LinearLayout ll_strategy = (LinearLayout)findViewById(IdRes.ll_strategy);
        LinearLayout ll_forum = (LinearLayout)findViewById(IdRes.ll_forum);

        GameInfo currentGameInfo = getCurrentGameInfo();
        if (currentGameInfo != null && currentGameInfo.hasGift()) {
            ll_gift.setVisibility(VISIBLE);
        } else {
            ll_gift.setVisibility(GONE);
        }

        if ((currentGameInfo != null) && currentGameInfo.hasStrategy()) {
            ll_strategy.setVisibility(VISIBLE);
        } else {
            ll_strategy.setVisibility(GONE);
        }

        if ((currentGameInfo != null) && currentGameInfo.hasForum()) {
            ll_forum.setVisibility(VISIBLE);
        } else {
            ll_forum.setVisibility(GONE);
        }

        refreshUpdateInfo(currentGameInfo);
    }

    protected void resetView() {
        // canClick is the flag onViewMovedUp checks before treating a release as a tap, so it is
        // re-enabled on every reset.
        canMove = false;
        canClick = true;

        ll_anim_parent.setVisibility(INVISIBLE);
        gift_text.setText(StringRes.assistant_gift);
        strategy_text.setText(StringRes.assistant_strategy);
        forum_text.setText(StringRes.assistant_forum);
        accelerate_text.setText(StringRes.assistant_accelerate);
        exit_text.setText(StringRes.assistant_exit);
        // Shared padding from AssistantInitView goes on the screen-edge side: left padding for a
        // left menu, right padding otherwise. A zero value leaves the current padding unchanged.
        if (AssistantInitView.paddingValue != 0) {
            if (isAtLeft) {
                ll_anim_parent.setPadding(AssistantInitView.paddingValue, 0, 0, 0);
            } else {
                ll_anim_parent.setPadding(0, 0, AssistantInitView.paddingValue, 0);
            }
        }

        // On the right side, place the home button at the far edge of the measured menu
        if (!isAtLeft && !hasSetPadding) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is the natural width minus twice the shared padding; for example, width
            // 300 and padding 20 give a left margin of 260, and padding 0 leaves the width as is.
            int width = mesureViewWight(ll_anim_parent) - (AssistantInitView.paddingValue != 0 ? AssistantInitView.paddingValue * 2 : 0);
            lp.setMargins(width, 0, 0, 0);
            home_btn_parent.setLayoutParams(lp);
            hasSetPadding = true;
        }
    }

    /**
     * Reverse of invisiableHomeBtnAnim: a 200 ms fade from transparent to opaque on the same
     * container.
     */
    protected void visiableHomeBtnAnim(Animation.AnimationListener l) {
        AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
        aa.setDuration(200);
        aa.setAnimationListener(l);
        home_btn_parent.startAnimation(aa);
    }
}
