/*
 * Draws a rounded rectangle, outlined or filled in a border color, with one line of text centered
 * inside it. XML attributes set the colors, text, fill, text size, corner radius and stroke width.
 * The setters change the border color, the text color or both, then redraw and request a new
 * layout. When the width is wrap_content or unspecified, the view sizes its width to the text plus
 * horizontal padding.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

public class StrokeColorText extends View {

	/**
	 * Pixels left clear on every side of the rectangle; with the default stroke width of 2, the
	 * outer half of the stroke (1px) stays inside the view.
	 */
	private int inset = 3;
	private Paint paint;
	private int borderColor;
	private int textColor;
	private int strokeWidth = 2;
	private float textSize;
	private float radius;

	public StrokeColorText(Context context) {
		this(context, null);
	}

	public StrokeColorText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private boolean filled;

	public StrokeColorText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeColorText);
		borderColor = a.getColor(R.styleable.StrokeColorText_stroke_color, getResources().getColor(R.color.bg_blue));
		// The text color falls back to the border color when the attribute is absent.
		textColor = a.getColor(R.styleable.StrokeColorText_text_color, borderColor);
		text = a.getString(R.styleable.StrokeColorText_text_text);
		filled = a.getBoolean(R.styleable.StrokeColorText_fill, false);
		textSize = a.getDimension(R.styleable.StrokeColorText_text_size, UiHelper.getInstance().dpToPx(getContext(), 16));
		// The default radius of 6 is used as raw pixels, because getDimension returns its default
		// without conversion.
		radius = a.getDimension(R.styleable.StrokeColorText_corner_radius, 6);
		strokeWidth = a.getInt(R.styleable.StrokeColorText_stroke_width, 2);
		a.recycle();
		// 初始化画笔
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
	}

	private String text = "张三";

	public String getText() {
		return text;
	}

	/**
	 * 绘制文本
	 */
	private void drawText(Canvas canvas) {
		// Null or empty text is replaced by "" in the field itself, so measureText and drawText
		// always get a string.
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		// Baseline example: with height 100, top -30 and bottom 8, dy is 38 and the baseline is
		// 100 - 31 - 8 = 61, so the glyphs span 31 to 69 with equal space above and below.
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// 文本高度
		float dy = metrics.bottom - metrics.top;
		// 计算文本基线，使之垂直居中
		float baseline = getMeasuredHeight() - ((getMeasuredHeight() - dy) / 2) - metrics.bottom;
		float textWidth = paint.measureText(text);
		float x = (getMeasuredWidth() - textWidth) / 2;
		canvas.drawText(text, x, baseline, paint);
	}

	/***
	 * 测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// EXACTLY : 精确的尺寸 该模式是指定了具体的具体值或者是MATCH_PARENT的默认值
		// AT_MOST : 该模式有一个上限值 该模式对应的值是设置了wrap_content
		// UNSPECIFIED : 未指定尺寸 该模式是不对视图进行任何限制
		int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
		// With wrap_content or no limit, the width becomes padding plus text width, e.g. 8 + 8 +
		// 40 = 56, while the height keeps what super.onMeasure chose. Empty text is first replaced
		// by a two-character placeholder that stays in the field.
		if (widthSpecMode == View.MeasureSpec.AT_MOST || widthSpecMode == View.MeasureSpec.UNSPECIFIED) {
			// 未指定默认给个2个字符的宽度
			if (text == null || TextUtils.isEmpty(text)) {
				text = "等待";
			}
			// 计算文本的宽度
			int textWidth = (int) (getPaddingLeft() + getPaddingRight() + paint.measureText(text));
			setMeasuredDimension(textWidth, getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setColor(borderColor);
		p.setStrokeWidth(strokeWidth);
		p.setAntiAlias(true);
		if (filled) {
			p.setStyle(Paint.Style.FILL);
		} else {
			p.setStyle(Paint.Style.STROKE);
		}

		RectF rect = new RectF(0 + inset, 0 + inset, this.getMeasuredWidth() - inset, this.getMeasuredHeight() - inset);
		canvas.drawRoundRect(rect, radius, radius, p);
		drawText(canvas);
	}

	public void setText(String text) {
		this.text = text;
		this.invalidate();
		this.requestLayout();
	}

	/**
	 * Sets the border and the text to the same color; setBackColor changes only the border, and
	 * setTextColor changes only the text.
	 */
	public void setColor(int color) {
		this.borderColor = color;
		this.paint.setColor(color);
		this.invalidate();
		this.requestLayout();
	}

	public void setBackColor(int color) {
		this.borderColor = color;
		this.invalidate();
		this.requestLayout();
	}

	public void setTextColor(int color) {
		this.paint.setColor(color);
		this.invalidate();
		this.requestLayout();
	}

}
