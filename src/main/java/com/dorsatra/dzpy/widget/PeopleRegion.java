/*
 * Holds one named clickable area of a CurePeopleView's body image. Its rectangle is in unscaled
 * image coordinates, the same space CurePeopleTapListener maps taps into.
 */
package com.dorsatra.dzpy.widget;

import android.graphics.RectF;

class PeopleRegion {
    final CurePeopleView view;
    private String name;//可点击区域的名字

    public PeopleRegion(CurePeopleView view, String name, RectF rect) {
        this.view = view;
        this.name = name;
        this.rect = rect;
    }

    public String getName() {
        return name;
    }

    public RectF getRect() {
        return rect;
    }

    private RectF rect;//可点击区域所对应位置,以未经任何变换的图片的左上角为原点(0,0)
}
