/*
 * Fills the view with a repeating four-stripe pattern, 118px per period, each stripe tilted by the
 * angle read from the first ColorLine attribute.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorsatra.dzpy.R;

public class ColorLineView extends View {

	/**
	 * Used in order, each with the matching entry of widths.
	 */
	private int[] colors = { Color.parseColor("#e68d8c"), Color.WHITE,
			Color.parseColor("#93cdc0"), Color.WHITE };
	private int widths[] = { 34, 34, 16, 34 };

	private Paint paint;
	private float angle = 0;

	public ColorLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ColorLine);
		angle = typedArray.getFloat(0, 0);// 获取XML自定义属性的值
		typedArray.recycle();

		initPaint();

	}

	public ColorLineView(Context context) {
		this(context, null);
	}

	public ColorLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getWidth();
		int viewHeight = getHeight();

		int color;
		// Stops once the next stripe would start at or beyond the right edge, so the last stripe
		// may overhang.
		for (int i = 0, x = 0; x < viewWidth; i++) {
			color = i % 4;
			paint.setColor(colors[color]);
			canvas.save();
			// Extends each stripe above and below so it still spans the view after rotating. At
			// angle 0 it runs from -height to 2 x height, and near 90 degrees the extension grows
			// without bound.
			float max = (float) (viewHeight / Math.abs(Math.cos(Math.toRadians(angle))));
			// Rotates about the stripe's own centre, so stripes stay side by side at their x
			// positions.
			canvas.rotate(angle, widths[color] / 2 + x, viewHeight / 2);
			canvas.drawRect(x, -max, x + widths[color], viewHeight + max, paint);
			canvas.restore();
			x = x + widths[color];
		}
	}
}
