/*
 * Reads ripple settings from the RippleLayout styleable attributes into fields and prepares an
 * anti-aliased fill Paint in the ripple colour. After inflation, it picks out a child whose tag
 * text contains "ripple". Every constructor goes through initFromAttributes, which skips both
 * attribute reading and paint setup in the layout editor. In that case, and when no attributes are
 * given, the field initialisers stand.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;

import java.util.ArrayList;

public class RippleLayout extends RelativeLayout {
    private static final int DEFAULT_COLOR = Color.rgb(51, 153, 204);

    private int rippleColor = DEFAULT_COLOR;
    private float strokeWidth = 0;
    /**
     * Radius in px, replaced by attribute index 2 whenever attributes are present.
     */
    private float maxRadius = 60;
    private int duration;
    private int rippleCount;
    private float maxScale;

    private boolean animating = false;

    private Paint paint = new Paint();
    private View rippleView;

    private AnimatorSet animatorSet = new AnimatorSet();
    private ArrayList<Animator> animators = new ArrayList<Animator>();

    private boolean looping = true;

    public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public RippleLayout(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // isInEditMode is true in the layout editor preview; there the paint keeps its plain
        // field-initialiser state with no colour set.
        if (!isInEditMode()) {
            if (attrs != null) {
                readAttributes(context, attrs);
            }
            initPaint();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);

        rippleColor = typedArray.getColor(0, DEFAULT_COLOR);
        strokeWidth = typedArray.getDimension(1, 0);
        maxRadius = typedArray.getDimension(2, 60);
        // Defaults are 3000 for duration, 6 ripples and scale 4, but duration, rippleCount and
        // maxScale stay 0 when the view is built without attributes.
        duration = typedArray.getInt(3, 3000);
        rippleCount = typedArray.getInt(4, 6);
        maxScale = typedArray.getFloat(5, 4f);

        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Stroke width is reset to 0 here after readAttributes, so the value read at index 1 does
        // not survive initialisation, and the paint fills shapes.
        strokeWidth = 0;
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(rippleColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View v = getChildAt(i);
            // String.valueOf turns a null tag into "null", so untagged children are checked
            // without a NullPointerException; if several tags match, the last match is kept.
            if (String.valueOf(v.getTag()).contains("ripple")) {
                rippleView = v;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
