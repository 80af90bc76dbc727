/*
 * Draws a RatingBar as a row of polygon stars or circles in place of the platform drawables,
 * colouring each star's fill and outline by the rating and the pressed state. onMeasure sets the
 * star size and stroke. onDraw clips to viewWidth and picks one of two drawing paths by SDK level,
 * and both rebuild the shared starPath from buildStarPath on every draw. Fill colour comes from
 * bitmap shaders split at the rating boundary, so a fractional rating paints part of a star.
 * Colours, vertex count, rotation, stroke and fixed-width mode come from XML attributes in
 * readAttributes, and the setters store new values for the next measure or draw.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.dorsatra.dzpy.R;

import java.util.Locale;

public class FlexibleRatingBar extends RatingBar
{

    /**
     * Outline colours: on for stars whose index is below the rating, off for the rest, and pressed
     * for every star while the view is pressed; readAttributes overwrites all three.
     */
    private int colorOutlineOn = Color.rgb(17, 17, 17);
    private int colorOutlineOff = Color.rgb(97, 97, 97);
    private int colorOutlinePressed = Color.rgb(255, 183, 77);

    /**
     * Fill colours split by the rating; the pressed pair replaces the normal pair while
     * isPressed() is true, and both off colours default to fully transparent.
     */
    private int colorFillOn = Color.rgb(255, 152, 0);
    private int colorFillOff = Color.argb(0, 0, 0, 0);
    private int colorFillPressedOn = Color.rgb(255, 183, 77);
    private int colorFillPressedOff = Color.argb(0, 0, 0, 0);

    /**
     * polygonVertices of 0 draws circles; polygonRotation is in degrees and, when non-zero, also
     * shrinks the shape before rotating it.
     */
    private int polygonVertices = 5;
    private int polygonRotation = 0;
    /**
     * radius is set in onMeasure to the smaller of the height and one star's share of the width,
     * minus strokeWidth, and buildStarPath uses it as the shape's full width. A negative
     * strokeWidth means it is derived from the size at the next measure.
     */
    private float radius;
    private int   strokeWidth;

    // Paints to draw the star.
    private final Paint   fillPaint = new Paint();
    private final Paint   strokePaint = new Paint();

    // Path of the star
    private Path starPath = new Path();

    // Bounds of the star
    private final RectF bounds = new RectF();

    // Matrix to rotate the star
    private final Matrix matrix = new Matrix();

    // Ratio of the outer to the inner radius of the star
    private float interiorAngleModifier = 2.2f;

    // AVG density of device
    private final float   density;

    /**
     * Right edge of the clip in onDraw: the measured width, or 0 in fixedWidth mode, where only
     * setViewWidth called after measuring can widen it.
     */
    private int   viewWidth;
    private boolean fixedWidth = false;

    public FlexibleRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Used in onMeasure to turn the 50 dp per star minimum into pixels.
        this.density = getResources().getDisplayMetrics().density;
        readAttributes(context, attrs);
        // Runs after readAttributes because strokePaint takes strokeWidth from it, and that value
        // may still be -1 until onMeasure derives it.
        initPaints();
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        readAttributes(context, attrs);
        initPaints();
    }

    public FlexibleRatingBar(Context context)
    {
        // Passes null attrs, so readAttributes falls back to every default.
        this(context, null);
    }

    private void initPaints()
    {
        fillPaint.setAntiAlias(true);

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Example with density 2 and 5 stars under UNSPECIFIED specs: minSize 500, width 500, height
     * 500 / 5 = 100, radius min(100, 100) = 100. An unset stroke becomes 100 / 15 = 6, leaving
     * radius 94. Because strokeWidth then keeps 6, later measures reuse it instead of deriving it
     * again.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int minSize = (int) (50 * density * getNumStars());
        int width = View.MeasureSpec.getMode(widthMeasureSpec);
        int width_size = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getMode(heightMeasureSpec);
        int height_size = View.MeasureSpec.getSize(heightMeasureSpec);

        if (width != View.MeasureSpec.EXACTLY)
        {
            if( width == View.MeasureSpec.AT_MOST ) {
                width_size = Math.min(minSize, width_size);
            }
            else {
                width_size = minSize;
            }
        }
        // Without an exact height, the height defaults to one star's share of the width, so each
        // star gets a square cell.
        if (height != View.MeasureSpec.EXACTLY)
        {
            if( height == View.MeasureSpec.AT_MOST ) {
                height_size = Math.min(height_size, width_size / getNumStars());
            }
            else {
                height_size = width_size / getNumStars();
            }
        }

        radius = Math.min(height_size, width_size / getNumStars());
        if (strokeWidth < 0)
        {
            strokeWidth = (int) (radius / 15);
        }
        // Shrinking by the stroke leaves room for the outline drawn around the shape.
        radius -= strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        setMeasuredDimension(width_size, height_size);

        if( fixedWidth ) {
            viewWidth = 0;
        }
        else {
            viewWidth = getMeasuredWidth();
        }
    }

    /**
     * Appends to starPath instead of starting a new path, so callers rewind it first. The shape
     * sits in a box of side radius at the origin, centred at (or, or). For n vertices, each step
     * of 360 / n degrees adds an outer point at distance or and an inner point half a step later
     * at or / interiorAngleModifier. For 5 vertices the first outer point is straight up at (or,
     * 0) and the first inner one is at 36 degrees.
     */
    private Path buildStarPath(float radius, int vertices)
    {
        if (vertices == 0)
        {
            // Make a circle
            starPath.addOval(new RectF(0, 0, radius, radius), Path.Direction.CW);
            starPath.close();
            return starPath;
        }
        float TWOPI = (float) Math.PI * 2;
        float or = radius / 2;
        float ir = (radius / 2) / interiorAngleModifier;
        float columnWidth = (float) Math.toRadians(360f / vertices);
        float halfColumnWidth = columnWidth / 2;
        starPath.setFillType(Path.FillType.EVEN_ODD);
        starPath.moveTo(or, 0);
        for (double theta = 0; theta < TWOPI; theta += columnWidth)
        {
            starPath.lineTo((float) (or - or * Math.sin(theta)), (float) (or - or * Math.cos(theta)));
            starPath.lineTo(
                    (float) (or - ir * Math.sin(theta + halfColumnWidth)),
                    (float) (or - ir * Math.cos(theta + halfColumnWidth)));
        }
        starPath.close();
        return starPath;
    }

    /**
     * Both shaders span the whole view, split at rating * width / numStars, and stay in view
     * coordinates while the path moves into each cell, so each star picks up the part of the split
     * that falls on it. With width 500, 5 stars and rating 2.5, the split is at 250, the middle of
     * the third star.
     */
    private void drawStars(Canvas canvas)
    {
        final BitmapShader partialShader = createRatingShader(colorFillOn, colorFillOff);
        final BitmapShader pressedShader = createRatingShader(colorFillPressedOn, colorFillPressedOff);

        fillPaint.setShader(isPressed() ? pressedShader : partialShader);

        // Rewind first, because buildStarPath appends to whatever the path already holds.
        starPath.rewind();
        starPath = buildStarPath(radius, polygonVertices);
        if (polygonRotation != 0)
        {
            // Rotate the star by the configured angle
            starPath.computeBounds(bounds, true);

            //scale the bounds, so that the stroke won't get clipped off at the view bounds
            float maxWidth = Math.max(bounds.height(), bounds.width());
            // Scales by radius / (1.15 * largest side) and then rotates about the origin, so the
            // rotated shape and its stroke still fit the cell; the offset in the loop recentres
            // it.
            matrix.setScale(radius / (1.15f * maxWidth), radius / (1.15f * maxWidth));
            matrix.preRotate(polygonRotation);
            starPath.transform(matrix);
        }
        for (int i = 0; i < getNumStars(); i++)
        {
            // With rating 2.5, the stars at index 0, 1 and 2 get the on outline and those at 3 and
            // 4 get the off one.
            strokePaint.setColor(isPressed() ? colorOutlinePressed : (i < getRating() ? colorOutlineOn : colorOutlineOff));

            // Now, translate the star so we can draw nice tiles
            starPath.computeBounds(bounds, true);
            // The offset is relative to the path's current bounds, so each pass moves the same
            // path from the previous cell to the centre of cell i: (i + 0.5) * width / numStars
            // across and mid-height down. With width 500 and 5 stars the centres fall at 50, 150,
            // 250 and so on.
            starPath.offset((i + 0.5f) * getWidth() / getNumStars() - bounds.centerX(), (getHeight() / 2) - bounds.centerY());

            canvas.drawPath(starPath, fillPaint);
            canvas.drawPath(starPath, strokePaint);
        }
    }

    /**
     * Used only on SDK 16. The canvas is translated per star instead of moving the path, and each
     * star gets its own shader. A star is filled solid when the rating reaches its end, gets a
     * partial shader sized to its bounds when the rating ends inside it, and gets no fill
     * otherwise.
     */
    private void drawStarsLegacy(Canvas canvas)
    {
        starPath.rewind();
        starPath = buildStarPath(radius, polygonVertices);
        if (polygonRotation != 0)
        {
            // Rotate the star by the configured angle
            starPath.computeBounds(bounds, true);

            //scale the bounds, so that the stroke won't get clipped off at the view bounds
            float maxWidth = Math.max(bounds.height(), bounds.width());
            matrix.setScale(radius / (1.15f * maxWidth), radius / (1.15f * maxWidth));
            matrix.preRotate(polygonRotation);
            starPath.transform(matrix);
        }
        for (int i = 0; i < getNumStars(); i++)
        {
            strokePaint.setColor(isPressed() ? colorOutlinePressed : (i < getRating() ? colorOutlineOn : colorOutlineOff));

            // Now, translate the star so we can draw nice tiles
            starPath.computeBounds(bounds, true);
            // save and restore keep each star's translation from adding up across the loop.
            canvas.save();
            canvas.translate((i + 0.5f) * getWidth() / getNumStars() - bounds.centerX(), (getHeight() / 2) - bounds.centerY());
            float rating = getRating();
            if (rating >= (i+1))
            {
                final BitmapShader fillShader = createRatingShader(colorFillOn, colorFillOn);
                final BitmapShader pressedShader = createRatingShader(colorFillPressedOn, colorFillPressedOn);
                fillPaint.setShader(isPressed() ? pressedShader : fillShader);
                fillPaint.setColor(isPressed() ? colorFillPressedOn : colorFillOn);
                canvas.drawPath(starPath, fillPaint);
            }
            else if (rating < (i+1) && rating > i)
            {
                // rating - i is the filled part of this star, for example 0.5 for the third star
                // at rating 2.5.
                final BitmapShader partialShader = createPartialShader(bounds, rating-i, colorFillOn, colorFillOff);
                final BitmapShader pressedPartialShader = createPartialShader(bounds, rating-i, colorFillPressedOn, colorFillPressedOff);
                fillPaint.setShader(isPressed() ? pressedPartialShader : partialShader);
                canvas.drawPath(starPath, fillPaint);
            }

            canvas.drawPath(starPath, strokePaint);
            canvas.restore();
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Only the area left of viewWidth is drawn, so with viewWidth 0 nothing appears.
        canvas.clipRect(0, 0, viewWidth, getMeasuredHeight());

        // SDK 16 takes the per-star legacy path; every other level uses the view-wide shaders.
        if(Build.VERSION.SDK_INT == 16){ // Jelly Bean
            drawStarsLegacy(canvas);
        }else{
            drawStars(canvas);
        }
    }

    /**
     * Holds the latest shader bitmap; createPartialShader, createRatingShader and joinBitmaps all
     * overwrite it, so it is only current until the next of those calls.
     */
    private Bitmap shaderBitmap;

    /**
     * The fraction is first rounded to one decimal, formatted with Locale.US so parseFloat always
     * sees a dot separator: 0.37 becomes 0.4, and with a 90 px star w = 36. The on part is w wide,
     * and the off part covers the rest of the star plus 2 pixels. When w is 0 or not below the
     * view width, one view-sized bitmap in the on or off colour is used instead.
     */
    private BitmapShader createPartialShader(RectF bounds, float starFillValue, int colorON, int colorOFF) {
        int w = (int) (Float.parseFloat(String.format(Locale.US, "%.1f", starFillValue)) * bounds.width());
        if(w > 0 && getWidth()-w> 0){
            Bitmap a = Bitmap.createBitmap(w, (int)bounds.height(), Bitmap.Config.ARGB_8888);
            a.eraseColor(colorON);

            Bitmap b = Bitmap.createBitmap((int) Math.ceil(bounds.width()-w+2), (int)bounds.height(), Bitmap.Config.ARGB_8888);
            b.eraseColor(colorOFF);
            shaderBitmap = joinBitmaps(a,b);
        }else{
            shaderBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            shaderBitmap.eraseColor(w>0?colorON:colorOFF);
        }

        return new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    /**
     * w is how far along the view the rating reaches. Between the ends, the bitmap is on for w
     * pixels and off for the rest. At rating 0, w is 0 and the whole bitmap is off; at full
     * rating, w equals the width and the whole bitmap is on. CLAMP repeats the edge pixels beyond
     * the bitmap.
     */
    private BitmapShader createRatingShader(int colorON, int colorOFF){
        int w = (int) (getRating() * getWidth() / getNumStars());
        if(w > 0 && getWidth()-w> 0) {
            Bitmap a = Bitmap.createBitmap(w, getHeight(), Bitmap.Config.ARGB_8888);
            a.eraseColor(colorON);

            Bitmap b = Bitmap.createBitmap(getWidth() - w, getHeight(), Bitmap.Config.ARGB_8888);
            b.eraseColor(colorOFF);

            shaderBitmap = joinBitmaps(a, b);
        }else{
            shaderBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            shaderBitmap.eraseColor(w>0?colorON:colorOFF);
        }

        return new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    /**
     * Places b to the right of a on a new bitmap as wide as both and as tall as a, storing it in
     * shaderBitmap as well as returning it.
     */
    private Bitmap joinBitmaps(Bitmap a, Bitmap b)
    {
        shaderBitmap = Bitmap.createBitmap(a.getWidth()+b.getWidth(), a.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(shaderBitmap);
        c.drawBitmap(a, 0, 0, null);
        c.drawBitmap(b, a.getWidth(), 0, null);
        return shaderBitmap;
    }

    /**
     * Reads with no default style, and each fallback equals the field's initial value; the
     * strokeThickness fallback of -1 leaves the stroke to be derived in onMeasure. The TypedArray
     * is recycled in finally, so it is released even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FlexibleRatingBar, 0, 0);

        try {
            this.colorOutlineOn = a.getInteger(R.styleable.FlexibleRatingBar_colorOutlineOn,
                    Color.rgb(17, 17, 17));
            this.colorOutlineOff = a.getInteger(R.styleable.FlexibleRatingBar_colorOutlineOff,
                    Color.rgb(97, 97, 97));
            this.colorOutlinePressed = a.getInteger(R.styleable.FlexibleRatingBar_colorOutlinePressed,
                    Color.rgb(255, 183, 77));

            this.colorFillOn = a.getInteger(R.styleable.FlexibleRatingBar_colorFillOn,
                    Color.rgb(255, 152, 0));
            this.colorFillOff = a.getInteger(R.styleable.FlexibleRatingBar_colorFillOff,
                    Color.argb(0, 0, 0, 0)); // transparent
            this.colorFillPressedOn = a.getInteger(R.styleable.FlexibleRatingBar_colorFillPressedOn,
                    Color.rgb(255, 183, 77));
            this.colorFillPressedOff = a.getInteger(R.styleable.FlexibleRatingBar_colorFillPressedOff,
                    Color.argb(0, 0, 0, 0)); // transparent

            this.polygonVertices = a.getInteger(R.styleable.FlexibleRatingBar_polygonVertices, 5);
            this.polygonRotation = a.getInteger(R.styleable.FlexibleRatingBar_polygonRotation, 0);
            this.fixedWidth = a.getBoolean(R.styleable.FlexibleRatingBar_fixedWidth, false);
            this.strokeWidth = (int) a.getDimension(R.styleable.FlexibleRatingBar_strokeThickness, -1);
        }
        finally {
            a.recycle();
        }
    }

    /**
     * The colour setters only store values; the new colours show at the next onDraw, which nothing
     * here requests.
     */
    public void setColorOutlineOn(int colorOutlineOn)
    {
        this.colorOutlineOn = colorOutlineOn;
    }

    public void setColorOutlineOff(int colorOutlineOff)
    {
        this.colorOutlineOff = colorOutlineOff;
    }

    public void setColorOutlinePressed(int colorOutlinePressed)
    {
        this.colorOutlinePressed = colorOutlinePressed;
    }

    public void setColorFillOn(int colorFillOn)
    {
        this.colorFillOn = colorFillOn;
    }

    public void setColorFillOff(int colorFillOff)
    {
        this.colorFillOff = colorFillOff;
    }

    public void setColorFillPressedOn(int colorFillPressedOn)
    {
        this.colorFillPressedOn = colorFillPressedOn;
    }

    public void setColorFillPressedOff(int colorFillPressedOff)
    {
        this.colorFillPressedOff = colorFillPressedOff;
    }

    /**
     * Also updates the paint at once, but radius keeps the inset from the stroke used at the last
     * measure; a negative value is replaced by radius / 15 at the next measure.
     */
    public void setStrokeWidth(int strokeWidth)
    {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 0 draws circles instead of polygons.
     */
    public void setPolygonVertices(int polygonVertices)
    {
        this.polygonVertices = polygonVertices;
    }

    public void setPolygonRotation(int polygonRotation)
    {
        this.polygonRotation = polygonRotation;
    }

    /**
     * Values above 1 put the inner points closer to the centre than the outer ones; the default is
     * 2.2.
     */
    public void setInteriorAngleModifier(float interiorAngleModifier)
    {
        this.interiorAngleModifier = interiorAngleModifier;
    }
}
