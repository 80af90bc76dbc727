/*
 * Shows a dimming overlay on an activity's decor view, with holes cut out for the paths in
 * cutouts. Each show stores the activity and registers a global layout listener on the locator
 * view, passing it the image resource, scale, position, margin, padding and, in the second form, a
 * shape. dismiss removes this view from that activity's decor view. dispatchDraw tints everything
 * except the cutouts before drawing the children.
 */
package com.dorsatra.dzpy.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends FrameLayout {
    /**
     * Each path is cut out of the tint in dispatchDraw; with no paths the whole view is tinted.
     */
    List<Path> cutouts = new ArrayList<Path>();
    private Activity activity;

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A software layer makes dispatchDraw's XOR path clipping run on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnClickListener(new GuideViewClickListener(this));
    }


    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does nothing until a show call has stored an activity.
     */
    public void dismiss() {
        if(activity != null){
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
            content.removeView(GuideView.this);
        }
    }

    public void show(final Activity activity, View locator, final int imageResId, final float scale, final GuidePosition pos, final int marginPers, final int paddingPers){
        this.activity = activity;
        // requestLayout schedules a layout pass so the global layout listener gets called; the
        // shape form of show does not request one.
        locator.requestLayout();
        ViewTreeObserver vto = locator.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GuideLayoutListener(GuideView.this, locator, imageResId, scale, pos, paddingPers, marginPers, activity));
    }

    public void show(Activity activity, View locator, final int imageResId, final float scale, final GuidePosition pos, final int marginPers, final int paddingPers, GuideShape shape){
        this.activity = activity;
        ViewTreeObserver vto = locator.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GuideShapeLayoutListener(GuideView.this, locator, imageResId, scale, pos, paddingPers, marginPers, shape, activity));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if(cutouts.size()>0) {
            // Starting from the full view and XOR-ing each path removes the inside of each path
            // from the clip; where two paths overlap, the overlap is tinted again.
            canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            for (Path path : cutouts){
                canvas.clipPath(path, Region.Op.XOR);
            }
        }
        canvas.drawColor(Color.parseColor("#70000000"));
        // Children are drawn inside the same clip before restore, so they are hidden in the
        // cutouts as well.
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
