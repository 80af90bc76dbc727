/*
 * A callback told the new on/off state; KayAnimatorListener calls it after each completed toggle.
 */
package com.dorsatra.dzpy.widget;

public interface OnToggleListener {
    public void onToggle(boolean on);
}
