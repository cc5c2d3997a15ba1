/*
 * Draws one dot per page in a horizontal row centred in the view, the dot at currentPosition white
 * and the rest gray. setCount and setCurrentPosition each store a value and ask for a redraw.
 */
package com.lenovo.gamecenter.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page, the current one drawn solid. */
public class CustomIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int currentPosition;

	public CustomIndicator(Context context) {
		super(context);
	}

	public CustomIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setCurrentPosition(int position) {
		this.currentPosition = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		// The radius is a quarter of the height and centres sit four radii apart. For example,
		// height 20, count 3 and width 200 give radius 5, step 20 and a first centre at (200-40)/2
		// = 80.
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == currentPosition ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * step, y, radius, paint);
		}
	}
}
