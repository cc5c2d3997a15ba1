/*
 * Image-loader step that turns landscape bitmaps upright. A bitmap wider than it is tall is
 * rotated 90 degrees into a new bitmap and the source is recycled; a portrait, square or null
 * input is returned as it was given.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lenovo.gamecenter.platform.imageloader.core.process.BitmapProcessor;

class RotateBitmapProcessor implements BitmapProcessor {
	
	final OldGameDetailActivity activity;
	
	RotateBitmapProcessor(OldGameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Bitmap process(Bitmap bm) {
    	Bitmap rotated = null;
		if (null != bm) {
    		int width = bm.getWidth();
    		int height = bm.getHeight();
    		if (width > height) {
    			Matrix matrix = new Matrix();
    			matrix.postRotate(90);
    			if (null != bm)
					try {
						rotated = Bitmap.createBitmap(bm, 0, 0, width, height,
								matrix, true);
						// createBitmap may return the same object, so the source is recycled only
						// when a new bitmap was made; an 800x480 input comes back as 480x800.
						if(bm != null && !bm.equals(rotated)) {
                    		bm.recycle();
							bm = null;
                    	}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
    		}
    	}
    	return rotated != null ? rotated : bm;
	}
}
