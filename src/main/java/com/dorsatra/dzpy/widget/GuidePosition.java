/*
 * The placements a guide image can take relative to its anchor view, read by both guide layout
 * listeners.
 */
package com.dorsatra.dzpy.widget;

//引导的位置
public enum GuidePosition {
    TOP, LEFT, RIGHT, BOTTOM,//锚定在目标View位置四周
    PARENT_LEFT_TOP, PARENT_LEFT_BOTTOM, PARENT_RIGHT_TOP,//以父View为坐标系统
    PARENT_RIGHT_BOTTOM, CENTER
}
