package com.dorsatra.dzpy.widget.chart;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.dorsatra.dzpy.utils.UiHelper;

import java.util.List;
import java.util.Random;

public class ChartView extends View {

    public Paint paint;
    List<ChartSlice> data;
    private float currentAngle;
    /**
     * Angles are in degrees, and drawArc measures them clockwise from 3 o'clock, so -90 starts the
     * first slice at 12 o'clock. Slice values are added straight onto this angle, so a full ring
     * needs values summing to 360.
     */
    private int startAngle = -90;

    //r+40,r+45,r+50,r+55
    private int[] ringOffsets = {UiHelper.getInstance().dpToPx(getContext(),40),
            UiHelper.getInstance().dpToPx(getContext(),45),
            UiHelper.getInstance().dpToPx(getContext(),50),
            UiHelper.getInstance().dpToPx(getContext(),55)};

    /**
     * Given in order to slices still at color -1, wrapping after eight.
     */
    private int[] sliceColors = {Color.parseColor("#85BBE7"),
            Color.parseColor("#2AE6FF"),
            Color.parseColor("#6EE9EF"),
            Color.parseColor("#F7BC57"),
            Color.parseColor("#F58344"),
            Color.parseColor("#F8A067"),
            Color.parseColor("#B4B4B4"),
            Color.parseColor("#CFCFCF")};
    /**
     * Advances once per slice on every draw and is never reset. The color a newly set slice
     * receives therefore depends on how many slices were drawn before it.
     */
    private int colorIndex = 0;

    private GestureDetector gestureDetector;

    //数据区圆大小 r
    int radius;
    /**
     * Coordinates of the last tap, written by ChartGestureListener.
     */
    float touchX;
    float touchY;

    int centerX;
    int centerY;

    OnSliceClickListener clickListener;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentAngle = startAngle;
        initPaint();
    }

    private void initPaint() {
        //Init Paint, set antialias
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        gestureDetector = new GestureDetector(getContext(), new ChartGestureListener(this));
    }

    /**
     * Test if touch slice label bounds
     *
     * @param touchX Touch x
     * @param touchY Touch y
     * @param slice  Slice
     * @return If touch point lies in the label bounds of the slice
     */
    boolean containsPoint(float touchX, float touchY, ChartSlice slice) {
        if (slice == null || slice.getLabelBounds() == null) {
            return false;
        } else {
            // Label bounds are set during drawing, so a slice that has not been drawn yet never
            // matches.
            return slice.getLabelBounds().contains(touchX, touchY);
        }
    }

    /**
     * Set data
     *
     * @param data Data project
     */
    public void setData(List<ChartSlice> data) {
        this.data = data;
        // Colors and radii are assigned on the next draw, not here.
        invalidate();
    }

    public void setOnClickListener(OnSliceClickListener listener) {
        // This overloads View.setOnClickListener with another parameter type. A null listener is
        // ignored and the previous one is kept.
        if (listener != null) {
            this.clickListener = listener;
        }
    }

    /**
     * Measure Height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //半径和显示标签的高度
        radius = this.getMeasuredWidth() / 12;
        // Height is forced to 2r plus 180 dp. For example, a measured width of 1080 px gives r =
        // 90, so the height is 180 px plus 180 dp.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(radius * 2 + UiHelper.getInstance().dpToPx(getContext(),180), MeasureSpec.EXACTLY));

        // Computed after setMeasuredDimension, so centerY is the middle of the forced height.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    /**
     * On Draw
     * Method call to draw the graphic
     * <p/>
     * for each slice on chart do
     * 1. Draw arc to form a slice of the chart
     * 2. Draw label
     * <p/>
     * then draw the center circle
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //白色背景
        canvas.drawColor(Color.WHITE);

        // Reset on every draw so the slices always start at 12 o'clock. The white center circle is
        // drawn last over the slice centers, which leaves a ring.
        currentAngle = startAngle;
        if (data != null) {
            for (ChartSlice slice : data) {
                drawSlice(canvas,slice);
            }
        }

        //画中心圆
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    private void drawSlice(Canvas canvas, ChartSlice slice) {
        //画扇形
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //初始化颜色，和半径
        if(slice.getColor() == -1) {
            slice.setColor(sliceColors[colorIndex % sliceColors.length]);
            // The radius becomes r plus 40, 45, 50 or 55 dp, chosen at random.
            slice.setRadius(radius + ringOffsets[new Random().nextInt(1000) % ringOffsets.length]);
        }
        paint.setColor(slice.getColor());

        RectF arcBound = new RectF(centerX - slice.getRadius(), centerY - slice.getRadius(),
                centerX + slice.getRadius(),
                getMeasuredHeight() / 2 + slice.getRadius());
        // The sweep is value × progress, so a slice with progress 0 draws nothing. Value 90 at
        // progress 0.5 sweeps 45 degrees.
        canvas.drawArc(arcBound, currentAngle, slice.getValue() * slice.getProgress(), true, paint);

        //画完之后设置起始为当前角度
        slice.setStartAngle(currentAngle);
        // Advances by the full value whatever the progress, so later slices keep their places
        // while earlier ones animate.
        currentAngle += slice.getValue();

        // draw labels
        //需画label的位置
        float[] labelPos = computeLabelPosition(slice);
        paint.setTextSize(UiHelper.getInstance().spToPx(getContext(),12));
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // The +90 turns the drawArc angle into one measured clockwise from 12 o'clock. Below 180
        // the label lies on the right half and starts at labelPos; otherwise it ends there. Start
        // -90 with value 90 gives 45, which is on the right.
        double labelAngle = slice.getStartAngle() + slice.getValue() / 2.0f + 90;
        //文字的测量
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // This equals -fontMetrics.top, so the bounds run from baseline+top to baseline+bottom.
        float isPosition = (textHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        if (labelAngle < 180.0) {
            canvas.drawText(slice.getLabel(), labelPos[0], labelPos[1], paint);
            // The stored bounds let a tap on the label select the slice.
            slice.setLabelBounds(new RectF(labelPos[0], labelPos[1] - isPosition, labelPos[0] + paint.measureText(slice.getLabel()),labelPos[1] + textHeight - isPosition));
        } else {
            canvas.drawText(slice.getLabel(), labelPos[0] - paint.measureText(slice.getLabel()), labelPos[1], paint);
            slice.setLabelBounds(new RectF(labelPos[0] - paint.measureText(slice.getLabel()), labelPos[1] - isPosition, labelPos[0],labelPos[1] + textHeight - isPosition));

        }

        colorIndex++;
    }

    /**
     * Compute label position
     * Compute the correct position to draw the label
     * The 18 (sp) is the gap that separates the label from the slice
     *
     * @param slice slice
     * @return in position
     */
    private float[] computeLabelPosition(ChartSlice slice) {
        double labelAngle = slice.getStartAngle() + slice.getValue() / 2.0f + 90;
        // This places the point 18 sp beyond the slice radius, along the slice's bisector. At
        // labelAngle 90 the point is (centerX + d, centerY).
        float x = (float) ((slice.getRadius() + UiHelper.getInstance().spToPx(getContext(),18)) * Math.sin(labelAngle * Math.PI / 180.0)) + centerX;
        float y = (float) (centerY - (slice.getRadius() + UiHelper.getInstance().spToPx(getContext(),18)) * Math.cos(labelAngle * Math.PI / 180.0));

        return new float[]{x, y};
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, which decides taps.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Test if touch point in slice
     *
     * @param touchX touch x
     * @param touchY touch y
     * @param slice  slice
     * @return If touch point in slice
     */
    final boolean isPointInSlice(float touchX, float touchY, ChartSlice slice) {

        // test if inside slice boundaries
        //判断点击位置是否在扇形的圆上
        if (!isInsideCircle(touchX, touchY, centerX, centerY, slice.getRadius())) {
            return false;
        } else {
            // test if angle is equal or between slice angles
            //计算角度
            double angle = computeAngle(touchX, touchY);
            // computeAngle runs 0–360 clockwise from 12 o'clock, and subtracting 90 brings it into
            // the drawArc frame used by the start angles. Both ends are inclusive, so a boundary
            // tap matches the earlier slice in list order.
            return angle - 90 >= slice.getStartAngle() && angle - 90 <= slice.getStartAngle() + slice.getValue();
        }
    }

    /**
     * Compute angle
     *
     * @param touchX touch x
     * @param touchY touch y
     * @return angle
     */
    private double computeAngle(float touchX, float touchY) {
        double angle = 0;
        double a = Math.abs(touchX - centerX);
        double b = Math.abs(touchY - centerY);
        double a2 = Math.pow(a, 2);
        double b2 = Math.pow(b, 2);
        double p2 = a2 + b2;
        // asin of horizontal distance over distance gives 0–90 degrees from the vertical axis. At
        // the exact center this is NaN, and every comparison in isPointInSlice then fails.
        double v = a / Math.sqrt(p2);
        double radian = Math.asin(v);
        angle = (radian * 180) / Math.PI;
        angle = adjustAngle(touchX, touchY, angle);
        return angle;
    }

    /**
     * Adjust angle to necessary angle
     *
     * @param touchX touch x
     * @param touchY touch y
     * @param angle  angle
     * @return adjusted angle
     */
    private double adjustAngle(float touchX, float touchY, double angle) {
        // Quadrant mapping: the upper right is unchanged, lower right gives 180-a, lower left
        // 180+a, and upper left 360-a. A point straight left of center gives 270.
        if (touchX >= centerX && touchY <= centerY)
            return angle;
        else if (touchX >= centerX && touchY >= centerY)
            return 180 - angle;
        else if (touchX <= centerX && touchY >= centerY)
            return 180 + angle;
        else
            return 360 - angle;
    }

    /**
     * In circle tester
     * Test if a given point is within a circle
     *
     * @param touchX  touch x
     * @param touchY  touch y
     * @param centerX center x
     * @param centerY center y
     * @param radius  radius
     * @return true if inside false otherwise
     */
    final boolean isInsideCircle(float touchX, float touchY, int centerX, int centerY, int radius) {
        double dx = Math.pow(touchX - centerX, 2);
        double dy = Math.pow(touchY - centerY, 2);

        // The test is strict, so a point exactly on the circle counts as outside.
        if ((dx + dy) < Math.pow(radius, 2))
            return true;
        else
            return false;
    }

    public void startAnimation() {
        // With no slices there is nothing to animate.
        if (data == null || data.isEmpty())
            return;

        AnimatorSet animatorSet = new AnimatorSet();
        int size = data.size();
        ValueAnimator[] animators = new ValueAnimator[size];
        for (int i = 0; i < size; i++) {
            animators[i] = ValueAnimator.ofFloat(0f, 1f);
            // Slices animate one after another for 80 ms each, so 8 slices take 640 ms.
            animators[i].setDuration(80);
            animators[i].setInterpolator(new AccelerateInterpolator());
            animators[i].addUpdateListener(new SliceAnimatorListener(this, i));
        }

        animatorSet.play(animators[0]);
        for (int i = 1; i < size; i++)
            animatorSet.play(animators[i - 1]).before(animators[i]);

        animatorSet.start();
    }

}
