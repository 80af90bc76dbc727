/*
 * Places a guide image next to an anchor view after layout and also records a highlight outline
 * around the anchor. It reads the anchor's measured size and screen position, then positions the
 * image from GuidePosition and the offsets with the same formulas as GuideLayoutListener. It adds
 * a circle or rectangle Path in screen coordinates to the GuideView's cutouts. Finally it attaches
 * the GuideView to the decor view if it has no parent and unregisters itself.
 */
package com.dorsatra.dzpy.widget;

import android.app.Activity;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class GuideShapeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideView guide;
    final View anchor;
    final int imageRes;
    final float scale;
    final GuidePosition position;
    final int offsetY;
    final int offsetX;
    final Activity activity;
    /**
     * Chooses the outline added to cutouts; the other fields have the same meaning as in
     * GuideLayoutListener.
     */
    final GuideShape shape;

    GuideShapeLayoutListener(GuideView guide, View anchor, int imageRes, float scale, GuidePosition position, int offsetY, int offsetX, GuideShape shape, Activity activity) {
        this.guide = guide;
        this.anchor = anchor;
        this.imageRes = imageRes;
        this.scale = scale;
        this.position = position;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
        this.shape = shape;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int w = anchor.getMeasuredWidth();
        int h = anchor.getMeasuredHeight();
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        LogUtils.logError("jiang", "onGlobalLayout" + location[0] + "..." + location[1]);

        ImageView iv = new ImageView(guide.getContext());
        iv.setImageResource(this.imageRes);
        int width = (int) (UiHelper.getInstance().measureWidth(iv) * this.scale);
        int height = (int) (UiHelper.getInstance().measureHeight(iv) * this.scale);
        FrameLayout.LayoutParams iv_params = new FrameLayout.LayoutParams(width, height);
        switch (this.position) {
            case TOP:
                // With the anchor top at 300, an image height of 80 and offsetY 0, topMargin is
                // 220, so the image ends where the anchor starts.
                iv_params.topMargin = location[1] - height - this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case BOTTOM:
                iv_params.topMargin = location[1] + h + this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case LEFT:
                iv_params.topMargin = location[1] + this.offsetY;
                // The image's right edge sits on the anchor's left edge, and offsetX moves it
                // further left.
                iv_params.leftMargin = location[0] - width - this.offsetX;
                break;
            case RIGHT:
                iv_params.topMargin = location[1] + this.offsetY;
                // With the anchor's left at 40 and a width of 200, the image starts at 240 plus
                // offsetX.
                iv_params.leftMargin = location[0] + w + this.offsetX;
                break;
            case PARENT_LEFT_TOP:
                iv_params.topMargin = location[1] + this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case PARENT_LEFT_BOTTOM:
                iv_params.topMargin = location[1] + h - height - this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case PARENT_RIGHT_TOP:
                iv_params.topMargin = location[1] + this.offsetY;
                // This aligns the image's right edge with the anchor's right edge, then shifts it
                // right by offsetX.
                iv_params.leftMargin = location[0] + w - width + this.offsetX;
                break;
            case PARENT_RIGHT_BOTTOM:
                iv_params.topMargin = location[1] + h - height - this.offsetY;
                // Both offsets are subtracted here, moving the image up and left from the anchor's
                // bottom-right corner.
                iv_params.leftMargin = location[0] + w - width - this.offsetX;
                break;
            case CENTER:
                iv_params.topMargin = location[1] + (h - height) / 2 + this.offsetY;
                iv_params.leftMargin = location[0] + (w - width) / 2 + this.offsetX;
                break;
        }
        guide.addView(iv, iv_params);
        Path view_rect = new Path();
        switch (this.shape) {
            case CIRCLE:
                // The circle is centred on the anchor, with a radius of half the larger side plus
                // 5px; an 80x40 anchor gives a radius of 45, and integer division drops
                // half-pixels.
                view_rect.addCircle(location[0] + w / 2, location[1] + h / 2, Math.max(w, h) / 2 + 5, Path.Direction.CCW);
                break;
            case RECT:
                // The rectangle covers the anchor's bounds exactly, with no padding.
                view_rect.addRect(location[0], location[1], location[0] + w, location[1] + h, Path.Direction.CCW);
                break;
        }
        // cutouts only grows, so each run adds one outline, and several listeners on the same
        // GuideView give several highlights.
        guide.cutouts.add(view_rect);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //托管
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Attaching only when there is no parent lets several listeners share one GuideView;
        // re-adding a view that has a parent would throw.
        if (guide.getParent() == null) {
            decorView.addView(guide, mLayoutParams);
        }
        // The listener unregisters itself so the image and outline are added once, not on every
        // later layout pass.
        anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
