/*
 * Draws a rounded pill button from a circle at each end joined by a rectangle, all in backColor.
 * Inside it goes either the centred label or a white 120-degree arc inside the left end circle.
 * Text, colours, size and arc inset come from the ProgressButton styleable attributes by index.
 * radius is half the measured height and is set only in onMeasure, so drawing relies on
 * measurement having run. On attach a ProgressThread may be started, with running guarding against
 * a second one.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorsatra.dzpy.R;

public class ProgressButton extends View {

    int radius;
    /**
     * Applied to both ends at once: the start circle moves right and the end circle left by this
     * amount.
     */
    float offsetX =0;
    float arcInset=10;//圆弧进度条的内缩
    private String label="青琳";
    boolean showText=true;
    boolean startOnAttach=true;
    float arcStartAngle=90;
    private int textColor;
    private int backColor;
    private float textSize;
    /**
     * Alpha of the arc stroke; at 0 the arc is drawn fully transparent.
     */
    int arcAlpha=0;
    boolean running=false;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices 0 to 4 are read as label, text colour, background colour, text size
        // and arc inset. An empty or missing label keeps the default, and an unset inset replaces
        // the field's 10 with 5 dp.
        TypedArray ta=getContext().obtainStyledAttributes(attrs,R.styleable.ProgressButton,defStyleAttr,0);
        if (!TextUtils.isEmpty(ta.getString(0))){
            label=ta.getString(0);
        }
        textColor=ta.getColor(1,Color.WHITE);
        backColor=ta.getColor(2,Color.parseColor("#87C4ED"));
        textSize=ta.getDimension(3,spToPx(18));
        arcInset=ta.getDimension(4,dpToPx(5));
        ta.recycle();
    }

    private int dpToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
    private int spToPx(float sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is adapted. Wrap content (AT_MOST) and a zero height both fall back to
        // 40 dp; at density 3 that is 120 px with radius 60.
        int mode=MeasureSpec.getMode(heightMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        switch (mode){
            case MeasureSpec.AT_MOST:
                int defaultHeight=dpToPx(40);
                radius=defaultHeight/2;
                setMeasuredDimension(widthMeasureSpec,MeasureSpec.makeMeasureSpec(defaultHeight,mode));
                break;
            default:
                if (height != 0) {
                    radius = height / 2;
                } else {
                    int fallbackHeight = dpToPx(40);
                    radius = fallbackHeight / 2;
                    setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fallbackHeight, mode));
                }
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint=new Paint();
        // drawStartCircle sets fill style, anti-aliasing and backColor on the shared paint, so it
        // must run before the rectangle and end circle that reuse it.
        drawStartCircle(canvas,paint);
        // Spans from the start circle's centre to the end circle's centre, closing the gap between
        // the two ends.
        canvas.drawRect(radius+ offsetX,0,getMeasuredWidth()-radius- offsetX,radius*2,paint);
        drawEndCircle(canvas,paint);
      if (showText){
          drawLabel(canvas);
      }else {
          drawArcIndicator(canvas);
      }
    }

    public int getBackColor() {
        return backColor;
    }

    private void drawArcIndicator(Canvas canvas) {
        Paint paint=new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setAlpha(arcAlpha);
        // A square inside the start circle, shrunk by arcInset on each side. The sweep starts at
        // arcStartAngle, where 90 points straight down and angles grow clockwise.
        RectF rectF = new RectF( arcInset+offsetX, arcInset, (radius*2)+ offsetX- arcInset, radius*2- arcInset);
        canvas.drawArc(rectF,arcStartAngle,120,false,paint);
    }

    private void drawEndCircle(Canvas canvas, Paint paint) {

        RectF oval=new RectF(getMeasuredWidth()-(radius*2)- offsetX ,0,getMeasuredWidth()- offsetX,radius*2);
        canvas.drawOval(oval,paint);
    }

    private void drawStartCircle(Canvas canvas, Paint paint) {

        RectF oval=new RectF( offsetX,0,(radius*2)+ offsetX,radius*2);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(backColor);
        canvas.drawOval(oval, paint);
    }

    private void drawLabel(Canvas canvas) {
        Paint mPaint=new Paint();
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        Paint.FontMetrics fm=mPaint.getFontMetrics();
        float fontHeight=fm.bottom-fm.top;

        // (2r - fontHeight) / 2 is the free space above and below the font box, and subtracting
        // fm.bottom moves from the box bottom to the baseline. For example, r = 60, fontHeight 64
        // and fm.bottom 14 give 120 - 28 - 14 = 78.
        float baseline=radius*2-(radius*2-fontHeight)/2-fm.bottom;
        float textWidth=mPaint.measureText(label);
        canvas.drawText(label,(getMeasuredWidth()-textWidth)/2,baseline,mPaint);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ticker starts only when startOnAttach is false and no ticker is marked running.
        if (!startOnAttach){
            if (!running){
                running=true;
                startProgressTicker();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (running){
            // Clearing the flag lets a later attach start a fresh ticker.
            running=false;
        }
    }

    private void startProgressTicker() {
        new  ProgressThread(this).start();

    }

}
