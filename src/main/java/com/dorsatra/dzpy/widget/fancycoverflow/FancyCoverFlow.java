package com.dorsatra.dzpy.widget.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Horizontal cover flow: a Gallery whose covers shrink and fade as they move away from the
 * middle. A cover whose centre is actionDistance px or more from the middle is drawn at
 * UNSELECTED_SCALE and UNSELECTED_ALPHA; nearer ones in proportion. The selected cover is drawn
 * on top (Gallery's drawing order), so negative spacing makes the covers overlap.
 */
public class FancyCoverFlow extends Gallery {

    private static final float UNSELECTED_SCALE = 0.75f;
    private static final float UNSELECTED_ALPHA = 0.6f;

    /** 0: half of the flow's width plus half of the cover's. */
    private int actionDistance;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    /** Distance in px from the middle at which a cover has shrunk and faded fully. */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
        invalidate();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int middle = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int childMiddle = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance > 0 ? actionDistance : (getWidth() + child.getWidth()) / 2;
        float effect = distance <= 0 ? 0 : Math.min(1f, Math.abs(childMiddle - middle) / (float) distance);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - UNSELECTED_ALPHA) * effect);
        float scale = 1f - (1f - UNSELECTED_SCALE) * effect;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
