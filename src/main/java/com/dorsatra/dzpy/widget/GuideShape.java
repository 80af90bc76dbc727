/*
 * The outline shape that GuideShapeLayoutListener adds around the anchor as a highlight path.
 */
package com.dorsatra.dzpy.widget;

//引导高亮显示View所对应的形状
public enum GuideShape {
    CIRCLE, RECT
}
