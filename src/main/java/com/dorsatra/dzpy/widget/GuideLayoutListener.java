/*
 * Places one guide image beside an anchor view once the anchor has been laid out. On the first
 * global layout it reads the anchor's measured size and screen position, and sizes the image from
 * its measured size times scale. It sets the image's margins from the GuidePosition and offsets,
 * then adds the image to the GuideView. If the GuideView has no parent yet, it is attached to fill
 * the activity's decor view, and the listener then unregisters itself so the placement runs once.
 */
package com.dorsatra.dzpy.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideView guide;//引用给外部类
    final View anchor;//引导所锚定的View
    final int imageRes;
    /**
     * Multiplies the image's measured width and height; the results are truncated to int.
     */
    final float scale;
    final GuidePosition position;
    /**
     * The gap in pixels is added for some positions and subtracted for others; TOP and both bottom
     * corners subtract it, which moves the image up.
     */
    final int offsetY;
    /**
     * LEFT and PARENT_RIGHT_BOTTOM subtract this gap, which moves the image left; every other
     * position adds it.
     */
    final int offsetX;
    final Activity activity;


    GuideLayoutListener(GuideView guide, View anchor, int imageRes, float scale, GuidePosition position, int offsetY, int offsetX, Activity activity) {
        this.guide = guide;
        this.anchor = anchor;
        this.imageRes = imageRes;
        this.scale = scale;
        this.position = position;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
        this.activity = activity;
    }

    //使用该监听器来获取已经初始化完成View的大小
    @Override
    public void onGlobalLayout() {
        int w = anchor.getMeasuredWidth();
        int h = anchor.getMeasuredHeight();
        final int[] location = new int[2];
        //获得Anchor的横纵坐标(相对于整个屏幕左上角坐标)
        anchor.getLocationOnScreen(location);
        LogUtils.logError("jiang", "location[0]=" + location[0]
                + "...location[1]=" + location[1]);

        // A new ImageView is made on each run, and its size comes from UiHelper measuring this
        // view.
        ImageView iv = new ImageView(guide.getContext());
        iv.setImageResource(this.imageRes);
        int width = (int) (UiHelper.getInstance().measureWidth(iv) * this.scale);
        int height = (int) (UiHelper.getInstance().measureHeight(iv) * this.scale);
        // The margins are screen coordinates, applied inside the GuideView that is attached below
        // to fill the decor view.
        FrameLayout.LayoutParams iv_params = new FrameLayout.LayoutParams(width, height);
        switch (this.position) {
            case TOP:
                //顶部,左对齐
                iv_params.topMargin = location[1] - height - this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case BOTTOM:
                //底部,左对齐
                iv_params.topMargin = location[1] + h + this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case LEFT:
                //左部，上对齐
                iv_params.topMargin = location[1] + this.offsetY;
                // Subtracting width puts the image's right edge on the anchor's left edge, with
                // offsetX moving it further left.
                iv_params.leftMargin = location[0] - width - this.offsetX;
                break;
            case RIGHT:
                //右部，上对齐
                iv_params.topMargin = location[1] + this.offsetY;
                iv_params.leftMargin = location[0] + w + this.offsetX;
                break;
            case PARENT_LEFT_TOP:
                //左上角
                iv_params.topMargin = location[1] + this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case PARENT_LEFT_BOTTOM:
                //左下角
                iv_params.topMargin = location[1] + h - height - this.offsetY;
                iv_params.leftMargin = location[0] + this.offsetX;
                break;
            case PARENT_RIGHT_TOP:
                //右上角
                iv_params.topMargin = location[1] + this.offsetY;
                iv_params.leftMargin = location[0] + w - width + this.offsetX;
                break;
            case PARENT_RIGHT_BOTTOM:
                //右下角
                iv_params.topMargin = location[1] + h - height - this.offsetY;
                iv_params.leftMargin = location[0] + w - width - this.offsetX;
                break;
            case CENTER:
                //中间
                iv_params.topMargin = location[1] + (h - height) / 2 + this.offsetY;
                iv_params.leftMargin = location[0] + (w - width) / 2 + this.offsetX;
                break;
        }
        guide.addView(iv, iv_params);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //托管
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The parent check lets several listeners add images to one GuideView while attaching it
        // only once; adding a view that already has a parent would throw IllegalStateException.
        if (guide.getParent() == null) {
            decorView.addView(guide, mLayoutParams);
        }
        // Removing the listener makes this run once; without it, each later layout pass would add
        // another image.
        anchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
