/*
 * Gallery for banners that turns each fling into a single step of key navigation instead of a free
 * scroll. A fling that ends right of its start sends key code 21 (DPAD_LEFT), otherwise 22
 * (DPAD_RIGHT). At position 0 a rightward fling first selects the last banner, which needs a
 * BannerAdapter as the adapter.
 */
package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.lenovo.gamecenter.phone.home.BannerAdapter;

public class BannerGallery extends Gallery {
    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerGallery(Context context) {
        super(context);
    }

    private boolean isFlingRight(MotionEvent e1, MotionEvent e2){
        return e2.getX() > e1.getX();
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int l;
        if(isFlingRight(e1, e2)) {
            int total = ((BannerAdapter)getAdapter()).getBannerCount();
            Log.d("banner", "onFling >> total : " + total);
            if(getSelectedItemPosition() == 0 && total > 0) {
                setSelection(total - 1);
            }
            l = 21; 
        } else {
            l = 22;
        }
        onKeyDown(l, null);
        return true;
    }

    public void setUnselectedAlpha(float alpha) {
        // The argument is ignored and 1.0 is passed on, so unselected banners always stay fully
        // opaque.
        super.setUnselectedAlpha(1.0F);
    }
}
