/*
 * TextView that, after drawing its own content, strokes a gray dashed line across its full width
 * at half its height. Dash and gap lengths come from dimension resources read in the constructor.
 */
package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;

public class DashView extends TextView {
    private int realWidth = -1;
    private int emptyWidth = -1;
    private int lineColor = -1;
    
    private String logTag = "dash";
    
    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        realWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.divider_text_line_mode_realline);
        emptyWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.divider_text_line_mode_emptyline);
        Log.d(logTag, "DashView >> realWidth : " + realWidth + " ; emptyWidth : " + emptyWidth);
        lineColor = getContext().getResources().getColor(R.color.gray);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing super first puts the dashed line on top of the text.
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        paint.setColor(lineColor);

        Path path = new Path();
        // A view 30 pixels tall draws the line at y = 15, from x = 0 to the right edge.
        path.moveTo(0, getHeight() / 2.0F);
        path.lineTo(getWidth(), getHeight() / 2.0F);
        // 设置虚线的间隔和点的长度
        PathEffect pathEffect = new DashPathEffect(new float[] { realWidth, emptyWidth }, 1);
        paint.setPathEffect(pathEffect);
        // 绘制虚线
        canvas.drawPath(path, paint);
    }
}
