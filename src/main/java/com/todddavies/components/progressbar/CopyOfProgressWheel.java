/*
 * A custom view that draws a circular progress ring with centred, optionally multi-line text. The
 * constructor reads styled attributes into the size, color and speed fields. onSizeChanged stores
 * the new size, then updateBounds derives the centred square rectangles and radii, and initPaints
 * copies the fields into the paints. After that it calls invalidate so onDraw paints the bar, the
 * contour rings, the rim arc, the inner circle and the text. Bounds and paints are rebuilt only in
 * onSizeChanged, so onDraw always uses the values from the last size change.
 */
package com.todddavies.components.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.smgame.phone.R;

import java.util.LinkedList;

public class CopyOfProgressWheel extends View {
	/**
	 * Size copied in onSizeChanged; updateBounds reads these fields rather than getWidth and
	 * getHeight.
	 */
	private int viewHeight = 0;
	private int viewWidth = 0;

	// Sizes (with defaults)
	private int circleRadius = 100;
	private int innerCircleRadius = 80;
	private int barLength = 60;
	private int rimWidth = 20;
	private int barWidth = 20;
	private int textSize = 20;
	private float contourWidth = 0;

	// Padding (with defaults)
	private int paddingTopOffset = 5;
	private int paddingBottomOffset = 5;
	private int paddingLeftOffset = 5;
	private int paddingRightOffset = 5;

	// Colors (with defaults)
	private int rimColor = 0xAA000000;
	private int contourColor = 0xAA000000;
	private int circleColor = 0x00000000;
	private int barColor = 0xAADDDDDD;
	private int textColor = 0xFF000000;

	// Paints
	private Paint rimPaint = new Paint();
	private Paint circlePaint = new Paint();
	private Paint barPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint contourPaint = new Paint();

	// Rectangles
	private RectF outerBounds = new RectF();
	private RectF innerBounds = new RectF();
	private RectF outerContourBounds = new RectF();
	private RectF innerContourBounds = new RectF();

	// Animation
	int spinSpeed = 2;
	// The number of milliseconds to wait inbetween each draw
	int delayMillis = 0;

	Handler handler = new WheelHandler(this);

	// The number of degrees to begin the spinner at
	int progress = 0;
	/**
	 * Chooses the rim arc in onDraw. When true it draws a barLength-degree arc starting at
	 * progress; when false it draws an arc from the top sweeping progress degrees.
	 */
	boolean spinning = false;

	// Other
	private String text = "";
	/**
	 * Starts empty, so onDraw draws no rows until setText runs. setText("") yields one empty row.
	 */
	private String[] textLines = {};
	private final LinkedList<CopyOfProgressWheel$SmoothProgressRunnable> smoothRunnables = new LinkedList<CopyOfProgressWheel$SmoothProgressRunnable>();

	// 初始化属性
	public CopyOfProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Load attributes
		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CopyOfProgressWheel);
		loadAttributes(attributes);
	}

	// 初始化各类画笔
	private void initPaints() {

		// 画个描边
		// 色值
		rimPaint.setColor(rimColor);
		// 抗锯齿
		rimPaint.setAntiAlias(true);
	    //设置空心
		rimPaint.setStyle(Paint.Style.STROKE);
		//线宽 
		rimPaint.setStrokeWidth(rimWidth);

		// 画轮廓
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		circlePaint.setColor(circleColor);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		// 抗锯齿
		textPaint.setAntiAlias(true);
		// 字体大小
		textPaint.setTextSize(textSize);

		contourPaint.setColor(contourColor);
		contourPaint.setAntiAlias(true);
		contourPaint.setStyle(Paint.Style.STROKE);
		contourPaint.setStrokeWidth(contourWidth);
	}

	// 加载属性值
	private void loadAttributes(TypedArray attributes) {
		// Each getter falls back to the field's current default when the attribute is unset. The
		// int cast truncates dimensions, so 20.7 px becomes 20.
		rimWidth = (int) attributes.getDimension(10, rimWidth);
		barWidth = (int) attributes.getDimension(5, barWidth);
		spinSpeed = (int) attributes.getDimension(6, spinSpeed);

		delayMillis = attributes.getInteger(7, delayMillis);
		// A negative delay is clamped to 0.
		if (delayMillis < 0) {
			delayMillis = 0;
		}
		rimColor = attributes.getColor(3, rimColor);
		barLength = (int) attributes.getDimension(11, barLength);
		textSize = (int) attributes.getDimension(2, textSize);

		textColor = attributes.getColor(1, textColor);

		// setText runs only when a value is present, which keeps the default "" and its empty
		// textLines otherwise.
		if (attributes.hasValue(0)) {
			setText(attributes.getString(0));
		}
		barColor = attributes.getColor(4, barColor);
		circleColor = attributes.getColor(8, circleColor);

		contourColor = attributes.getColor(12, contourColor);
		contourWidth = attributes.getDimension(13, contourWidth);

		// Recycled after the last read; any attribute read added later must come before this.
		attributes.recycle();
	}

	// 更新边界
	private void updateBounds() {
		// 获取控件的宽高中较小值
		int minValue = Math.min(viewWidth, viewHeight);
		// 获得宽高, 和较小值的差值
		int xOffset = viewWidth - minValue;
		// Example: a 300x200 view gives minValue 200, xOffset 100 and yOffset 0, so the left and
		// right offsets each gain 50 and the 200x200 square sits centred.
		int yOffset = viewHeight - minValue;

		// Reads the super getters because this class overrides getPadding* to return these fields.
		// Reading its own getters would add the offset again on every size change.
		paddingTopOffset = super.getPaddingTop() + (yOffset / 2);
		paddingBottomOffset = super.getPaddingBottom() + (yOffset / 2);
		paddingLeftOffset = super.getPaddingLeft() + (xOffset / 2);
		paddingRightOffset = super.getPaddingRight() + (xOffset / 2);
		// Sizes come from the measured w and h, so the rectangles and the padding offsets follow
		// the same size.
		int width = viewWidth;
		int height = viewHeight;
		
		// 老子在这里绘制了一个圆的外切矩形，是一个正方型。
		outerBounds = new RectF(paddingLeftOffset,
				paddingTopOffset,
				width-paddingRightOffset ,
				height-paddingBottomOffset);
		
		// 这个也是矩形，不过是从最小边的一个值开始绘制，那么就是一个第二个圆的外切矩形
		// 这两个圆的圆心应该是一致的
		innerBounds = new RectF(paddingLeftOffset + rimWidth,
				paddingTopOffset + rimWidth,
				width- paddingRightOffset - rimWidth,
				height- paddingBottomOffset - rimWidth);
		
		// The contour stroke is centred on its path. Insetting by half the bar width plus half the
		// contour width puts it just inside the bar stroke; for example, barWidth 20 and
		// contourWidth 2 give an inset of 11. The outer rectangle below mirrors this outward.
		innerContourBounds = new RectF(
				innerBounds.left+(float)barWidth/2f+contourWidth/2f,
				innerBounds.top+(float)barWidth/2f+contourWidth/2f,
				innerBounds.right-(float)barWidth/2f-contourWidth/2f,
				innerBounds.bottom-(float)barWidth/2f-contourWidth/2f);
		
		outerContourBounds = new RectF(
				innerBounds.left-(float)barWidth/2f-contourWidth/2f,
				innerBounds.top-(float)barWidth/2f-contourWidth/2f,
				innerBounds.right+(float)barWidth/2f+contourWidth/2f,
				innerBounds.bottom+(float)barWidth/2f+contourWidth/2f);
		
		//computing the radius of both inner and outer circle of the wheel
		circleRadius = (width - paddingRightOffset - rimWidth)/2;
		// Example: width 200, right offset 5 and rimWidth 20 give circleRadius (200-5-20)/2 = 87
		// in integer division, so innerCircleRadius is 87-20+1 = 68.
		innerCircleRadius = circleRadius - rimWidth + 1;
	}

	/**
	 * Null text throws NullPointerException at split. The view is not invalidated, so new text
	 * appears on the next draw.
	 */
	public void setText(String text) {
		this.text = text;
		this.textLines = this.text.split("\n");
	}

	/**
	 * Once onSizeChanged has run, these four getters return the centring offsets rather than the
	 * view's own padding; before that they return the default 5.
	 */
	@Override
	public int getPaddingTop() {
		return paddingTopOffset;
	}

	@Override
	public int getPaddingBottom() {
		return paddingBottomOffset;
	}

	@Override
	public int getPaddingLeft() {
		return paddingLeftOffset;
	}

	@Override
	public int getPaddingRight() {
		return paddingRightOffset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//Draw the inner progress meter
		//画一个弧线
		canvas.drawArc(innerBounds, 360, 360, false, barPaint);
		// A 360-degree sweep makes full rings, so the start angle has no effect. The two contour
		// rings bracket the bar.
		canvas.drawArc(outerContourBounds, 360, 360, false, contourPaint);
		canvas.drawArc(innerContourBounds, 360, 360, false, contourPaint);

		//Draw the rim
		if(spinning){
			// Canvas angles start at three o'clock, so subtracting 90 measures from the top. For
			// example, progress 90 and barLength 60 draw from three o'clock clockwise for 60
			// degrees.
			canvas.drawArc(innerBounds, progress-90, barLength, false, rimPaint);
		} else {
			// Example: progress 180 draws a half ring clockwise from the top to the bottom.
			canvas.drawArc(innerBounds, -90, progress, false, rimPaint);
		}

		//Draw the inner circle
		//画一个靠近中间的圆
		canvas.drawCircle((innerBounds.width()/2)+barWidth+paddingLeftOffset, 
				(innerBounds.height()/2)+barWidth+paddingTopOffset,
				innerCircleRadius, 
				circlePaint);

		//Draw the text (support multiline)
		float textHeight = textPaint.descent() - textPaint.ascent();
		// Moves the first baseline so the stacked lines, from ascent to descent, are centred on the
		// view's middle.
		float verticalTextOffset = (textHeight / 2) - textPaint.descent()
				- (textLines.length - 1) * textHeight / 2;
		// Example: three lines with textHeight 30 and descent 6 start at offset 15-6-30 = -21, so
		// the baselines fall at middle-21, middle+9 and middle+39.
		for (String line : textLines) {
		    // Centres each line on the full view width, not on the centred square.
		    float horizontalTextOffset = textPaint.measureText(line) / 2;
		    canvas.drawText(line, this.getWidth()/2 - horizontalTextOffset,
		    		this.getHeight()/2 + verticalTextOffset, textPaint);
		    verticalTextOffset += textHeight;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Share the dimensions
		viewWidth = w;
		viewHeight = h;

		// Bounds come before invalidate, so the redraw uses the new rectangles and paints.
		updateBounds();
		initPaints();
		invalidate();
	}

	
}
