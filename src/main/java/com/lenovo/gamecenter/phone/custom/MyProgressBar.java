/*
 * Progress bar that paints a status icon and label over itself. setStatus maps a download state
 * code to a label, a bitmap and sometimes a progress value. setProgress records the value and its
 * percent text before passing it to ProgressBar. setStatus, setStatusText, setProgress and onDraw
 * are synchronized on the instance, so a draw never pairs one state's label with another state's
 * icon.
 */
package com.lenovo.gamecenter.phone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.lenovo.gamecenter.phone.R;

public class MyProgressBar extends ProgressBar {

    String percentText;
    String statusText;
    Paint textPaint;
    int status;
    private Bitmap statusIcon;
    int currentProgress;
    private int iconWidth;
    private int iconHeight;

    public MyProgressBar(Context context) {
        super(context);
        initResources();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    private void updatePercent(int progress) {
        // Integer division truncates: progress 37 with max 200 gives 3700 / 200 = 18, so "18%". A
        // max of 0 throws ArithmeticException.
        int percent = progress * 100 / getMax();
        this.percentText = String.valueOf(percent) + "%";
    }

    private synchronized void initResources() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.download_text_size);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(textSize);
        // -1 is 0xFFFFFFFF, opaque white.
        this.textPaint.setColor(-1);
        this.status = 0;
        this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_download)).getBitmap());
        // The size is measured once, from the download bitmap. setStatus and setStatusText swap
        // bitmaps without updating it, so onDraw places every later icon with these dimensions.
        this.iconWidth = (this.statusIcon.getWidth());
        this.iconHeight = (this.statusIcon.getHeight());
    }

    /**
     * Returns the last code passed to setStatus, or 0 before any call; setStatusText leaves it
     * unchanged.
     */
    public synchronized int getStatus() {
        return this.status;
    }

    /**
     * Shows the game's state as the callers give it (Game.getStatus): 0 download, 1 downloading,
     * 2 paused, 21 stopped by a failure, 3 downloaded (install), 4 waiting, 5 installed (open),
     * 6 and 7 upgrade. States 3 to 7 fill the bar to 100 and state 0 empties it. States 1, 2, 21
     * and unknown values leave the progress as it is.
     */
    public synchronized void setStatus(int status) {
        this.status = status;
        switch(status) {
            case 21:
                this.statusText = (getResources().getString(R.string.download_failed));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_failed)).getBitmap());
                break;
            case 2:
                this.statusText = (getResources().getString(R.string.download_paused));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_pause)).getBitmap());
                break;
            case 1:
                this.statusText = (getResources().getString(R.string.download_downloading));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_downloading)).getBitmap());
                break;
            case 3:
                this.statusText = (getResources().getString(R.string.install));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_install)).getBitmap());
                // Progress 100 fills the bar only while getMax() is 100, the ProgressBar default.
                setProgress(100);
                break;
            case 4:
                this.statusText = (getResources().getString(R.string.download_waiting));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_pause)).getBitmap());
                setProgress(100);
                break;
            case 5:
                this.statusText = (getResources().getString(R.string.start));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_install)).getBitmap());
                setProgress(100);
                break;
            case 6:
            case 7:
                this.statusText = (getResources().getString(R.string.upgrading));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_update)).getBitmap());
                setProgress(100);
                break;
            case 0:
                this.statusText = (getResources().getString(R.string.btn_text_download));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_download)).getBitmap());
                setProgress(0);
                break;
            default:
                this.statusText = (getResources().getString(R.string.btn_text_download));
                this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.btn_background_download)).getBitmap());
                break;
        }
    }
    
    /**
     * Replaces only the label and icon; status and progress keep their values until the next
     * setStatus.
     */
    public synchronized void setStatusText(String text) {
        this.statusText = text;
        this.statusIcon = (((BitmapDrawable) getResources().getDrawable(R.drawable.download_icon_down_single)).getBitmap());
    }
    
    public void reset() {
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // statusText stays null until setStatus or setStatusText runs, so a fresh bar draws no
        // overlay.
        if(statusText != null) {
        Log.e("tester", "==== onDraw:" + getStatus() + ", mDownloadStatusText = " + this.statusText);
        Rect bounds = new Rect();
        this.textPaint.getTextBounds(this.statusText, 0, this.statusText.length(), bounds);
        // Left edge of the icon, which sits before a 10-pixel gap and the text. With a 300x40
        // view, a 20x20 icon and text bounds centered at (30, -6): left = 150 - (30 + 10 + 10) =
        // 100, top = 20 - 10 = 10, text x = 100 + 20 + 10 = 130.
        int width = getWidth() / 2 - (bounds.centerX() + this.iconWidth / 2 + 10);
        int height = getHeight() / 2 - this.iconHeight / 2;
        int x = width + this.iconWidth + 10;
        // Text bounds are measured from the baseline, so centerY is negative and subtracting it
        // lowers the baseline to center the glyphs, e.g. 20 - (-6) = 26.
        int y = getHeight() / 2 - bounds.centerY();
        // Any exception from drawing the icon is swallowed, so the label is still drawn.
        try {
            canvas.drawBitmap(this.statusIcon, width, height, this.textPaint);
        } catch (Exception localException) {
        }
        canvas.drawText(this.statusText, x, y, this.textPaint);
        
        }
    }

    /**
     * Overrides ProgressBar's setProgress so that every change, including the 100 and 0 set by
     * setStatus, also refreshes currentProgress and percentText.
     */
    public synchronized void setProgress(int progress) {
        this.currentProgress = progress;
        updatePercent(progress);
        super.setProgress(progress);
    }
}
