/*
 * Pre-processing step handed to the image loader through BannerAdapter's display options. process
 * returns the bitmap it receives, or null when given null, and the class keeps a reference to its
 * adapter.
 */
package com.lenovo.gamecenter.phone.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lenovo.gamecenter.platform.imageloader.core.process.BitmapProcessor;

class BannerProcessor implements BitmapProcessor {
	final BannerAdapter adapter;

	BannerProcessor(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap process(Bitmap bmp) {

		if (bmp != null) {
			Matrix matrix = new Matrix();
			matrix.preScale(1.0f, 1.0f);

			Canvas canvas = new Canvas();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			canvas.drawBitmap(bmp, 0, 0, paint);
		}

		return bmp;
	}
}
