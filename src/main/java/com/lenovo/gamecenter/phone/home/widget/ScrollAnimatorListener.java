/*
 * On each animation frame, scrolls the owner's inner ScrollView to a start position plus the
 * animator's current offset.
 */
package com.lenovo.gamecenter.phone.home.widget;

import android.animation.ValueAnimator;
import android.util.Log;
import android.widget.ScrollView;

class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HotToysWidget owner;
    final int position;

    ScrollAnimatorListener(HotToysWidget owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      Log.d(this.owner.tag11, "onAnimationUpdate >> ValueAnimator : " + ((Float) animation.getAnimatedValue()).toString());
      // The animator must produce Float values, for example from ValueAnimator.ofFloat, or this
      // cast fails.
      float offsetY = (Float) animation.getAnimatedValue();
      Log.d(this.owner.tag11, "onAnimationUpdate >> offsetY : " + offsetY + " ; currentPos  : " + position);
      if(this.owner.scrollView != null) {
          ScrollView sv = this.owner.scrollView.getRefreshableView();
          // The offset is added and then truncated; for example, position 300 and offset 120.7
          // scroll to y 420.
          sv.scrollTo(0, (int) (position + offsetY));
        }
    }
    
}
