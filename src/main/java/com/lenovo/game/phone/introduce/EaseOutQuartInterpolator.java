/*
 * Eases animations out with (t-1)^5 + 1: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
 */
package com.lenovo.game.phone.introduce;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {

    EaseOutQuartInterpolator() {
        
    }

    @Override
    public float getInterpolation(float arg0) {
        float f = arg0 - 1;
        return ((f * f * f * f * f) + 1);
    }

}
