/*
 * Turns taps on a CurePeopleView into region taps. A single tap inside bodyBounds is mapped back
 * into the unscaled body image's coordinates and checked against that bitmap's pixel. If the pixel
 * is not 0, the tap goes to dispatchRegionTap with the region list for the current body view.
 */
package com.dorsatra.dzpy.widget;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.dorsatra.dzpy.utils.LogUtils;

class CurePeopleTapListener extends GestureDetector.SimpleOnGestureListener {
    final CurePeopleView view;

    CurePeopleTapListener(CurePeopleView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        float[] coords = new float[]{x, y};
        if (view.bodyBounds.contains(x, y)) {
            //接受点击事件的view比小人的绘制区域更大，因此此处进行检测
            Matrix m = new Matrix();//将坐标变换成相对于未经缩放的小人图片的坐标
            // The drawing offset is removed first (offsetX horizontally, margin vertically), then
            // the result is divided by scale; with offsetX 100, margin 20 and scale 0.5, a tap at
            // (150, 70) maps to (100, 100).
            m.preTranslate(-view.offsetX - 0, -view.margin - 0);
            m.postScale(1 / view.scale, 1 / view.scale);
            m.mapPoints(coords);
            LogUtils.logError("jiang", "scale..." +
                    view.scale + "...startX..." + x + "...startY..." + y + "...endX..." + coords[0] + "...endY..." + coords[1]);
            // The casts truncate, so negative coordinates are rejected before casting; the first
            // pixel row and column are still accepted.
            if (coords[0] >= 0 && coords[1] >= 0) {
                // getPixel returns packed ARGB, so only a fully transparent black pixel equals 0;
                // partly transparent pixels still pass.
                int pixel = view.bodyBitmap.getPixel((int) coords[0], (int) coords[1]);
                if (pixel != 0) {//非透明点击区域才触发
                    switch (view.currentView) {//区域点击处理
                        case MAN_FRONT:
                            view.dispatchRegionTap(coords[0], coords[1], view.manFrontRegions);
                            break;
                        case MAN_BACK:
                            view.dispatchRegionTap(coords[0], coords[1], view.manBackRegions);
                            break;
                        case WOMAN_FRONT:
                            view.dispatchRegionTap(coords[0], coords[1], view.womanFrontRegions);
                            break;
                        case WOMAN_BACK:
                            view.dispatchRegionTap(coords[0], coords[1], view.womanBackRegions);
                            break;
                    }
                }
            }

        }
        return false;
    }
}
